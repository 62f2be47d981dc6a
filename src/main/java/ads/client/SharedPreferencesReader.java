/*
 * Reads typed values with defaults through the e member of the wrapped d_2 object, boxing each
 * result.
 */
package ads.client;

public final class SharedPreferencesReader implements PreferenceReader {
    public final com.google.android.gms.internal.ads.d_2 preferences;

    public SharedPreferencesReader(com.google.android.gms.internal.ads.d_2 preferences) {
        this.preferences = preferences;
    }

    @Override
    public final Long getLong(String key, long defaultValue) {
        try {
            return this.preferences.e.getLong(key, defaultValue);
        } catch (ClassCastException exception) {
            // A value stored as int is read instead and widened; the default is narrowed to int
            // for this read, so it only comes back intact when it fits in int range.
            return (long) this.preferences.e.getInt(key, (int) defaultValue);
        }
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return this.preferences.e.getString(key, defaultValue);
    }

    @Override
    public final Double getDouble(String key, double defaultValue) {
        // Doubles go through float storage, so precision is float's: a default of 0.1 comes back
        // as about 0.10000000149.
        return (double) this.preferences.e.getFloat(key, (float) defaultValue);
    }

    @Override
    public final Boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.e.getBoolean(key, defaultValue);
    }
}
