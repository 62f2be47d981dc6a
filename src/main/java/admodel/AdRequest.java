/*
 * Describes four kinds of ad request, each a final subclass. The interstitial and the two rewarded
 * kinds carry the activity to show in, and the rewarded kinds also carry onReward. The open-ad
 * kind carries only a landscape flag. getTrackingId gives each kind a fixed event name.
 */
package admodel;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Which ad to load, and for which activity; onReward is the reward callback of the rewarded kinds. */
public abstract class AdRequest {
    public abstract String getTrackingId();

    public static final class InterstitialRequest extends AdRequest {
        public final FragmentActivity activity;

        public InterstitialRequest(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public String getTrackingId() {
            return "interstitial_ad_shown";
        }
    }

    public static final class RewardedAdRequest extends AdRequest {
        public final FragmentActivity activity;
        /**
         * Stored as given; the constructor checks neither this nor the activity for null.
         */
        public final Function0<Unit> onReward;

        public RewardedAdRequest(FragmentActivity activity, Function0<Unit> onReward) {
            this.activity = activity;
            this.onReward = onReward;
        }

        @Override
        public String getTrackingId() {
            return "rewarded_ad_shown";
        }
    }

    public static final class RewardedInterstitialRequest extends AdRequest {
        public final FragmentActivity activity;
        public final Function0<Unit> onReward;

        public RewardedInterstitialRequest(FragmentActivity activity, Function0<Unit> onReward) {
            this.activity = activity;
            this.onReward = onReward;
        }

        @Override
        public String getTrackingId() {
            return "rewarded_interstitial_ad_shown";
        }
    }

    public static final class OpenAdRequest extends AdRequest {
        public final boolean landscape;

        public OpenAdRequest(boolean landscape) {
            this.landscape = landscape;
        }

        @Override
        public String getTrackingId() {
            // This is the only id that depends on a field: new OpenAdRequest(true) gives
            // "open_ad_shown_landscape", and new OpenAdRequest(false) gives "open_ad_shown".
            return landscape ? "open_ad_shown_landscape" : "open_ad_shown";
        }
    }
}
