/*
 * Builds conjugation info boxes one at a time and keeps each box's data and view in two lists at
 * the same index. addConjuInfobox appends the data, creates a view for the current activity and
 * adds it to the parent. It then fills the view's header and formatted content using that shared
 * index. clear empties both lists together so the indices stay aligned. Boxes with a positive
 * vocbSeq show a more icon and open a ConjuDialog when clicked.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import lib.wordbit.infobox.conju.LayoutInfoboxConju

open class ConjuInfoboxBinder {
    private lateinit var mActivity: Activity
    /**
     * Index i here pairs with index i in infoboxConjus; only addConjuInfobox and clear change
     * either list.
     */
    private val infoboxDatas: MutableList<InfoboxData> = mutableListOf()
    private val infoboxConjus: MutableList<LayoutInfoboxConju> = mutableListOf()

    open fun getActivity(): Activity {
        return mActivity
    }

    open fun setActivity(activity: Activity) {
        this.mActivity = activity
    }

    fun bindHeaderText(index: Int) {
        infoboxConjus.get(index).header_info.text = infoboxDatas.get(index).headerText()
    }

    fun bindContentText(index: Int) {
        val contentList = infoboxDatas.get(index).conjugationLines()

        // Lines are joined with newlines, e.g. ["a", "b"] becomes "a\nb", before TextFormatter
        // formats the whole block.
        val buffer = StringBuffer()
        for (i in contentList.indices) {
            if (i != 0)
                buffer.append("\n")
            buffer.append(contentList.get(i))
        }
        infoboxConjus.get(index).text_conju_form.text = TextFormatter.formatText(buffer.toString())
    }

    open fun clear() {
        infoboxDatas.clear()
        infoboxConjus.clear()
    }

    open fun addConjuInfobox(infoboxData: InfoboxData, parent: ViewGroup) {
        infoboxDatas.add(infoboxData)
        setActivity(ActivityStack.getCurrentActivity()!!)
        val conjuInfobox = LayoutInfoboxConju(getActivity())
        infoboxConjus.add(conjuInfobox)
        parent.addView(conjuInfobox)
        // The new entry is last in both lists, so size - 1 is its index for the two bind calls.
        val index = infoboxDatas.size - 1
        bindHeaderText(index)
        bindContentText(index)
        val vocbSeq = infoboxData.vocbSeq()
        // A vocbSeq of zero or less hides the more icon and attaches no click listener.
        if (vocbSeq > 0) {
            conjuInfobox.image_more.visibility = View.VISIBLE
            conjuInfobox.setOnClickListener { view ->
                onMoreClicked(
                    vocbSeq,
                    view
                )
            }
        } else {
            conjuInfobox.image_more.visibility = View.GONE
        }
    }


    companion object {
        fun onMoreClicked(vocbSeq: Int, view: View) {
            val conjuDialog = ConjuDialog()
            conjuDialog.setVocbSeq(vocbSeq)
            conjuDialog.show()
        }
    }
}
