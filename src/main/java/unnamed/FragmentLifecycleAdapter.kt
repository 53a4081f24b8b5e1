/*
 * A learning component whose fragment-attached hook just calls the inherited initialize.
 */
package unnamed

import lib.wordbit.learning.LearningFragment

open class FragmentLifecycleAdapter : LearningComponent() {

    open fun onFragmentAttached(fragment: LearningFragment) {
        // override this.
        super.initialize()
    }
}
