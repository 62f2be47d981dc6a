package app.sounds

import com.melralor.white.noise.lullabies.audio_file_list.AudioItem

/** The grid's contents as the "sounds" feature gives them. */
interface SoundController {
    /**
     * columns is the grid's span count; SoundControllerImpl adds one recording per column.
     */
    fun getSounds(columns: Int): List<AudioItem>
}

/** The entry class of the "sounds" feature, loaded by name by [SoundFeaturesLoader]. */
interface SoundFeaturesProvider {
    val soundController: SoundController
}
