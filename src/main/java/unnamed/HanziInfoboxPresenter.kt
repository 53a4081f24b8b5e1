/*
 * Fills a hanzi infobox view with a header and up to five linked word items taken from an
 * InfoboxData. bind stores the key and data, takes the current activity, creates the layout and
 * adds it to the parent, then fills the header and the item slots in that order. Each slot shows
 * the item's content, a reading built by formatVoiceText and a meaning that is full or limited
 * depending on the display setting, and a tap opens that item by id. The key and the full-display
 * setting together decide the reading format.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import lib.wordbit.data.data3.Item3
import lib.wordbit.infobox.hanzi.LayoutInfoboxHanzi

open class HanziInfoboxPresenter {
    /**
     * Defaults to "hanzi" until bind replaces it; formatVoiceText changes its format only for
     * "hanzi_word".
     */
    private var key = "hanzi"
    /**
     * Set by bind. Reading it, or calling bindHeader or populateItems, before bind throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var infoboxLayout: LayoutInfoboxHanzi
    private lateinit var infoboxData: InfoboxData
    open lateinit var activity: Activity

    /**
     * Holds the resolved items of the current binding. It is cleared at the start of each
     * populateItems, so a repeat call does not append to old entries.
     */
    private val items: MutableList<Item3> = mutableListOf()

    open fun bind(key: String, infoboxData: InfoboxData, parent: ViewGroup) {
        this.key = key
        this.infoboxData = infoboxData
        // Throws NullPointerException when no activity is current, before any view is created.
        this.activity = ActivityStack.currentActivity()!!

        // Each bind creates and adds a new layout rather than reusing an earlier one.
        infoboxLayout = LayoutInfoboxHanzi(activity)
        parent.addView(infoboxLayout)

        bindHeader()
        populateItems()
    }

    open fun populateItems() {
        items.clear()

        // Ids with no matching item are skipped, so later items move up. For example, with ids [7,
        // 8, 9] and 8 missing, item 9 fills slot 2.
        for (itemId in infoboxData.itemIds())
            ItemRepository.findItemByNewId(itemId)?.let {
                items.add(it)
            }

        for (i in items.indices) {
            val item = items[i]
            // Only indices 0 to 4 have slots, so a sixth found item stays in the list but is not
            // shown. This loop never hides a slot, so unfilled slots keep whatever visibility the
            // layout gives them.
            when (i) {
                0 -> bindItem1(item)
                1 -> bindItem2(item)
                2 -> bindItem3(item)
                3 -> bindItem4(item)
                4 -> bindItem5(item)

            }
        }

    }

    fun bindHeader() {
        val header = infoboxData.headerText()
        infoboxLayout.header_info.text = header
    }

    /**
     * Makes slot 1 visible and fills it. The cast throws ClassCastException when the item's data
     * is not WordItemData. In full-display mode the meaning goes through formatMeaning; otherwise
     * it goes through formatMeaningLimited with 3.
     */
    open fun bindItem1(linkItem: Item3) {
        infoboxLayout.item_infobox1.visibility = View.VISIBLE
        val data = linkItem.data as WordItemData
        infoboxLayout.text_content1.text = linkItem.content
        infoboxLayout.text_voice1.text = TextFormatter.formatReading(formatVoiceText(data))
        if (ActivityStack.settings().isFullDisplay())
            infoboxLayout.text_mean1.text = FormatUtil.formatMeaning(data.meaning())
        else
        infoboxLayout.text_mean1.text = FormatUtil.formatMeaningLimited(data.meaning(), 3)

        infoboxLayout.item_infobox1.setOnClickListener { view -> openLinkItem1(linkItem, view) }
    }

    /**
     * Same steps as bindItem1, for slot 2.
     */
    open fun bindItem2(linkItem: Item3) {
        infoboxLayout.item_infobox2.visibility = View.VISIBLE
        val data = linkItem.data as WordItemData
        infoboxLayout.text_content2.text = linkItem.content
        infoboxLayout.text_voice2.text = TextFormatter.formatReading(formatVoiceText(data))
        if (ActivityStack.settings().isFullDisplay())
            infoboxLayout.text_mean2.text = FormatUtil.formatMeaning(data.meaning())
        else
        infoboxLayout.text_mean2.text = FormatUtil.formatMeaningLimited(data.meaning(), 3)

        infoboxLayout.item_infobox2.setOnClickListener { view -> openLinkItem2(linkItem, view) }
    }

    /**
     * Same steps as bindItem1, for slot 3.
     */
    open fun bindItem3(linkItem: Item3) {
        infoboxLayout.item_infobox3.visibility = View.VISIBLE
        val data = linkItem.data as WordItemData
        infoboxLayout.text_content3.text = linkItem.content
        infoboxLayout.text_voice3.text = TextFormatter.formatReading(formatVoiceText(data))
        if (ActivityStack.settings().isFullDisplay())
            infoboxLayout.text_mean3.text = FormatUtil.formatMeaning(data.meaning())
        else
        infoboxLayout.text_mean3.text = FormatUtil.formatMeaningLimited(data.meaning(), 3)

        infoboxLayout.item_infobox3.setOnClickListener { view -> openLinkItem3(linkItem, view) }
    }

    /**
     * Same steps as bindItem1, for slot 4.
     */
    open fun bindItem4(linkItem: Item3) {
        infoboxLayout.item_infobox4.visibility = View.VISIBLE
        val data = linkItem.data as WordItemData
        infoboxLayout.text_content4.text = linkItem.content
        infoboxLayout.text_voice4.text = TextFormatter.formatReading(formatVoiceText(data))
        if (ActivityStack.settings().isFullDisplay())
            infoboxLayout.text_mean4.text = FormatUtil.formatMeaning(data.meaning())
        else
        infoboxLayout.text_mean4.text = FormatUtil.formatMeaningLimited(data.meaning(), 3)
        infoboxLayout.item_infobox4.setOnClickListener { view -> openLinkItem4(linkItem, view) }
    }

    /**
     * Same steps as bindItem1, for slot 5.
     */
    open fun bindItem5(linkItem: Item3) {
        infoboxLayout.item_infobox5.visibility = View.VISIBLE
        val data = linkItem.data as WordItemData
        infoboxLayout.text_content5.text = linkItem.content
        infoboxLayout.text_voice5.text = TextFormatter.formatReading(formatVoiceText(data))
        if (ActivityStack.settings().isFullDisplay())
            infoboxLayout.text_mean5.text = FormatUtil.formatMeaning(data.meaning())
        else
        infoboxLayout.text_mean5.text = FormatUtil.formatMeaningLimited(data.meaning(), 3)
        infoboxLayout.item_infobox5.setOnClickListener { view -> openLinkItem5(linkItem, view) }
    }

    /**
     * Opens the tapped item by passing its id under "item_id"; all five openLinkItem methods do
     * the same.
     */
    private fun openLinkItem1(linkItem: Item3, view: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.id)
        ActivityStack.openItem(args)
    }

    private fun openLinkItem2(linkItem: Item3, view: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.id)
        ActivityStack.openItem(args)
    }

    private fun openLinkItem3(linkItem: Item3, view: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.id)
        ActivityStack.openItem(args)
    }

    private fun openLinkItem4(linkItem: Item3, view: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.id)
        ActivityStack.openItem(args)
    }

    private fun openLinkItem5(linkItem: Item3, view: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.id)
        ActivityStack.openItem(args)
    }

    /**
     * The default is the readings' toString(), and full display replaces it with the primary
     * reading in brackets. For key "hanzi_word", a non-empty readings gives "[first | primary]",
     * e.g. "[a | p]". Full display then overrides this with the secondary reading, also only for
     * non-empty readings.
     */
    fun formatVoiceText(wordData: WordItemData): String {
        var voiceText = wordData.readings().toString()

        if (ActivityStack.settings().isFullDisplay())
            voiceText = "[${wordData.primaryReading()}]"

        if (key == "hanzi_word") {
            if (wordData.readings() != null && !wordData.readings().isEmpty())
                voiceText = "[${wordData.readings().get(0)} | ${wordData.primaryReading()}]"

            if (ActivityStack.settings().isFullDisplay() && wordData.readings() != null && !wordData.readings().isEmpty())
                voiceText = "[${wordData.readings().get(0)} | ${wordData.secondaryReading()}]"

        }
        return voiceText
    }
}
