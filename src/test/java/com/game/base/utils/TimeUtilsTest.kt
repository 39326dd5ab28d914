/*
 * Checks the TimeUtils day arithmetic around a local midnight and checks that its ISO format is in
 * UTC.
 */
package com.game.base.utils

import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeUtilsTest {
    /**
     * A local midnight, so one millisecond earlier falls on the previous calendar day.
     */
    private val midnight = Calendar.getInstance().apply {
        set(2026, Calendar.MARCH, 10, 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    private val hour = 60 * 60 * 1000L

    @Test
    fun daysTurnAtMidnight() {
        assertTrue(TimeUtils.isToday(midnight, midnight + 23 * hour))
        assertFalse(TimeUtils.isToday(midnight - 1, midnight))
        assertTrue(TimeUtils.isYesterday(midnight - 1, midnight))
        assertFalse(TimeUtils.isYesterday(midnight, midnight + 1))
        // Calendar days are counted, not 24-hour spans: 1 ms across midnight gives 1, while 23
        // hours inside one day gives 0.
        assertEquals(1, TimeUtils.getDayInterval(midnight - 1, midnight))
        assertEquals(0, TimeUtils.getDayInterval(midnight, midnight + 23 * hour))
        val newYear = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 1, 12, 0, 0) }.timeInMillis
        // From noon on 30 December to 13:00 on 1 January crosses the year boundary and still
        // counts 2 days.
        assertEquals(2, TimeUtils.getDayInterval(newYear - 48 * hour, newYear + hour))
        assertEquals(midnight, TimeUtils.getZeroTime(midnight + 13 * hour + 1234))
    }

    @Test
    fun isoFormatIsInUtc() {
        // With the default zone moved 8 hours ahead, the result still reads 00:05Z, so the local
        // zone plays no part.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"))
        assertEquals("1970-01-01T00:05:00Z", TimeUtils.formatTimeWithISO(5 * 60 * 1000L))
    }
}
