package analytics;

import android.content.SharedPreferences;
import android.util.Log;

import com.melralor.white.noise.lullabies.application.App;

import java.util.UUID;

/**
 * The app's analytics facade. Firebase Analytics is an outside service, so its events go to the log
 * under the tag "Analytics".
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    /** Read by callers only so that this class is loaded before its tracker is used. */
    public static int flags;
    public static int mode;
    public static int state;

    /**
     * A nested holder class: the single tracker is made when Companion is first initialized.
     */
    public static final class Companion {
        public static final Analytics tracker = new Analytics();
    }

    /**
     * These calls only write to the log and never throw.
     */
    public void click(String name) {
        Log.i(TAG, "click: " + name);
    }

    public void trackScreen(String screen) {
        Log.i(TAG, "screen: " + screen);
    }

    public void logEvent(String event) {
        Log.i(TAG, "event: " + event);
    }

    public void logInfo(String name, String value) {
        Log.i(TAG, "info: " + name + " = " + value);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    /** A random id made on first use and kept in the app's preferences. */
    public String getUserId() {
        // Two first calls at the same time can each make an id. The last apply() is the one kept.
        SharedPreferences preferences = App.getPreferences();
        String id = preferences.getString("userId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background, so the id is returned before it is on disk.
            preferences.edit().putString("userId", id).apply();
        }
        return id;
    }
}
