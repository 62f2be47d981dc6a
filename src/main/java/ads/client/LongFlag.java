/*
 * A long-valued flag read from a Bundle, SharedPreferences or a JSON object, returning the
 * constructor's default whenever that source has no entry for the key.
 */
package ads.client;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class LongFlag extends FlagBase {
    public LongFlag(String str, Long l) {
        super(1, str, l);
    }

    @Override // ads.client.FlagBase
    public final Object readFromBundle(Bundle bundle) {
        String str = this.key;
        // The Bundle key is the fixed flag prefix plus the key, or the prefix alone for an empty
        // key. The other two sources use the bare key.
        if (bundle.containsKey(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag."))) {
            return Long.valueOf(bundle.getLong(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag.")));
        }
        return (Long) this.defaultValue;
    }

    @Override // ads.client.FlagBase
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        // SharedPreferences.getLong throws ClassCastException when the key holds a value that is
        // not a long, rather than returning the default.
        return Long.valueOf(sharedPreferences.getLong(this.key, ((Long) this.defaultValue).longValue()));
    }

    @Override // ads.client.FlagBase
    public final Object readFromJson(JSONObject jSONObject) {
        return Long.valueOf(jSONObject.optLong(this.key, ((Long) this.defaultValue).longValue()));
    }
}
