package advert

import androidx.fragment.app.FragmentActivity

/**
 * The advert viewer of an activity. Skeleton until the ads code is joined: no ads, every advert step
 * ends at once.
 */
abstract class AdvertViewer {
    abstract fun shouldLoadAds(): Boolean

    abstract fun showAdvert(onAdLoad: (() -> Unit)? = null)

    abstract suspend fun isLocked(): Boolean

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity, containerLayout: Int, avoidRecording: Boolean): AdvertViewer =
            object : AdvertViewer() {
                override fun shouldLoadAds() = false
                override fun showAdvert(onAdLoad: (() -> Unit)?) {
                    onAdLoad?.invoke()
                }
                override suspend fun isLocked() = false
            }
    }
}
