/*
 * Callback stub carrying a mutable listener that RewardedAdPresenter replaces in place.
 */
package ads.client;

import ads.FullScreenContentListener;

public final class ListenerHolder extends AppOpenFullScreenCallbackStub {

    public FullScreenContentListener listener;
}
