package unnamed

import lib.page.core.BaseActivity2
import lib.wordbit.data.data3.Item3
import lib.wordbit.learning.LearningFragment

/** The learning screen's action bar; a new category list or item is loaded through the fragment. */
open class LearningActionBar : ClockBarController() {
    lateinit var learningFragment: LearningFragment

    fun initialize(fragment: LearningFragment) {
        this.learningFragment = fragment
        attachFragment(fragment)
    }

    override fun onWordChanged(move: ItemNavigator.Move) = learningFragment.subscribeItem(move)

    override fun onListChanged(move: ItemNavigator.Move) = learningFragment.subscribeCategory(move)

    open fun bind(item: Item3) = updateCategoryInfo(item)

    open fun refresh() {
        updateClockDisplay()
        updateRepeatCount()
    }

    open fun onLoadFailed() = setCategoryTexts(null, "")

    /** The simple bar hides the function buttons. */
    open fun setSimple(isShow: Boolean) = setFunctionsVisible(!isShow)

    open fun onSearchClick() = ActivityStack.setSearchDrawerVisible(true)

    open fun onWordListClick() = ContentListDialog(learningFragment.requireActivity() as BaseActivity2).withFragment(learningFragment).show()
}
