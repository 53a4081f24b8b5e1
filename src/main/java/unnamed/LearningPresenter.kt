package unnamed

import lib.wordbit.learning.LearningFragment

/** Starts the learning screen on each resume: the action bar follows the display settings. */
open class LearningPresenter {
    interface View

    lateinit var learningFragment: LearningFragment

    fun initialize(fragment: LearningFragment) {
        this.learningFragment = fragment
    }

    open fun start() {
        learningFragment.mActionBar.setRepeatVisible(learningFragment.isSupportRepeatMode)
        learningFragment.mActionBar.applyTheme()
    }
}
