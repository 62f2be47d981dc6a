/*
 * Shared button listener whose onClick does nothing except read a constant; one static instance is
 * reused.
 */
package app.ads.dialog;

import android.content.DialogInterface;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {
    public static final IgnoreClickListener INSTANCE = new IgnoreClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = UiNotifier.DEFAULT_VALUE;
    }
}
