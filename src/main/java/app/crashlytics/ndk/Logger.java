/*
 * Writes messages to android.util.Log under a fixed tag, each call filtered by isLoggable for its
 * level.
 */
package app.crashlytics.ndk;

/** Logger that always writes to the FirebaseCrashlytics log tag. */
public class Logger {

  public static final Logger DEFAULT = new Logger("FirebaseCrashlytics");
  private static final int LEVEL = android.util.Log.INFO;

  // The name is not used; the tag is always "FirebaseCrashlytics".
  public Logger(String loggerName) {}

  public void debug(String msg) {
    if (isLoggable(android.util.Log.DEBUG)) {
      android.util.Log.d("FirebaseCrashlytics", msg, null);
    }
  }

  public void verbose(String msg) {
    if (isLoggable(android.util.Log.VERBOSE)) {
      android.util.Log.v("FirebaseCrashlytics", msg, null);
    }
  }

  public void warn(String msg) {
    if (isLoggable(android.util.Log.WARN)) {
      android.util.Log.w("FirebaseCrashlytics", msg, null);
    }
  }

  public void warnWithThrowable(String msg, Throwable ex) {
    if (isLoggable(android.util.Log.WARN)) {
      android.util.Log.w("FirebaseCrashlytics", msg, ex);
    }
  }

  public void error(String msg) {
    if (isLoggable(android.util.Log.ERROR)) {
      android.util.Log.e("FirebaseCrashlytics", msg, null);
    }
  }

  /**
   * A level at or above LEVEL (INFO, 4) always passes, so warn and error calls always log; DEBUG
   * (3) fails 4 <= 3, so debug and verbose log only if Log.isLoggable allows the tag at that
   * level.
   */
  public final boolean isLoggable(int logLevel) {
    return LEVEL <= logLevel || android.util.Log.isLoggable("FirebaseCrashlytics", logLevel);
  }
}
