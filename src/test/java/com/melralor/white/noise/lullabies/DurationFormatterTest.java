/*
 * Pins down the two text forms of the duration formatter. Remaining time is shown as hours,
 * minutes and seconds, rounded up to the next second. Elapsed time is shown as minutes and
 * seconds, rounded down, until it reaches 100 minutes.
 */
package com.melralor.white.noise.lullabies;

import static org.junit.Assert.assertEquals;

import ads.client.DurationFormatter;

import org.junit.Test;

public class DurationFormatterTest {

    private final DurationFormatter formatter = new DurationFormatter(7);

    @Test
    public void remainingTimeIsHoursMinutesSecondsRoundedUp() {
        assertEquals("00:00:00", formatter.format(0, false));
        assertEquals("00:00:01", formatter.format(400, false));
        assertEquals("00:30:00", formatter.format(30 * 60_000L, false));
        // 3,660,001 ms rounds up to 3,661 s, which is 1 h 1 min 1 s.
        assertEquals("01:01:01", formatter.format(3_661_000L - 999, false));
        assertEquals("100:00:00", formatter.format(100 * 3_600_000L, false));
    }

    @Test
    public void elapsedTimeIsMinutesSecondsRoundedDownUntil100Minutes() {
        assertEquals("00:00", formatter.format(999, true));
        assertEquals("99:59", formatter.format(100 * 60_000L - 1, true));
        assertEquals("01:40:00", formatter.format(100 * 60_000L, true));
    }
}
