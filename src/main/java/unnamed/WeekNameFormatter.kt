package unnamed

/** Replaces the first occurrence of [target] in a weekday name, e.g. its first letter by the capital. */
class WeekNameFormatter(private val target: String) {
    fun format(text: String, replacement: String): String = text.replaceFirst(target, replacement)
}
