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

    /** Shows the context's screens in the given locale. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyLocale(context: Context, locale: Locale) {
        val config = context.resources.configuration
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
