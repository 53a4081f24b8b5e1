package unnamed

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The promo icon's counters: how often it was seen or tapped (the icon shows from the second time),
 * the day it was last counted, and the configured days and count of the note.
 */
object PreferenceUtils {
    private const val COUNT = "coupang_count"
    private const val LAST_DAY = "coupang_last_day"
    private const val SAVED_WANT_DAY = "coupang_saved_want_day"
    private const val WANT_DAY = "coupang_want_day"
    private const val MAX_COUNT = "coupang_max_count"

    private fun today(): String = SimpleDateFormat("yyyyMMdd").format(Date())

    fun getCoupangCount(): Int = PreferenceStore.getInt(COUNT, 0)

    fun updateCoupangCount() {
        PreferenceStore.putInt(COUNT, getCoupangCount() + 1)
        PreferenceStore.putString(LAST_DAY, today())
    }

    fun resetCoupang() {
        PreferenceStore.putInt(COUNT, 0)
        PreferenceStore.putInt(SAVED_WANT_DAY, 0)
    }

    /** Starts a new day's count at maxCount, so the note shows again. */
    fun refreshCoupangCount(maxCount: Int) {
        PreferenceStore.putInt(COUNT, maxCount)
        PreferenceStore.putString(LAST_DAY, today())
    }

    fun getLastDay(): String = PreferenceStore.getString(LAST_DAY, "0") ?: "0"

    fun getSavedWantDay(): Int = PreferenceStore.getInt(SAVED_WANT_DAY, 0)

    fun setSavedWantDay(day: Int) = PreferenceStore.putInt(SAVED_WANT_DAY, day)

    fun setWantDay(day: Int) = PreferenceStore.putInt(WANT_DAY, day)

    fun setMaxCount(count: Int) = PreferenceStore.putInt(MAX_COUNT, count)

    /** The note shows once the count has reached maxCount. */
    fun showAdCoupang(): Boolean = getCoupangCount() >= PreferenceStore.getInt(MAX_COUNT, 0)
}
