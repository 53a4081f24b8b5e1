package unnamed

import java.util.Calendar

/** Times of day for the quiet hours: now, and an "HH:mm" time of today, in minutes or milliseconds. */
object TimeUtil {
    @JvmStatic
    fun currentMinutes(): Int {
        val now = Calendar.getInstance()
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
    }

    /** Minutes of the day; a minute is whole here, so start and end parse alike. */
    @JvmStatic
    fun parseTime(time: String, isStart: Boolean): Int {
        val (hour, minute) = time.split(":").map { it.trim().toInt() }
        return hour * 60 + minute
    }

    @JvmStatic
    fun getNowMillis(): Long = System.currentTimeMillis()

    /** Today at that time: a start is the minute's first millisecond, an end its last, so both bounds hold the whole minute. */
    @JvmStatic
    fun parseMillis(time: String, isStart: Boolean): Long {
        val minutes = parseTime(time, isStart)
        val day = Calendar.getInstance()
        day.timeInMillis = getNowMillis()
        day.set(Calendar.HOUR_OF_DAY, minutes / 60)
        day.set(Calendar.MINUTE, minutes % 60)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        return day.timeInMillis + if (isStart) 0L else 59_999L
    }
}
