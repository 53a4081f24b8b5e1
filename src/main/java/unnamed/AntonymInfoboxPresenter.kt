/*
 * Builds an antonym infobox view, attaches it to a parent, and fills it with the current item's
 * text and the items linked to it. setup must run first. It stores the content and data, creates
 * the layout from the current activity, adds the layout to the parent, then binds the header and
 * the infobox. bindInfobox turns link ids into items through ItemRepository, skipping ids with no
 * item. It writes all of them into one comma-joined text through bindTexts and fills up to five
 * card slots, each of which opens its item's detail screen on click.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import lib.wordbit.data.data3.Item3
import lib.wordbit.infobox.antonym.LayoutInfoboxAntonym

open class AntonymInfoboxPresenter() {
    open lateinit var infobox: LayoutInfoboxAntonym
    open lateinit var activity: Activity
    /**
     * infoboxData and itemContent are lateinit and set only in setup, so any bind method called
     * before setup throws UninitializedPropertyAccessException.
     */
    private lateinit var infoboxData: InfoboxData
    private lateinit var itemContent: String
    /**
     * Rebuilt on each bindInfobox call, in the order of infoboxData.linkIds, and read by bindTexts
     * and the slot loop.
     */
    private val linkItems: MutableList<Item3> = ArrayList()

    open fun bindTexts() {
        infobox.text_item_content.setText(itemContent)

        // Joins the linked contents with ", ": contents "big" and "small" give "big, small", and
        // an empty list gives an empty string.
        var buff = StringBuffer("")
        var i = 0
        try {
            val size = linkItems.size
            while (i < size) {
                if (i != 0) buff.append(", ")
                buff.append(linkItems[i].content)
                i++
            }
        } catch (ex: Exception) {

        }

        infobox.text_link_content.setText(buff.toString())
        infobox.mark_antonym.setText("⟷");
    }

    open fun bindInfobox() {
        // Cleared first so that binding again does not add the same items twice.
        linkItems.clear()

        infoboxData.linkIds
            .forEach { linkId ->
                val itemId = linkId.toInt()
                // An id with no matching item is skipped, so slot positions count only the items
                // that were found.
                val linkItem = ItemRepository.findItemByNewId(itemId) ?: return@forEach

                linkItems.add(linkItem)
            }

        // Runs after the list is rebuilt, so the text lists every item found, including those past
        // the fifth.
        bindTexts()

        // The index picks the slot, so with two items found only slots 1 and 2 are shown and
        // filled here.
        var i = 0
        val count = linkItems.size
        while (i < count) {
            val linkItem = linkItems[i]
            // the layout only has five slots; further items are listed in the text only
            when (i) {
                0 -> showLinkItem1(linkItem)
                1 -> showLinkItem2(linkItem)
                2 -> showLinkItem3(linkItem)
                3 -> showLinkItem4(linkItem)
                4 -> showLinkItem5(linkItem)
            }
            i++
        }
    }

    fun bindHeader() {
        infobox.header_info.setText(infoboxData.headerText)
    }

    open fun showLinkItem1(linkItem: Item3) {
        // Made visible before the cast, so a failed cast still leaves this slot visible.
        infobox.item_infobox1.setVisibility(View.VISIBLE)
        // Throws ClassCastException if a linked item's data is not WordItemData.
        val item_data: WordItemData = linkItem.data as WordItemData

        infobox.text_content1.setText(linkItem.content)
        // Passes a line count of 2 for grammar and 3 for meaning to FormatUtil.formatLines.
        infobox.text_grammer1.setText(FormatUtil.formatLines(item_data.grammar, 2))
        infobox.text_mean1.setText(FormatUtil.formatLines(item_data.meaning, 3))

        infobox.item_infobox1.setOnClickListener { v ->
            val args = Bundle()
            // The listener captures this linkItem, so each slot opens the detail screen for its
            // own item id under "item_id".
            args.putInt("item_id", linkItem.id)
            ActivityStack.openItemDetail(args)
        }
    }

    open fun showLinkItem2(linkItem: Item3) {
        // showLinkItem2 to showLinkItem5 repeat showLinkItem1 using their own slot's views.
        infobox.item_infobox2.setVisibility(View.VISIBLE)
        val item_data: WordItemData = linkItem.data as WordItemData

        infobox.text_content2.setText(linkItem.content)
        infobox.text_grammer2.setText(FormatUtil.formatLines(item_data.grammar, 2))
        infobox.text_mean2.setText(FormatUtil.formatLines(item_data.meaning, 3))

        infobox.item_infobox2.setOnClickListener { v ->
            val args = Bundle()
            args.putInt("item_id", linkItem.id)
            ActivityStack.openItemDetail(args)
        }
    }

    open fun showLinkItem3(linkItem: Item3) {
        infobox.item_infobox3.setVisibility(View.VISIBLE)
        val item_data: WordItemData = linkItem.data as WordItemData

        infobox.text_content3.setText(linkItem.content)
        infobox.text_grammer3.setText(FormatUtil.formatLines(item_data.grammar, 2))
        infobox.text_mean3.setText(FormatUtil.formatLines(item_data.meaning, 3))

        infobox.item_infobox3.setOnClickListener { v ->
            val args = Bundle()
            args.putInt("item_id", linkItem.id)
            ActivityStack.openItemDetail(args)
        }
    }

    open fun showLinkItem4(linkItem: Item3) {
        infobox.item_infobox4.setVisibility(View.VISIBLE)
        val item_data: WordItemData = linkItem.data as WordItemData

        infobox.text_content4.setText(linkItem.content)
        infobox.text_grammer4.setText(FormatUtil.formatLines(item_data.grammar, 2))
        infobox.text_mean4.setText(FormatUtil.formatLines(item_data.meaning, 3))

        infobox.item_infobox4.setOnClickListener { v ->
            val args = Bundle()
            args.putInt("item_id", linkItem.id)
            ActivityStack.openItemDetail(args)
        }
    }

    open fun showLinkItem5(linkItem: Item3) {
        infobox.item_infobox5.setVisibility(View.VISIBLE)
        val item_data: WordItemData = linkItem.data as WordItemData

        infobox.text_content5.setText(linkItem.content)
        infobox.text_grammer5.setText(FormatUtil.formatLines(item_data.grammar, 2))
        infobox.text_mean5.setText(FormatUtil.formatLines(item_data.meaning, 3))

        infobox.item_infobox5.setOnClickListener { v ->
            val args = Bundle()
            args.putInt("item_id", linkItem.id)
            ActivityStack.openItemDetail(args)
        }
    }

    open fun setup(itemContent: String, infoboxData: InfoboxData, parent: ViewGroup) {
        this.infoboxData = infoboxData
        this.itemContent = itemContent
        // The !! throws NullPointerException if no activity is current.
        this.activity = ActivityStack.currentActivity()!!

        // The layout must exist and be in the parent before bindHeader and bindInfobox write into
        // it.
        this.infobox = LayoutInfoboxAntonym(activity)
        parent.addView(infobox)

        bindHeader()
        bindInfobox()
    }
}
