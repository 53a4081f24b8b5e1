/*
 * An item navigator for the quiz screen that shows loaded items through the quiz fragment's block
 * panels and reports failures in its answer panel. checkFragment stores the fragment only if none
 * is stored yet, while attachFragment always replaces it. getQuizFragment throws if neither has
 * run before an item or failure arrives. displayItem records the item on the navigator, the
 * fragment and the repository, then routes it to a sub-view by type and refreshes the panels.
 */
package unnamed

import androidx.fragment.app.Fragment

import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.QuizFragment

open class QuizItemController : ItemNavigator() {
    private lateinit var quizFragment: QuizFragment

    override fun onFailure() {
        getQuizFragment().mQuizBlock.answerPanel.showFailure()
    }

    /**
     * Loaded items are shown with animation, because skipAnimation is false.
     */
    override fun onItemLoaded(item: Item3?) {
        displayItem(item, false)
    }
    open fun getQuizFragment(): QuizFragment {
        return this.quizFragment
    }
    /**
     * The cast throws if the fragment is not a QuizFragment.
     */
    open fun checkFragment(fragment: Fragment) {
        if (!this::quizFragment.isInitialized) {
            setQuizFragment(fragment as QuizFragment)
        }
    }
    open fun setQuizFragment(quizFragment: QuizFragment) {
        this.quizFragment = quizFragment
    }

    open fun displayItem(item: Item3?, skipAnimation: Boolean) {
        // A null item returns before any state is changed.
        val curItem = item ?: return

        currentItem = curItem
        getQuizFragment().setCurrentItem(currentItem)
        ItemRepository.setCurrentItem(currentItem)

        // Other types update no sub-view, but the panels below still refresh.
        when (curItem.type) {
            Item3.Type.WORD,
            Item3.Type.ELEMENTRY -> getQuizFragment().mQuizBlock.wordSub.showItem(currentItem, skipAnimation)
            Item3.Type.SENTENCE -> getQuizFragment().mQuizBlock.sentenceSub.onItemSelected(currentItem, skipAnimation)
            Item3.Type.PATTERN -> getQuizFragment().mQuizBlock.patternSub.onItemSelected(currentItem, skipAnimation)
            else -> {}
        }

        getQuizFragment().mQuizBlock.answerPanel.bindItem(currentItem)
        getQuizFragment().mQuizBlock.answerPanel.refresh()
        getQuizFragment().mQuizBlock.infoPanel.bindItem(currentItem)
        getQuizFragment().mQuizBlock.statusPanel.refresh()
        getQuizFragment().mQuizBlock.infoPanel.refresh()
    }

    /**
     * Unlike checkFragment, this always replaces the stored fragment.
     */
    override fun attachFragment(fragment: Fragment) {
        super.attachFragment(fragment)

        setQuizFragment(fragment as QuizFragment)
    }
}
