package unnamed

import java.util.Locale

/** Compares an answer with the expected text, ignoring case and extra spaces. */
object TextCompare {
    private fun normalize(text: String): String = text.trim().replace(Regex("\\s+"), " ").lowercase(Locale.ROOT)

    fun matches(text: String, answer: String): Boolean = normalize(text) == normalize(answer)
}
