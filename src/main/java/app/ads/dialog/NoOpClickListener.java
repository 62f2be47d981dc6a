/*
 * Shared cancel-button listener for RewardedDialog; onClick changes nothing, so isPositive stays
 * false.
 */
package app.ads.dialog;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = RewardedDialog.DEFAULT_VALUE;
    }
}
