package unnamed

import android.widget.ImageButton
import lib.wordbit.learning.LearningFragment
import unnamed.ItemNavigator.Move

/** The previous / next buttons under the card. */
open class LearningNavigator {
    lateinit var learningFragment: LearningFragment
    lateinit var buttonPrev: ImageButton
    lateinit var buttonNext: ImageButton

    fun initialize(fragment: LearningFragment) {
        this.learningFragment = fragment
    }

    open fun prev() = learningFragment.subscribeItem(Move.PRE)

    open fun next() = learningFragment.subscribeItem(Move.NEXT)

    open fun refresh() {
        ThemeHelper.applyPrevButtonStyle(buttonPrev)
        ThemeHelper.applyNextButtonStyle(buttonNext)
    }

    /** The buttons take input again once the new item is shown. */
    open fun resetPosition() {
        buttonPrev.isEnabled = true
        buttonNext.isEnabled = true
    }
}
