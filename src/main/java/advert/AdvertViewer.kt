package advert

import androidx.fragment.app.FragmentActivity
import app.ads.WeakViewerRegistry
import app.ads.config.ConfigStore
import com.quanoria.android.apps.ads.lib.android.main.AdvertViewerImpl
import java.lang.ref.WeakReference
import viewer.AdvertConfig

/** The advert viewer of an activity: its banner, interstitials on clicks and rewarded ads. */
abstract class AdvertViewer {
    abstract fun shouldLoadAds(): Boolean

    abstract fun showAdvert(onAdLoad: (() -> Unit)? = null)

    abstract suspend fun isLocked(): Boolean

    companion object {
        /** The billing group of the subscription that turns ads off. */
        const val SUBSCRIPTION_GROUP = 0

        /** Builds and registers the viewer of [activity]; no code reads [avoidRecording]. */
        @JvmStatic
        fun create(activity: FragmentActivity, containerLayout: Int, avoidRecording: Boolean): AdvertViewer {
            // The banner ad unit id is null while ConfigStore has no config yet.
            val viewer = AdvertViewerImpl(
                activity, AdvertConfig(containerLayout, ConfigStore.current?.values?.bannerAdUnitId, false))
            // Only a weak reference is kept, so the registry does not hold a finished activity's
            // viewer in memory.
            WeakViewerRegistry.INSTANCE.viewers.add(WeakReference(viewer))
            return viewer
        }
    }
}
