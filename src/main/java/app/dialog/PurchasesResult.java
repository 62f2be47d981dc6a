package app.dialog;

import android.widget.CompoundButton;

import com.melralor.white.noise.lullabies.application.App;

/**
 * The warning dialog's "don't show again" box: while it is ticked the "warning" preference is
 * false, so MainActivity no longer shows the warning on start.
 */
public final class PurchasesResult {
    /**
     * Inverted: ticking stores false and unticking stores true again, so the choice can be undone.
     */
    public static final CompoundButton.OnCheckedChangeListener checkedListener =
            (button, isChecked) -> App.getPreferences().edit().putBoolean("warning", !isChecked).apply();
}
