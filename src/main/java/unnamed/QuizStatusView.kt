/*
 * Binds the status text when the fragment's views arrive. On refresh it sets that text to
 * QuizStatus's combo text in the theme's normal colour, so onViewChanged must run before refresh.
 */
package unnamed

import android.widget.TextView
import lib.wordbit.R
import lib.wordbit.quiz.QuizFragment
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener

/** The combo line above the question. */
open class QuizStatusView : OnViewChangedListener {
    lateinit var quizFragment: QuizFragment
    private lateinit var textStatus: TextView

    fun initialize(fragment: QuizFragment) {
        quizFragment = fragment
    }

    override fun onViewChanged(hasViews: HasViews) {
        textStatus = hasViews.internalFindViewById(R.id.text_quiz_status)
    }

    fun refresh() {
        textStatus.text = QuizStatus.textComboCount
        textStatus.setTextColor(ThemeHelper.getNormalTextColor())
    }
}
