package unnamed

import lib.wordbit.tutorial.TutorialActivity2

/** The tutorial screen that the tutorial pages' buttons act on. */
object TutorialRegistry {
    private var activity: TutorialActivity2? = null

    fun setActivity(activity: TutorialActivity2) {
        this.activity = activity
    }

    fun getActivity(): TutorialActivity2? = activity
}
