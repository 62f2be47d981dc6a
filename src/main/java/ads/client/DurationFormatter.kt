package ads.client

import java.util.Locale

/**
 * Writes a duration given in milliseconds as zero-padded hours:minutes:seconds, e.g. "01:05:09".
 * [elapsed] true writes a time that has passed (a recording, a playback): whole seconds rounded
 * down, as minutes:seconds while under 100 minutes. Otherwise it is a time that remains, rounded
 * up to the next second, so that "00:00:00" shows only once it has run out.
 * The constructor's number is kept as given; nothing written says what it means.
 */
class DurationFormatter(val mode: Int) {
    fun format(millis: Long, elapsed: Boolean): String {
        // Adding 999 rounds up, so 1001 ms left shows "00:00:02" and 0 ms shows "00:00:00".
        // Elapsed 1999 ms shows "00:01".
        val seconds = if (elapsed) millis / 1000 else (millis + 999) / 1000
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        // Minutes are not wrapped here, so 65 elapsed minutes show "65:00". From 6000 s on, hours
        // appear.
        return if (elapsed && seconds < 100 * 60) {
            String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        } else {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60)
        }
    }
}
