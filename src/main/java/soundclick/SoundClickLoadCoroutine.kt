/*
 * Loads the sound features and checks the advert lock at the same time, in two async children of
 * the caller's scope. When locked, it returns without waiting, and the load keeps running in that
 * scope. Otherwise it shows a loading dialog until the load ends. It then recreates the activity
 * if the load reported an install, or reloads the audio list from whatever features are present.
 */
package soundclick

import com.melralor.white.noise.lullabies.MainActivity
import com.melralor.white.noise.lullabies.R
import app.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.soundClickLoadCoroutine(activity: MainActivity)
{
	//load in parallel, not sequentially
	val soundControllerDeffer = async { soundControllerDeferredCoroutine(activity) } //check if loaded from feature
	val isLocked = async { isLockedCoroutine(activity) }
	//if locked, don't show loading dialog
	if (isLocked.await()) return
	val message = activity.getString(R.string.loading)
	val loading = LoadingDialog(activity, message)
	val installed = soundControllerDeffer.await()
	loading.dismiss()
	if (installed) activity.recreate()
	else activity.loadAudioList(activity.soundFeaturesLoader.getSoundFeatures()?.soundController)
}

private suspend fun isLockedCoroutine(activity: MainActivity): Boolean = activity.advertContainer.isLocked()

private suspend fun soundControllerDeferredCoroutine(activity: MainActivity): Boolean = activity.soundFeaturesLoader.loadSoundFeatures()
