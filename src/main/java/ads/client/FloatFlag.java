/*
 * A float-valued flag read from a Bundle, SharedPreferences or a JSON object, falling back to the
 * constructor's default when the source lacks the key.
 */
package ads.client;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class FloatFlag extends FlagBase {
    public FloatFlag(String str, Float f) {
        super(1, str, f);
    }

    @Override // ads.client.FlagBase
    public final Object readFromBundle(Bundle bundle) {
        String str = this.key;
        // Bundle keys are the fixed flag prefix plus the key, or the prefix alone when the key is
        // empty. Preferences and JSON use the bare key.
        if (bundle.containsKey(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag."))) {
            return Float.valueOf(bundle.getFloat(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag.")));
        }
        return (Float) this.defaultValue;
    }

    @Override // ads.client.FlagBase
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        return Float.valueOf(sharedPreferences.getFloat(this.key, ((Float) this.defaultValue).floatValue()));
    }

    @Override // ads.client.FlagBase
    public final Object readFromJson(JSONObject jSONObject) {
        // optDouble is narrowed to float, so doubles beyond float range become infinity and
        // precision drops.
        return Float.valueOf((float) jSONObject.optDouble(this.key, ((Float) this.defaultValue).floatValue()));
    }
}
