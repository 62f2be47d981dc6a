/*
 * A one-shot layout listener that holds the banner wrapper and the container the banner goes into.
 */
package viewer;

import android.view.View;
import android.widget.RelativeLayout;

import banner.AdViewWrapperImpl;

/** Attaches the banner once its container has been laid out, then stops listening. */
public final class AdLayoutListener implements View.OnLayoutChangeListener {
    public final AdViewWrapperImpl wrapper;
    public final RelativeLayout container;

    public AdLayoutListener(AdViewWrapperImpl wrapper, RelativeLayout container) {
        this.wrapper = wrapper;
        this.container = container;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregistering first means later layout passes on whichever view this was added to never
        // call attachTo again.
        view.removeOnLayoutChangeListener(this);
        wrapper.attachTo(container);
    }
}
