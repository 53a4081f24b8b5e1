/*
 * Fills the elementary card's views from an item, and speaks the item's content on a tap or, when
 * auto speech is on, on each bind. The view fields are lateinit and are set from outside:
 * WordImageSub_ looks them up by id. So bind and height throw if called before that has happened.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.data.data3.Item3
import lib.wordbit.learning.LearningFragment

/** The elementary card: the character, its meaning and its detail; tapping the character speaks it. */
open class WordImageSub {
    lateinit var learningFragment: LearningFragment
    lateinit var layoutElementary: LinearLayout
    lateinit var textContent: TextView
    lateinit var textMean: TextView
    lateinit var textDetail: TextView
    /**
     * The last bound item, or null before the first bind, in which case a tap on the content does
     * nothing.
     */
    var item: Item3? = null

    fun initialize(fragment: LearningFragment) {
        this.learningFragment = fragment
    }

    open fun attach(activity: Activity) {}

    fun height(): Int = layoutElementary.height

    open fun onClickContent(view: View) {
        item?.let { TtsEngine.getInstance().speak(it.getContent()) }
    }

    open fun bind(item: Item3) {
        this.item = item
        // The cast assumes elementary data; an item carrying any other data type throws
        // ClassCastException here.
        val data = item.getData() as ItemDataElementary
        textContent.text = TextFormatter.format(item.getContent())
        textContent.textSize = AppSettings.vocbWord.toFloat()
        textContent.setTextColor(ThemeHelper.getMainContentColorList())
        textMean.text = FormatUtil.formatMeaning(data.getMeaning())
        textMean.textSize = AppSettings.vocbDefine.toFloat()
        textMean.setTextColor(ThemeHelper.getPlainTextColorList())
        textDetail.text = data.getDetail()
        // An empty or null detail hides its line, so the card takes no space for it.
        textDetail.visibility = if (data.getDetail().isNullOrEmpty()) View.GONE else View.VISIBLE
        if (AppSettings.isAutoTtsEnabled) TtsEngine.getInstance().speak(item.getContent())
    }
}
