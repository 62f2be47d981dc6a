/*
 * Wraps one activity's AdMob banner. attachTo builds a banner-sized view for the ad unit, adds it
 * to the given container, starts loading an ad and keeps the view. destroy frees the kept view,
 * takes it out of its parent and clears the field, so attachTo can run again afterwards.
 */
package banner;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** The banner of one activity: made, put into its container and loaded on attachTo. */
public final class AdViewWrapperImpl {
    public final FragmentActivity activity;
    public final String adUnitId;
    public AdView adView;
    public boolean reloadOnResume;

    public AdViewWrapperImpl(FragmentActivity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void attachTo(RelativeLayout container) {
        AdView view = new AdView(activity);
        view.setAdUnitId(adUnitId);
        view.setAdSize(AdSize.BANNER);
        container.addView(view);
        view.loadAd(new AdRequest.Builder().build());
        adView = view;
    }

    public void destroy() {
        AdView view = adView;
        if (view != null) {
            view.destroy();
            // The view is removed only while a ViewGroup still holds it as parent; a view with no
            // parent is just destroyed.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        adView = null;
    }
}
