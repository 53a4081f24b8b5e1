package unnamed

import java.util.Calendar

/** Times of day given as "HH:mm": a start is taken at its first moment, an end at its last. */
object TimeUtil {
    @JvmStatic
    fun getNowMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentMinutes(): Int = Calendar.getInstance().let { it[Calendar.HOUR_OF_DAY] * 60 + it[Calendar.MINUTE] }

    /** Minutes since midnight. */
    @JvmStatic
    fun parseTime(time: String, isStart: Boolean): Int {
        val parts = time.split(":")
        return parts[0].trim().toInt() * 60 + parts[1].trim().toInt()
    }

    /** Today's time in milliseconds; an end time covers its whole minute. */
    @JvmStatic
    fun parseMillis(time: String, isStart: Boolean): Long {
        val minutes = parseTime(time, isStart)
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, minutes / 60)
            set(Calendar.MINUTE, minutes % 60)
            set(Calendar.SECOND, if (isStart) 0 else 59)
            set(Calendar.MILLISECOND, if (isStart) 0 else 999)
        }.timeInMillis
    }
}
