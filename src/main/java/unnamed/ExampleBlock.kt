/*
 * A block tied to a content popup activity. It shows its header and content, or hides its root,
 * depending on shouldHide. On each bind it collapses the content and scrolls the popup back to the
 * top.
 */
package unnamed

import android.view.View
import android.widget.ScrollView

import lib.wordbit.data.data3.Item3
import lib.wordbit.editedlist.ContentPopupActivity

open class ExampleBlock : BaseBlock() {

    lateinit var activity: ContentPopupActivity

    /**
     * Must run before bind, because bind's posted scroll reads the lateinit activity.
     */
    open fun attach(activity: ContentPopupActivity) {
        super.initBlock()
        this.activity = activity
    }

    override fun updateVisibility() {
        if (shouldHide()) {
            rootLayout().visibility = View.GONE
        } else {
            rootLayout().visibility = View.VISIBLE
            updateHeader()
            updateContent()
        }
    }

    override fun bind(item: Item3) {
        super.bind(item)

        // always hide contents default
        hideContent()

        // always scroll top
        anchorView().post {
            // Posted to the view's message queue, so the scroll runs after bind returns rather
            // than during it.
            activity.scroll.fullScroll(ScrollView.FOCUS_UP)
        }
    }

    fun hideContent() {
        contentLayout().visibility = View.GONE
    }
}
