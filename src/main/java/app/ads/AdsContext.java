/*
 * Static ad state for the whole process. The application field must be assigned before
 * preference-backed helpers run.
 */
package app.ads;

import android.app.Application;

public final class AdsContext {
    public static Application application;
    public static boolean initialized;
    public static long timestamp;
}
