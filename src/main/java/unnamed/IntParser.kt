package unnamed

/** An origin value is an origin row's id when it reads as a number, and plain text otherwise. */
object IntParser {
    fun toIntOrNull(text: String): Int? = text.trim().toIntOrNull()
}
