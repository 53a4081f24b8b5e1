/*
 * Builds an origin infobox view from InfoboxData and fills it with origin entries and linked
 * items. bind must run first: it stores the data, takes the current activity, creates a
 * LayoutInfoboxOrigin, adds it to the parent, then shows the header and calls populate. populate
 * resolves the origins, joins their parts into the content text, and puts up to three origin
 * entries and up to two linked items into fixed slots. Clicking a linked item navigates with its
 * id in a Bundle.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import lib.wordbit.data.data3.Item3
import lib.wordbit.infobox.origin.LayoutInfoboxOrigin

open class ItemInfoboxPresenter {
    lateinit var mInfoboxData: InfoboxData
    open lateinit var mActivity: Activity
    /**
     * Linked items resolved by populate, in the order of linkedItemIds with unknown ids left out.
     */
    val items = mutableListOf<Item3>()

    open lateinit var mLInfobox: LayoutInfoboxOrigin

    open fun populate() {
        // Clears the linked items; the origin entries are collected afresh below.
        items.clear()

        val originList = mInfoboxData.origins
        val originEntries = mutableListOf<WordEntry>()
        val parts = mutableListOf<String>()

        originList.forEach {
            // A non-numeric origin is kept as a literal part: for origins ["12", "Latin"], entry
            // 12 is looked up and its part added, while "Latin" is added as is.
            val id = IntParser.toIntOrNull(it)
            DebugLog.log("orgin id: $id")
            if (id == null) {
                parts.add(it)
                return@forEach
            }

            // An id with no matching entry adds neither a part nor an entry.
            val item: WordEntry = ItemRepository.findOrigin(id) ?: return@forEach
            parts.add(item.part)
            originEntries.add(item)
        }

        showItemContent(parts)
        // Slot index counts only found entries, so a missing id shifts later entries up; a fourth
        // entry or more has no slot.
        originEntries.forEachIndexed { i, item ->
            when (i) {
                0 -> showOrigin1(item)
                1 -> showOrigin2(item)
                2 -> showOrigin3(item)
            }
        }

        mInfoboxData.linkedItemIds.forEach {
            // Each id goes through toInt(), so every element must convert to an int.
            val item: Item3 = ItemRepository.findItemByNewId(it.toInt()) ?: return@forEach
            items.add(item)
        }

        // Only the first two linked items get a slot.
        items.forEachIndexed { i, item ->
            when (i) {
                0 -> showItem1(item)
                1 -> showItem2(item)
            }
        }
    }

    fun showHeader() {
        mLInfobox.header_info.setText(mInfoboxData.header)
    }

    open fun showItem1(linkItem: Item3) {
        mLInfobox.item_infobox1.setVisibility(View.VISIBLE)
        // Linked item data must be WordItemData, or this cast throws.
        val linkData = linkItem.data as WordItemData

        with(mLInfobox) {
            text_content1.setText(linkItem.content)
            text_grammer1.setText(TextUtils2.format(linkData.grammar, 2))
            text_mean1.setText(TextUtils2.format(linkData.mean, 3))
            // Opens the linked item by its id
            item_infobox1.setOnClickListener {
                val args = Bundle().apply {
                    putInt("item_id", linkItem.id)
                }
                ActivityStack.navigate(args)
            }
        }
    }

    open fun showItem2(linkItem: Item3) {
        mLInfobox.item_infobox2.setVisibility(View.VISIBLE)
        // Same WordItemData requirement as showItem1.
        val linkData = linkItem.data as WordItemData

        with(mLInfobox) {
            text_content2.setText(linkItem.content)
            text_grammer2.setText(TextUtils2.format(linkData.grammar, 2))
            text_mean2.setText(TextUtils2.format(linkData.mean, 3))
            // Opens the linked item by its id
            item_infobox2.setOnClickListener {
                val args = Bundle().apply {
                    putInt("item_id", linkItem.id)
                }
                ActivityStack.navigate(args)
            }
        }
    }

    open fun showOrigin1(data: WordEntry) {
        mLInfobox.item_infobox_origin1.setVisibility(View.VISIBLE)
        mLInfobox.text_part_origin1.setText(data.part)
        mLInfobox.text_era_origin1.setText(data.era)
        mLInfobox.text_mean_origin1.setText(data.mean)
    }

    open fun showOrigin2(data: WordEntry) {
        mLInfobox.item_infobox_origin2.setVisibility(View.VISIBLE)
        mLInfobox.text_part_origin2.setText(data.part)
        mLInfobox.text_era_origin2.setText(data.era)
        mLInfobox.text_mean_origin2.setText(data.mean)
    }

    open fun showOrigin3(data: WordEntry) {
        mLInfobox.item_infobox_origin3.setVisibility(View.VISIBLE)
        mLInfobox.text_part_origin3.setText(data.part)
        mLInfobox.text_era_origin3.setText(data.era)
        mLInfobox.text_mean_origin3.setText(data.mean)
    }

    // Joins the parts with a middle dot
    open fun showItemContent(parts: List<String>) {
        val sb = StringBuffer()
        // For parts ["n", "v", "adj"] the text is "n·v·adj"; an empty list sets empty text.
        parts.forEachIndexed { i, it ->
            var part = it
            if (i > 0) {
                part = "·$it"
            }
            sb.append(part)
        }
        mLInfobox.text_item_content.setText(sb.toString())
    }

    open fun bind(itemContent: String, infoboxData: InfoboxData, parent: ViewGroup) {
        this.mInfoboxData = infoboxData
        // Throws if there is no current activity.
        this.mActivity = ActivityStack.currentActivity()!!

        // Each bind call creates and adds a new layout view to the parent.
        mLInfobox = LayoutInfoboxOrigin(mActivity)
        parent.addView(mLInfobox)

        // Runs after mInfoboxData and mLInfobox are set, since both methods read them.
        showHeader()
        populate()
    }
}
