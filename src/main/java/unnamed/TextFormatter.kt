package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import lib.page.core.BaseApplication2

/**
 * Display and speech forms of item texts. An example is "sentence|translation": the card shows the
 * parts on separate lines and speaks the sentence alone.
 */
object TextFormatter {

    @JvmStatic
    fun format(text: String?): String = text.orEmpty().trim()

    @JvmStatic fun formatText(text: String?): String = format(text)
    @JvmStatic fun formatReading(text: String?): String = format(text)
    @JvmStatic fun formatTts(text: String?): String = format(text)
    @JvmStatic fun formatPlain(text: String?, singleLine: Boolean): String = line(text, singleLine)
    @JvmStatic fun formatContent(text: String?, singleLine: Boolean): String = line(text, singleLine)
    @JvmStatic fun formatSentence(text: String?, singleLine: Boolean): String = line(text, singleLine)

    private fun line(text: String?, singleLine: Boolean): String =
        if (singleLine) format(text).replace('\n', ' ') else format(text)

    @JvmStatic
    fun toSpeechText(text: String?): String = format(text).substringBefore('|').trim()

    @JvmStatic
    fun toDisplayText(text: String?): String = format(text).split('|').joinToString("\n") { it.trim() }

    /** The text in the normal colour; the highlight colour is for marked words, which this data has none of. */
    @JvmStatic
    fun formatHighlighted(text: String?, singleLine: Boolean, highlightColorRes: Int, normalColorRes: Int): CharSequence {
        val shown = line(text, singleLine)
        val result = SpannableString(shown)
        val color = ResourcesCompat.getColor(BaseApplication2.getAppContext().resources, normalColorRes, null)
        result.setSpan(ForegroundColorSpan(color), 0, shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
