package com.melralor.white.noise.lullabies.audio_file_list

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes

/** One cell of the main screen's grid. `color` is an index into colors.ColorPalette.colors. */
sealed class AudioItem {

    /** A category title; it spans the whole grid row. */
    data class Header(@StringRes val titleRes: Int) : AudioItem()

    /** A built-in sound that loops while it plays. */
    data class Sound(
        val isPlaying: Boolean,
        @RawRes val sound: Int,
        @DrawableRes val image: Int,
        val color: Int
    ) : AudioItem()

    /** The user's own recording number `index`, kept in the file recording<index>.mp3. */
    data class RecordedElement(val isPlaying: Boolean, val index: Int, var color: Int) : AudioItem() {
        /**
         * Derived from index only, so recording 3 is named "3" whatever its colour or playing
         * state.
         */
        val collectionName: String
            get() = index.toString()
    }

    /** A locked slot: a tap runs the lock check and the "sounds" feature load. */
    object Placeholder : AudioItem()
}
