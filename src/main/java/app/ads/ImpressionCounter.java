/*
 * Counts events per key and stores each count in two places: a static in-memory cache shared by
 * every instance, and the ads private preferences file. A full key is the counter's key followed
 * by an optional suffix. incrementCount reads the cached value, or else the stored value, adds one
 * and writes the result to both places. resetCount drops the cache entry and stores zero.
 * AdsContext.application must be set first, or any preference access throws.
 */
package app.ads;

import android.app.Application;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ImpressionCounter {
    public static final HashMap<String, Integer> countCache = new HashMap<>();
    public final String key;

    public ImpressionCounter(String str) {
        this.key = str;
    }

    /**
     * With key "inter" and suffix "Home" the full key is "interHome"; a null suffix uses the key
     * alone.
     */
    public int incrementCount(String str) {
        String fullKey;
        if (str == null) {
            fullKey = this.key;
        } else {
            fullKey = Intrinsics.stringPlus(this.key, str);
        }
        HashMap<String, Integer> hashMap = countCache;
        Integer remove = hashMap.remove(fullKey);
        if (remove == null) {
            // On a cache miss the count falls back to the stored value, which defaults to 0, so
            // the first call on a new key returns 1.
            remove = Integer.valueOf(getPreferences().getInt(fullKey, 0));
        }
        int intValue = remove.intValue() + 1;
        hashMap.put(fullKey, Integer.valueOf(intValue));
        SharedPreferences.Editor edit = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putInt(fullKey, intValue);
        // apply writes in the background, and the cache already holds the new value for later
        // calls in this process.
        edit.apply();
        return intValue;
    }

    public final SharedPreferences getPreferences() {
        Application application = AdsContext.application;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("ADS_PREFERENCES847", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application.getSharedPre\u20267\", Context.MODE_PRIVATE)");
            return sharedPreferences;
        }
        // This is reached only when application was never assigned; it throws, so the following
        // throw is never executed.
        Intrinsics.throwUninitializedPropertyAccessException("application");
        throw null;
    }

    public void resetCount(String str) {
        String fullKey;
        if (str == null) {
            fullKey = this.key;
        } else {
            fullKey = Intrinsics.stringPlus(this.key, str);
        }
        countCache.remove(fullKey);
        SharedPreferences.Editor edit = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putInt(fullKey, 0);
        edit.apply();
    }
}
