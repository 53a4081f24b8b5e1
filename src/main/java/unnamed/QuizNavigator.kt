package unnamed

import android.view.View
import android.widget.LinearLayout
import lib.wordbit.quiz.QuizFragment

/** The bar under the quiz with close and next; it shows with the quiz. */
class QuizNavigator {
    lateinit var fragment: QuizFragment
    lateinit var navigator: LinearLayout

    fun setVisible(visible: Boolean) {
        navigator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Ends the quiz: the flow goes back to the question, so no result is left on screen. */
    fun finishQuiz() {
        fragment.mQuizBlock.answerPanel.changeState(QuizAnswerView.STATE_QUESTION)
    }
}
