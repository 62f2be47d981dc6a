/*
 * Builds the full grid list for a given column count. It holds a first header, one recording cell
 * per column with indexes 0 to columns − 1, a second header, then nine built-in sounds in fixed
 * order. Every item starts stopped and takes palette colour 1.
 */
package com.melralor.white.noise.lullabies.sounds

import app.sounds.SoundController
import com.melralor.white.noise.lullabies.R
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem

/**
 * The grid when the "sounds" feature is there and ads are off: one recording per column, then
 * every sound unlocked (no placeholders).
 */
class SoundControllerImpl : SoundController {
    override fun getSounds(columns: Int): List<AudioItem> = buildList {
        add(AudioItem.Header(R.string.categoryName1))
        // With 3 columns this gives recordings 0, 1 and 2, filling exactly one grid row.
        addAll((0 until columns).map { AudioItem.RecordedElement(isPlaying = false, index = it, color = 1) })
        add(AudioItem.Header(R.string.categoryName3))
        addAll(
            listOf(
                R.raw.sound14 to R.drawable.image14, R.raw.sound17 to R.drawable.image17,
                R.raw.sound10 to R.drawable.image10, R.raw.sound20 to R.drawable.image20,
                R.raw.sound13 to R.drawable.image13, R.raw.sound15 to R.drawable.image15,
                R.raw.sound9 to R.drawable.image9, R.raw.sound11 to R.drawable.image11,
                R.raw.sound12 to R.drawable.image12
            ).map { (sound, image) -> AudioItem.Sound(isPlaying = false, sound = sound, image = image, color = 1) }
        )
    }
}
