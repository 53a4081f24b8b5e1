package unnamed

import java.util.Random

/** Random choices of the app (random theme, random item, notification card). */
object RandomUtil {
    private val random = Random()

    /** A value from 0 to bound - 1. */
    @JvmStatic
    fun nextInt(bound: Int): Int = random.nextInt(bound)

    @JvmStatic
    fun nextIndex(size: Int): Int = nextInt(size)
}
