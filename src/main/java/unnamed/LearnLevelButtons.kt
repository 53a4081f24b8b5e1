/*
 * Shows whether the current item is in each learn-level list and in favourites, and writes a
 * tapped choice back through CategoryItems. onFragmentAttached keeps the fragment and bind keeps
 * the item, then refreshState reads membership into the buttons' selected state. Clicks write
 * first and then call refreshState again, so the buttons show what was stored.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import lib.wordbit.data.data3.Item3
import lib.wordbit.learning.LearningFragment

/** The learn-level buttons (unknown 1, uncertain 2, learned 3) and the favourite toggle of the shown item. */
open class LearnLevelButtons : FragmentLifecycleAdapter() {
    /**
     * lateinit: initView, and refreshState once an item is set, throw
     * UninitializedPropertyAccessException until these are assigned (LearnLevelButtons_ does it in
     * onViewChanged).
     */
    lateinit var buttonUnknown: ImageButton
    lateinit var buttonUncertain: ImageButton
    lateinit var buttonLearned: ImageButton
    lateinit var buttonFavorite: ImageButton
    var learningFragment: LearningFragment? = null
    var item: Item3? = null

    override fun onFragmentAttached(fragment: LearningFragment) {
        super.onFragmentAttached(fragment)
        this.learningFragment = fragment
    }

    open fun attach(activity: Activity) {
        super.initialize()
    }

    open fun initView() {
        ThemeHelper.styleLearnLevelButtons(buttonUnknown, buttonUncertain, buttonLearned)
        buttonFavorite.setImageResource(ThemeHelper.getFavoriteIcon())
    }

    override fun bind(item: Item3) {
        this.item = item
        refreshState()
    }

    fun refreshState() {
        // With no item bound, nothing is read and the buttons keep their last state.
        val id = item?.getId() ?: return
        // Each button is set on its own from its list, so the buttons show whatever CategoryItems
        // holds.
        buttonUnknown.isSelected = CategoryItems.isInUserDefineCategory(1, id)
        buttonUncertain.isSelected = CategoryItems.isInUserDefineCategory(2, id)
        buttonLearned.isSelected = CategoryItems.isInUserDefineCategory(3, id)
        buttonFavorite.isSelected = CategoryItems.isInUserDefineCategory(LevelCodes.CategoryCodes.getFavoriteCode(), id)
    }

    /** With "OK = next" on, marking an item learned moves on to the next one. */
    open fun onLevelClick(view: View, level: Int) {
        val current = item ?: return
        CategoryItems.setLearnLevel(current, level)
        refreshState()
        // Only level 3 moves on. For example, with okButtonNext on, tapping learned stores level
        // 3, refreshes, then asks the navigator for the next item; with no fragment attached,
        // nothing moves.
        if (level == 3 && AppSettings.okButtonNext) learningFragment?.mNavigator?.next()
    }

    open fun onFavoriteClick(view: View) {
        item?.let { CategoryItems.toggleFavorite(it) }
        refreshState()
    }
}
