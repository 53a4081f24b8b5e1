/*
 * Builds a box listing confusable words. bind stores the data, takes the current activity, creates
 * LayoutInfoboxConfuse, adds it to the parent, then fills the header and up to five word rows.
 * bindItems resolves each id through ItemRepository and fills rows in the order of the items that
 * resolve. Each row shows the word, its grammar cut to two lines and its meaning cut to three, and
 * opens that item by id when tapped. bind must come first because every other member reads the
 * lateinit fields it sets.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import lib.wordbit.data.data3.Item3
import lib.wordbit.infobox.confuse.LayoutInfoboxConfuse

class InfoboxConfuseSub {

    /**
     * Set only by bind; bindHeader and bindItems throw if they run earlier.
     */
    private lateinit var infoboxData: InfoboxData
    lateinit var activity: Activity
    lateinit var infobox: LayoutInfoboxConfuse
    /**
     * Reused between calls and cleared at the start of bindItems, so rebinding does not pile up
     * old items.
     */
    private val items=mutableListOf<Item3>()

    private fun bindHeader() {
        infobox.header_info.text = infoboxData.headerText 
    }

    fun bindItems() {
        items.clear()
        for (itemId in infoboxData.itemIds) {
            // Ids that don't resolve are dropped. For example, ids [10, 11, 12] with 11 missing
            // put item 10 in row 1 and item 12 in row 2, leaving row 3 untouched.
            ItemRepository.findItemByNewId(itemId)?.let {
                items.add(it)
            }
        }

        // The layout has slots for the first five items only
        for (index in 0..items.size - 1) {
            val item = items[index]
            // Indexes 5 and above match no branch and get no row.
            when (index) {
                0 -> bindItem1(item)
                1 -> bindItem2(item)
                2 -> bindItem3(item)
                3 -> bindItem4(item)
                4 -> bindItem5(item)
            }
        }
    }

    fun bindItem1(item: Item3) {
        infobox.item_infobox1.visibility = View.VISIBLE
        (item.data as WordItemData).let {
            infobox.text_content1.text = item.content
            infobox.text_grammer1.text = it.grammar.formatText(2)
            infobox.text_mean1.text = it.meaning.formatText(3)
        }
        // The lambda captures this item, so a tap opens the word shown in this row.
        infobox.item_infobox1.setOnClickListener { view -> openLink1(item, view) }
    }

    fun bindItem2(item: Item3) {
        infobox.item_infobox2.visibility = View.VISIBLE
        (item.data as WordItemData).let {
            infobox.text_content2.text = item.content
            infobox.text_grammer2.text = it.grammar.formatText(2)
            infobox.text_mean2.text = it.meaning.formatText(3)
        }
        infobox.item_infobox2.setOnClickListener { view -> openLink2(item, view) }
    }

    fun bindItem3(item: Item3) {
        infobox.item_infobox3.visibility = View.VISIBLE
        (item.data as WordItemData).let {
            infobox.text_content3.text = item.content
            infobox.text_grammer3.text = it.grammar.formatText(2)
            infobox.text_mean3.text = it.meaning.formatText(3)
        }
        infobox.item_infobox3.setOnClickListener { view -> openLink3(item, view) }
    }

    fun bindItem4(item: Item3) {
        infobox.item_infobox4.visibility = View.VISIBLE
        (item.data as WordItemData).let {
            infobox.text_content4.text = item.content
            infobox.text_grammer4.text = it.grammar.formatText(2)
            infobox.text_mean4.text = it.meaning.formatText(3)
        }
        infobox.item_infobox4.setOnClickListener { view -> openLink4(item, view) }
    }

    fun bindItem5(item: Item3) {
        infobox.item_infobox5.visibility = View.VISIBLE
        (item.data as WordItemData).let {
            infobox.text_content5.text = item.content
            infobox.text_grammer5.text = it.grammar.formatText(2)
            infobox.text_mean5.text = it.meaning.formatText(3)
        }
        infobox.item_infobox5.setOnClickListener { view -> openLink5(item, view) }
    }

    fun bind(infoboxData: InfoboxData, parent: ViewGroup) {
        this.infoboxData = infoboxData
        // The !! throws NullPointerException when ActivityStack has no current activity.
        activity = ActivityStack.currentActivity()!!
        infobox = LayoutInfoboxConfuse(activity)

        parent.addView(infobox)
        bindHeader()
        bindItems()
    }
    companion object {
        /**
         * Each link puts the item id under the key "item_id" in a new Bundle and passes it to
         * ActivityStack.navigateToItem.
         */
        fun openLink1(linkItem: Item3, view: View) = ActivityStack.navigateToItem(Bundle().apply { putInt("item_id", linkItem.id) })
        fun openLink2(linkItem: Item3, view: View) = ActivityStack.navigateToItem(Bundle().apply { putInt("item_id", linkItem.id) })
        fun openLink3(linkItem: Item3, view: View) = ActivityStack.navigateToItem(Bundle().apply { putInt("item_id", linkItem.id) })
        fun openLink4(linkItem: Item3, view: View) = ActivityStack.navigateToItem(Bundle().apply { putInt("item_id", linkItem.id) })
        fun openLink5(linkItem: Item3, view: View) = ActivityStack.navigateToItem(Bundle().apply { putInt("item_id", linkItem.id) })
    }
}

/** A linked word's grammar or meaning, cut to its first lines. */
fun String.formatText(maxLines: Int): String = FormatUtil.formatLines(this, maxLines)
