package com.game.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object TimeUtils {

    private const val TAG = "TimeUtils"
    const val DATE_FORMAT_Y_M_D = "yyyy-MM-dd"
    const val TIME_PATTERN_ISO = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * judge the two time is in the same day
     *
     * @param time
     * @param currentTime
     */
    fun isToday(time: Long, currentTime: Long = System.currentTimeMillis()): Boolean {
        return checkTime(time, currentTime, DATE_FORMAT_Y_M_D)
    }


    fun isYesterday(time: Long, currentTime: Long = System.currentTimeMillis()): Boolean {
        // Compares against the date 24 hours before currentTime. For example, noon today checks
        // yesterday's date at noon.
        return checkTime(time, currentTime - DAY_MILLIS, DATE_FORMAT_Y_M_D)
    }

    /**
     * Gets the day interval of two times
     *
     * @param time        The specified time
     * @param currentTime Curr time parameter
     * @return Interval value
     */
    fun getDayInterval(time: Long, currentTime: Long = System.currentTimeMillis()): Int {
        val baseCalendar = Calendar.getInstance()
        baseCalendar.timeInMillis = time

        // Local dates counted as days since the epoch, so a new year is crossed too. For example,
        // 31 December to 2 January gives 2.
        val baseDay = (time + baseCalendar[Calendar.ZONE_OFFSET] + baseCalendar[Calendar.DST_OFFSET]).floorDiv(DAY_MILLIS)

        val currCalendar = Calendar.getInstance()
        currCalendar.timeInMillis = currentTime
        return ((currentTime + currCalendar[Calendar.ZONE_OFFSET] + currCalendar[Calendar.DST_OFFSET]).floorDiv(DAY_MILLIS) - baseDay).toInt()
    }

    /**
     * Midnight at the start of the day containing time, in the default time zone.
     */
    fun getZeroTime(time:Long):Long{
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }



    /**
     * judge whether the two times give the same text with the pattern
     *
     * @param time
     * @param ctime
     * @param pattern date pattern used for the comparison
     */
    private fun checkTime(time: Long, ctime: Long, pattern: String): Boolean {
        val date = Date(time)
        // Both times use the same pattern. With yyyy-MM-dd, equal text means the same calendar
        // date in the default zone.
        val format = SimpleDateFormat(pattern, CommonUtils.systemLocale)
        val timeStr = format.format(date)
        val currDate = Date(ctime)
        val currTimeStr = format.format(currDate)
        return (timeStr == currTimeStr)
    }

    fun formatTimeWithISO(time: Long): String {
        return formatTime(time, TIME_PATTERN_ISO)
    }

    fun formatTime(time: Long, pattern: String): String {
        // Uses the default locale and time zone, but the ISO pattern's literal 'Z' marks UTC, so
        // that pattern is formatted in UTC.
        val dateFormat = SimpleDateFormat(pattern)
        if (pattern == TIME_PATTERN_ISO) dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(Date(time))
    }


}
