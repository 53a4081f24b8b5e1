package unnamed

import android.content.Context
import java.util.Locale
import java.util.Random

/** Random choices of the app (random theme, random item, notification card). */
object RandomUtil {
    private val random = Random()

    /** A value from 0 to bound - 1. */
    @JvmStatic
    fun nextInt(bound: Int): Int = random.nextInt(bound)

    @JvmStatic
    fun nextIndex(size: Int): Int = nextInt(size)

    private const val KEY_BATTERY_CHECKED = "key_battery_checked"
    private const val DAY = 24 * 60 * 60 * 1000L

    /** The main screen asks for the battery-optimisation exemption at most once a day; true records the ask. */
    @JvmStatic
    fun shouldCheckBattery(): Boolean {
        val now = System.currentTimeMillis()
        if (now - PreferenceStore.getLong(KEY_BATTERY_CHECKED, 0L) < DAY) return false
        PreferenceStore.putLong(KEY_BATTERY_CHECKED, now)
        return true
    }

    /** Shows the screen's texts in the given language. */
    @JvmStatic
    fun applyLocale(context: android.content.Context, locale: java.util.Locale) {
        val resources = context.resources
        val configuration = android.content.res.Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
