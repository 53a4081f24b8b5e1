/*
 * Item view for the content popup that, after every bind, scrolls the popup activity's scroll view
 * back to the top.
 */
package unnamed

import android.widget.ScrollView
import lib.wordbit.data.data3.Item3
import lib.wordbit.editedlist.ContentPopupActivity

open class PopupScrollHandler : AbstractItemView() {
    private lateinit var activity: ContentPopupActivity

    override fun bind(item: Item3) {
        super.bind(item)

        // 팝업 스크롤을 맨 위로 이동
        layout_main.post { scrollToTop(this) }
    }

    /**
     * Must run before bind: the scroll posted by bind reads the lateinit activity and would throw
     * if it were unset.
     */
    open fun attachActivity(activity: ContentPopupActivity) {
        super.onInit()
        this.activity = activity
    }

    private companion object {
        private fun scrollToTop(v: PopupScrollHandler) {
            v.activity.scroll.fullScroll(ScrollView.FOCUS_UP)
        }
    }
}
