/*
 * Holds the current item and, on refresh, shows the layouts for QuizMode's current type and hands
 * the item on to the quiz block's container. initialize and setQuizSub store the fragment and the
 * quiz block, onViewChanged fills the view fields, and bindItem stores the item. refresh needs all
 * of these first, since it reads mQuizBlock and the views.
 */
package unnamed

import android.view.View
import android.widget.TextView
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.QuizFragment
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener

/**
 * The item's panel: its category in the toolbar, the toolbar's state for it (type label, favourite)
 * and the question part that the current quiz type uses.
 */
open class QuizPanelView : OnViewChangedListener {
    lateinit var quizFragment: QuizFragment
    lateinit var mQuizBlock: QuizController
    /**
     * Null until bindItem is called, and refresh does nothing while it is null.
     */
    private var item: Item3? = null
    private lateinit var textCategory: TextView
    private lateinit var textQuestion: TextView
    private lateinit var layoutChoices: View
    private lateinit var layoutSpelling: View
    private lateinit var layoutOrdering: View

    fun initialize(fragment: QuizFragment) {
        quizFragment = fragment
    }

    fun setQuizSub(quizBlock: QuizController) {
        mQuizBlock = quizBlock
    }

    override fun onViewChanged(hasViews: HasViews) {
        textCategory = hasViews.internalFindViewById(R.id.text_quiz_category)
        textQuestion = hasViews.internalFindViewById(R.id.text_question)
        layoutChoices = hasViews.internalFindViewById(R.id.layout_choices)
        layoutSpelling = hasViews.internalFindViewById(R.id.layout_spelling)
        layoutOrdering = hasViews.internalFindViewById(R.id.layout_ordering)
    }

    fun bindItem(item: Item3) {
        this.item = item
    }

    fun refresh() {
        val item = item ?: return
        val type = QuizMode.currentType()
        // Both ordering types hide the question text and show the ordering layout. For example,
        // ORDERING_PATTERN shows only layoutOrdering, while x1CHOICE shows the question and
        // layoutChoices.
        val ordering = type == QuizMode.Type.ORDERING_SENTENCE || type == QuizMode.Type.ORDERING_PATTERN
        textCategory.text = item.getCategory().getName()
        textCategory.setTextColor(ThemeHelper.getNormalTextColor())
        textQuestion.setTextColor(ThemeHelper.getQuizQuestionColor())
        textQuestion.visibility = if (ordering) View.GONE else View.VISIBLE
        layoutChoices.visibility = if (type == QuizMode.Type.x1CHOICE || type == QuizMode.Type.x1CHOICE_SWITCH) View.VISIBLE else View.GONE
        layoutSpelling.visibility = if (type == QuizMode.Type.SPELLING) View.VISIBLE else View.GONE
        layoutOrdering.visibility = if (ordering) View.VISIBLE else View.GONE
        // The container gets the layout for the type before the item is bound into it.
        mQuizBlock.container.updateQuizTypeLayout()
        mQuizBlock.container.bindItem(item)
    }
}
