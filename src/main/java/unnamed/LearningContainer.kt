package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import lib.wordbit.data.data3.Item3
import lib.wordbit.learning.LearningFragment

/**
 * The card's area: it shows the one panel that fits the item's type (the others are hidden) and
 * scrolls back to the top for each item.
 */
open class LearningContainer {
    lateinit var learningFragment: LearningFragment
    lateinit var layoutContent: LinearLayout
    lateinit var layoutCardTop: View
    lateinit var scrollContent: ScrollView
    lateinit var layoutWord: View
    lateinit var layoutSentence: View
    lateinit var layoutPattern: View
    lateinit var layoutElementary: View

    fun initialize(fragment: LearningFragment) {
        this.learningFragment = fragment
    }

    /** The part of the card above the item's panel. */
    fun contentView(): View = layoutCardTop

    open fun reset() {
        scrollContent.scrollTo(0, 0)
    }

    open fun setEnabled(enabled: Boolean) {
        layoutContent.isEnabled = enabled
    }

    open fun bind(item: Item3) {
        layoutContent.setBackgroundColor(ThemeHelper.getContentBgColor())
        layoutWord.visibility = if (item.getType() == Item3.Type.WORD) View.VISIBLE else View.GONE
        layoutSentence.visibility = if (item.getType() == Item3.Type.SENTENCE) View.VISIBLE else View.GONE
        layoutPattern.visibility = if (item.getType() == Item3.Type.PATTERN) View.VISIBLE else View.GONE
        layoutElementary.visibility = if (item.getType() == Item3.Type.ELEMENTRY) View.VISIBLE else View.GONE
        setEnabled(true)
    }

    /** The word panel was bound: the card takes input again. */
    open fun onPanelBound() {
        setEnabled(true)
    }
}
