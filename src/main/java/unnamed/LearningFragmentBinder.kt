/*
 * Single-method contract for handing a LearningFragment to an implementer.
 */
package unnamed

import lib.wordbit.learning.LearningFragment

interface LearningFragmentBinder {
    fun bindLearningFragment(learningFragment: LearningFragment)
}
