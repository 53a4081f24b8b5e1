package unnamed

import android.app.Activity
import lib.wordbit.learning.LearningFragment

/** The pattern (idiom) card: a sentence-like item with its explanation. */
open class PatternSub : AbstractItemView() {
    lateinit var learningFragment: LearningFragment

    fun initialize(fragment: LearningFragment) {
        this.learningFragment = fragment
        onInit()
    }

    open fun attach(activity: Activity) = onInit()

    fun height(): Int = layout_main.height
}
