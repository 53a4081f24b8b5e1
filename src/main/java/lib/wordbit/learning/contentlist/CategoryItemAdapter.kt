/*
 * Feeds item summaries to a scrolling list. refreshData reloads mItemList from the repository and
 * returns the row of the item the adapter was built with. When the access manager reports access,
 * the load is a query scoped to the user; otherwise it is the full list. Each bind fills mHolder
 * from one summary: a category header on every tenth row, a mark on the repository's current item,
 * the content text and a click handler. Rows come only from mItemList, so nothing shows until
 * refreshData has run.
 */
package lib.wordbit.learning.contentlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import lib.wordbit.R
import lib.wordbit.data.data3.Item3

import unnamed.AccessException
import unnamed.AccessManager
import unnamed.ItemRepository
import unnamed.ItemSummary

class CategoryItemAdapter : BaseItemAdapter {

    /**
     * refreshData replaces this list; getItemCount and every bind read it.
     */
    var mItemList: MutableList<ItemSummary> = mutableListOf()


    constructor(item: Item3, listener: ItemActionListener) : super(item, listener) {
        mCurrentItem = item
        mItemListener = listener
    }

    private fun updateCurrentItemMark(summary: ItemSummary) {
        val currentItem = ItemRepository.getCurrentItem()

        currentItem?.let {
            // The mark shows only when both the item id and the category id match; with no current
            // item the visibility is left unchanged.
            val marked = (it.id == summary.itemId())
            val categoryEq = (it.categoryId == summary.categoryId())
            mHolder.image_current_mark.visibility = if (marked && categoryEq) View.VISIBLE else View.INVISIBLE
        }

    }

    // Shows the category header on the first item of every ten.
    private fun updateHeader(index: Int, summary: ItemSummary) {
        val number = index + 1
        // Index 0, 10 and 20 give numbers 1, 11 and 21, which show the header; index 9 gives 10,
        // which hides it.
        val isFirstOfTen: Boolean = number % 10 == 1

        mHolder.text_category.visibility = if (isFirstOfTen) View.VISIBLE else View.GONE

        if (isFirstOfTen) {

            val category = ItemRepository.findCategory(summary.categoryId())
            // Shows the category name, the 1-based row number and the total count, e.g. "Verbs (11
            // / 35)".
            mHolder.text_category.text = "%s (%d / %d)".format(category.name(), number, mItemList.size)
        }
    }

    private fun updateMainContent(summary: ItemSummary) {

        // Binding runs on the main thread, so the text is set directly.
        mHolder.text_content.text = summary.content()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    @Throws(AccessException::class)
    override fun refreshData(): Int {
        var position = 0

        mItemList.clear()

        val accessManager = AccessManager.instance()
        if (accessManager.hasAccess()) {
            mItemList = ItemRepository.listItemSummaries(accessManager.resolve(accessManager.accessKey), accessManager.currentUserId()).toMutableList()
        } else {
            mItemList = ItemRepository.listAllSummaries().toMutableList()
        }

        // The first matching id wins; if the adapter's item is absent the position stays 0.
        for ((index, summary) in mItemList.withIndex()) {
            if (summary.itemId() == mCurrentItem.id) {
                position = index
                break
            }
        }
        return position
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = mItemList[position]

        mHolder.category_id = item.categoryId()
        mHolder.item_id = item.itemId()
        updateHeader(position, item)
        updateCurrentItemMark(item)
        updateMainContent(item)

        mHolder.layout_item.setOnClickListener {
            // A null listener makes the click do nothing; the click passes the category id and
            // item id.
            mItemListener?.onItemAction(item.categoryId(), item.itemId())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_list, parent, false)
        return ViewHolder(view)
    }
}
