package picker

/** What the colour picker dialog hands the picked colour to. */
fun interface ColorPickerSource {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onColorSelected(color: Int)
}
