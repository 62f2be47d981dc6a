/*
 * Reports whether the device runs Android API level 24 or newer.
 */
package analytics.proto;

import android.os.Build;

public final class SdkVersionCheck {
    public static boolean isAtLeastNougat() {
        int sdk = Build.VERSION.SDK_INT;
        return sdk >= 24;
    }
}
