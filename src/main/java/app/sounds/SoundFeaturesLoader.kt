package app.sounds

import androidx.fragment.app.r_2
import billing.PurchasesResult
import com.melralor.white.noise.lullabies.application.App
import com.melralor.white.noise.lullabies.features.SoundFeaturesProvider

class SoundFeaturesLoader(private val activity: r_2) {

    private var featuresCache: PurchasesResult? = null

    private val moduleName = "sounds"

    private val soundFeaturesClassName = "com.melralor.white.noise.lullabies.sounds.SoundFeaturesProviderImpl"

    /**
     * Loads the implementation reflectively by class name, so this returns null when that class is
     * missing or cannot be instantiated. The failure is logged rather than thrown.
     */
    fun getSoundFeatures() : SoundFeaturesProvider? {
        return runCatching {
            Class.forName(soundFeaturesClassName).newInstance() as SoundFeaturesProvider
        }
        .onFailure{
            App.logDebug(it)
        }
        .getOrNull()
    }
}
