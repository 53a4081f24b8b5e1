package unnamed

import android.view.View

/**
 * The word card as a block: the header row (examples label and toggle) shows when the word has
 * examples or infoboxes, the content is the example list and infoboxes, which the toggle opens and closes.
 */
open class BaseBlock : WordPanel() {
    fun initBlock() = prepare()

    fun shouldHide(): Boolean = isHidden()

    fun rootLayout(): View = labelView().parent as View

    fun updateHeader() = setupViews()

    fun updateContent() = refreshContent()

    fun anchorView(): View = containerView()

    fun contentLayout(): View = contentView()

    open fun onClickToggle() {
        val open = contentLayout().visibility != View.VISIBLE
        contentLayout().visibility = if (open) View.VISIBLE else View.GONE
        toggleButton().isSelected = open
        if (open) refreshLayout()
    }
}
