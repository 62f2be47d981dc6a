package app.sounds

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.melralor.white.noise.lullabies.application.App
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SoundFeaturesLoader(private val activity: FragmentActivity) {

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

    /**
     * Installs the "sounds" feature module when it is not installed yet. True only when it was
     * installed by this call (the activity then has to be recreated to see it).
     */
    suspend fun loadSoundFeatures(): Boolean {
        val manager = SplitInstallManagerFactory.create(activity)
        if (moduleName in manager.installedModules) return false
        val request = SplitInstallRequest.newBuilder().addModule(moduleName).build()
        return suspendCancellableCoroutine { continuation ->
            manager.startInstall(request)
                .addOnSuccessListener { continuation.resume(true) }
                .addOnFailureListener {
                    App.logDebug(it)
                    continuation.resume(false)
                }
        }
    }
}
