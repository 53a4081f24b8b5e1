package unnamed

import android.view.View
import android.widget.ScrollView

object ScrollUtil {
    /** Scrolls so that the view's top (plus offset) is at the top of the scroll view. */
    fun scrollToView(view: View, scrollView: ScrollView, offset: Int) {
        var top = view.top
        var parent = view.parent
        while (parent is View && parent !== scrollView) {
            top += parent.top
            parent = parent.parent
        }
        scrollView.post { scrollView.smoothScrollTo(0, top + offset) }
    }
}
