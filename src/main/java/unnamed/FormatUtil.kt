package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import lib.page.core.BaseApplication2

/** Display forms of the word data's texts (meanings are one per line) and small view effects. */
object FormatUtil {

    private fun lines(text: String?): List<String> =
        text.orEmpty().split("\n").map { it.trim() }.filter { it.isNotEmpty() }

    /** The first maxLines lines of the text. */
    @JvmStatic
    fun formatLines(text: String?, maxLines: Int): String = lines(text).take(maxLines).joinToString("\n")

    /** The meanings on one line, separated by commas. */
    @JvmStatic
    fun format(text: String?): String = lines(text).joinToString(", ")

    @JvmStatic
    fun formatWord(text: String?): String = format(text)

    @JvmStatic
    fun formatSentence(text: String?): String = lines(text).joinToString(" ")

    /** The meanings one per line, numbered when there are several. */
    @JvmStatic
    fun formatMeaning(text: String?): String = numbered(lines(text))

    @JvmStatic
    fun formatMeaningLimited(text: String?, maxCount: Int): String = numbered(lines(text).take(maxCount))

    @JvmStatic
    fun numbered(items: List<String>): String =
        if (items.size < 2) items.joinToString("") else items.mapIndexed { i, s -> "${i + 1}. $s" }.joinToString("\n")

    /** Colours every occurrence of each word in highlightColor and the rest in normalColor. */
    @JvmStatic
    fun highlightWords(text: String, words: Array<String>, normalColor: Int, highlightColor: Int, caseSensitive: Boolean): SpannableString {
        val result = SpannableString(text)
        result.setSpan(ForegroundColorSpan(normalColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        for (word in words) {
            if (word.isEmpty()) continue
            var at = text.indexOf(word, 0, !caseSensitive)
            while (at >= 0) {
                result.setSpan(ForegroundColorSpan(highlightColor), at, at + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                at = text.indexOf(word, at + word.length, !caseSensitive)
            }
        }
        return result
    }

    @JvmStatic
    fun dp(value: Int): Int = Math.round(value * BaseApplication2.getAppContext().resources.displayMetrics.density)

    /** A short grow-and-back, when a button's state changes. */
    @JvmStatic
    fun playAnimation(view: View) {
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(120)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(120).start() }.start()
    }

    @JvmStatic
    fun pulse(view: View) = playAnimation(view)

    @JvmStatic
    fun fadeIn(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(200).start()
    }

    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(200).withEndAction { view.visibility = View.GONE }.start()
    }
}
