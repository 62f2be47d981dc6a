/*
 * A string-valued flag read from a Bundle, SharedPreferences or a JSON object, with each path
 * falling back to the default string given to the constructor.
 */
package ads.client;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class StringFlag extends FlagBase {
    public StringFlag(String str, String str2) {
        super(1, str, str2);
    }

    @Override // ads.client.FlagBase
    public final Object readFromBundle(Bundle bundle) {
        String str = this.key;
        // The Bundle is checked with containsKey first, so a key that is present but mapped to
        // null yields null rather than the default.
        if (bundle.containsKey(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag."))) {
            return bundle.getString(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag."));
        }
        return (String) this.defaultValue;
    }

    @Override // ads.client.FlagBase
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        // getString throws ClassCastException when the stored value is not a string.
        return sharedPreferences.getString(this.key, (String) this.defaultValue);
    }

    @Override // ads.client.FlagBase
    public final Object readFromJson(JSONObject jSONObject) {
        return jSONObject.optString(this.key, (String) this.defaultValue);
    }
}
