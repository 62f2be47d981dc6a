/*
 * Forwards clicked, closed, dismissed, load-failure and opened events to an AdEventListener, each
 * time wrapping the stored mediation source in a fresh ObjectWrapper. Load success, show failure,
 * responses, app events and rewards are accepted and dropped.
 */
package ads.client;

import mediation.MediationSource;
import wrapper.ObjectWrapper;

public final class FullScreenContentCallbackAdapter extends AdCallbackBase {
    /**
     * Sent with every forwarded event; this class never reads it.
     */
    public final MediationSource callbackWrapper;
    public final AdEventListener delegate;

    public FullScreenContentCallbackAdapter(MediationSource mediationSource, AdEventListener adEventListener) {
        this.callbackWrapper = mediationSource;
        this.delegate = adEventListener;
    }

    @Override
    public final void onAdClicked() {
        // A null delegate turns every forwarded event into a no-op, not a NullPointerException.
        if (this.delegate != null) {
            this.delegate.onAdClicked(new ObjectWrapper<>(this.callbackWrapper));
        }
    }

    @Override
    public final void onAdClosed() {
        if (this.delegate != null) {
            this.delegate.onAdClosed(new ObjectWrapper<>(this.callbackWrapper));
        }
    }

    @Override
    public final void onAdDismissed() {
        if (this.delegate != null) {
            this.delegate.onAdDismissed(new ObjectWrapper<>(this.callbackWrapper));
        }
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        if (this.delegate != null) {
            // The error code is passed through unchanged after the wrapped source.
            this.delegate.onAdFailedToLoad(new ObjectWrapper<>(this.callbackWrapper), i);
        }
    }

    @Override
    public final void onAdFailedToShow(int i, String str) {
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdOpened() {
        if (this.delegate != null) {
            this.delegate.onAdOpened(new ObjectWrapper<>(this.callbackWrapper));
        }
    }

    @Override
    public final void onAdResponse(AdResponseParcel adResponseParcel) {
    }

    @Override
    public final void onAppEvent(String str, String str2) {
    }

    @Override
    public final void onRewarded(AdContextHolder adContextHolder, String str) {
    }
}
