/*
 * Binds a word item to the word card's header views and decides whether the example area below it
 * is shown. bindItem sets texts, sizes and colours. updateVisibility then hides the content view
 * when the data has neither example rows nor related words. refreshContent passes the item on to
 * the example list and infobox controllers. The views are lateinit and set from outside, so they
 * must be assigned before binding.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.data.data3.Item3

/**
 * The word card: word, reading, grammar and meaning in the header; the examples below it are the
 * content that ExpandablePanel shows or hides, with the infoboxes. A word without examples or
 * infoboxes has no content to show.
 */
open class WordPanel {
    lateinit var layoutWordPanel: LinearLayout
    lateinit var layoutWordHeader: LinearLayout
    lateinit var textWord: TextView
    lateinit var textReading: TextView
    lateinit var textGrammar: TextView
    lateinit var textMeaning: TextView
    lateinit var buttonToggle: ImageButton
    lateinit var textLabel: TextView
    lateinit var layoutExamples: LinearLayout
    val exampleList = ExampleListView()
    val infobox = WordInfoboxController()
    /**
     * The last bound item; while it is null, refreshContent and handleWordClick do nothing and
     * isHidden reports true.
     */
    var item: Item3? = null

    fun containerView(): View = layoutWordPanel

    fun headerView(): View = layoutWordHeader

    fun contentView(): View = layoutExamples

    fun toggleButton(): View = buttonToggle

    fun labelView(): TextView = textLabel

    /** The header's height: the word without its meaning. */
    fun height(): Int = layoutWordHeader.height

    /**
     * The as? cast turns non-word data into null, and then both isNullOrEmpty checks are true, so
     * the panel counts as hidden. A word with two example rows and no related words gives false,
     * and its content is shown.
     */
    fun isHidden(): Boolean = (item?.getData() as? WordItemData).let { it?.exampleRows.isNullOrEmpty() && it?.relatedWords.isNullOrEmpty() }

    open fun prepare() {}

    open fun setupViews() {
        textWord.setTextColor(ThemeHelper.getMainContentColorList())
        textMeaning.setTextColor(ThemeHelper.getPlainTextColorList())
        textReading.setTextColor(ThemeHelper.getTtsTextColorList())
        textGrammar.setTextColor(ThemeHelper.getTextSubColor())
        textLabel.setTextColor(ThemeHelper.getTextSubColor())
    }

    open fun updateVisibility() {
        contentView().visibility = if (isHidden()) View.GONE else View.VISIBLE
    }

    fun refreshContent() {
        // Both controllers receive the same item, and only after one has been bound.
        item?.let { exampleList.bind(it); infobox.onBind(it) }
    }

    fun refreshLayout() {
        exampleList.refresh()
    }

    /** Tapping the word speaks it. */
    fun handleWordClick() {
        item?.let { TtsEngine.getInstance().speak(it.getContent()) }
    }

    open fun onClickWordContainer(view: View) {
        handleWordClick()
    }

    open fun bind(item: Item3) = bindItem(item)

    open fun bindItem(item: Item3) {
        this.item = item
        // Unlike isHidden, this cast throws for an item whose data is not WordItemData.
        val data = item.getData() as WordItemData
        textWord.text = TextFormatter.format(item.getContent())
        textWord.textSize = AppSettings.vocbWord.toFloat()
        // primaryReading is the second pronunciation, or an empty string when there are fewer than
        // two, and an empty reading hides its line below.
        textReading.text = TextFormatter.formatReading(data.primaryReading())
        textReading.textSize = AppSettings.vocbPronounce.toFloat()
        textReading.visibility = if (textReading.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The grammar is shown as stored, one entry per line, and its view is hidden when empty.
        textGrammar.text = data.getGrammar()
        textGrammar.visibility = if (textGrammar.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        textMeaning.text = FormatUtil.formatMeaning(data.getMeaning())
        textMeaning.textSize = AppSettings.vocbDefine.toFloat()
        // Colours are reapplied on every bind, and visibility then follows the new item's data.
        setupViews()
        updateVisibility()
        if (AppSettings.isAutoTtsEnabled) TtsEngine.getInstance().speak(item.getContent())
    }
}
