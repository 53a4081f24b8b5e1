package unnamed

import lib.wordbit.learning.LearningFragment

/** The sentence card of the learning screen. */
open class SentenceSub : AbstractItemView() {
    lateinit var learningFragment: LearningFragment

    fun initialize(fragment: LearningFragment) {
        this.learningFragment = fragment
        onInit()
    }

    fun height(): Int = layout_main.height
}
