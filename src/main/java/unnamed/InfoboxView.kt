/*
 * Creates a vertical infobox inside a given parent and fills its header and content text from
 * InfoboxData. attachInfobox must run before either bind method, since it sets the data, activity
 * and layout they use.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import lib.wordbit.infobox.LayoutInfoboxVertical

open class InfoboxView {
    open lateinit var activity : Activity
    private lateinit var infoboxData : InfoboxData
    open lateinit var infobox : LayoutInfoboxVertical

    fun bindHeader() {
        infobox.header_info.text = infoboxData.headerText()
    }

    fun bindContent() {
        val content: List<String> = infoboxData.contentLines()
        val strB = StringBuffer()
        // Puts a newline only between lines, so an empty list leaves empty content.
        for (counter in 0..content.size - 1) {
            if (counter > 0)
                strB.append("\n")
            strB.append(content[counter])
        }
        infobox.text_info_content.text = strB.toString()
    }

    open fun attachInfobox(infoboxData: InfoboxData, parent : ViewGroup) {
        this.infoboxData = infoboxData

        activity = ActivityStack.currentActivity()!!

        infobox = LayoutInfoboxVertical(activity)
        parent.addView(infobox)
        bindHeader()
        bindContent()
    }
}
