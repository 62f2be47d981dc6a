package colors

import android.graphics.Color

/** The colours a grid cell can take; items keep an index into [colors]. */
object ColorPalette {
    /**
     * Items keep indices 0 to 9; reordering or removing entries changes their colours.
     */
    @JvmField
    val colors: List<Int> = listOf(
        "#FF3949AB", "#FF1E88E5", "#FF00897B", "#FF43A047", "#FFC0CA33",
        "#FFFFB300", "#FFF4511E", "#FFE53935", "#FF8E24AA", "#FF6D4C41"
    ).map { Color.parseColor(it) }
}
