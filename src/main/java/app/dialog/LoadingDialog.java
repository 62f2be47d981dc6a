/*
 * Loading dialog as a BaseDialog. It inflates a layout, puts the given message into its text view
 * and reports itself as not cancelable. It also returns a fixed tag and a DialogParams created
 * once per instance.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.lifecycle.BaseActivity;

import com.melralor.white.noise.lullabies.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog extends BaseDialog {

    public final String message;

    public final String tag;

    public final DialogParams params;

    public LoadingDialog(final BaseActivity activity, final String mess) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.message = mess;
        this.tag = "LoadingDialog";
        this.params = new DialogParams();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public DialogParams getParams() {
        return this.params;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public View createView(final BaseActivity activity) {
        final View creatingView = LayoutInflater.from(activity)
                .inflate(R.layout.loading_dialog_layout, null);
        // If inflation yields null, the null view is returned without touching the text. A null
        // message shows as empty text, because TextView treats null as empty.
        if (creatingView != null) {
            final TextView messageText = (TextView) creatingView.findViewById(R.id.loadingText);
            messageText.setText(this.message);
        }
        return creatingView;
    }
}
