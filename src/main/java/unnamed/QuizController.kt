/*
 * Routes quiz answers and screen state to the sub-quiz and views that match the current quiz mode.
 * attachFragment stores the fragment and then runs the component injection, which receives both
 * the fragment and this controller. The lateinit views and sub-quizzes must be assigned before any
 * getter or setter reads them.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.QuizFragment

open class QuizController {
    open lateinit var actionBar: QuizToolbarController
    open lateinit var navigator: QuizNavigator
    open lateinit var bgQuiz: LinearLayout
    open lateinit var container: QuizToolbarController
    open lateinit var quizFragment: QuizFragment

    open lateinit var wordSub: WordQuizSub
    open lateinit var sentenceSub: OrderingQuizBase
    open lateinit var patternSub: OrderingQuizBase

    open lateinit var answerPanel: QuizAnswerView
    open lateinit var infoPanel: QuizPanelView
    open lateinit var statusPanel: QuizStatusView

    /**
     * Each answer getter picks its sub-quiz by QuizMode.currentType(); any mode outside the five
     * listed gives an empty string.
     */
    open val correctAnswer: String
        get() = when(QuizMode.currentType()) {
            QuizMode.Type.SPELLING -> wordSub.mSpellingSub.correctAnswer
            QuizMode.Type.x1CHOICE -> wordSub.mX1Sub.correctAnswer
            QuizMode.Type.x1CHOICE_SWITCH -> wordSub.mX1SwitchSub.correctAnswer
            QuizMode.Type.ORDERING_SENTENCE -> sentenceSub.mOrderingSub.correctAnswer
            QuizMode.Type.ORDERING_PATTERN -> patternSub.mOrderingSub.correctAnswer
            else -> ""
        }

    open val userAnswer: String
        get() = when(QuizMode.currentType()) {
            QuizMode.Type.SPELLING -> wordSub.mSpellingSub.userAnswer
            QuizMode.Type.x1CHOICE -> wordSub.mX1Sub.userAnswer
            QuizMode.Type.x1CHOICE_SWITCH -> wordSub.mX1SwitchSub.userAnswer
            QuizMode.Type.ORDERING_SENTENCE -> sentenceSub.mOrderingSub.userAnswer
            QuizMode.Type.ORDERING_PATTERN -> patternSub.mOrderingSub.userAnswer
            else -> ""
        }

    /**
     * Only the two choice modes have choice items; every other mode gives null.
     */
    open val wordItems: MutableList<Item3>?
        get() = when (QuizMode.currentType()) {
            QuizMode.Type.x1CHOICE -> wordSub.mX1Sub.choiceItems
            QuizMode.Type.x1CHOICE_SWITCH -> wordSub.mX1SwitchSub.choiceItems
            else -> null
        }


    open fun onStop() {
        clearState()
    }

    /**
     * Throws ClassCastException for any fragment other than QuizFragment. quizFragment is set
     * first because registerEvents passes it to the provider.
     */
    open fun attachFragment(fragment: Fragment) {
        quizFragment = fragment as QuizFragment
        registerEvents()
    }

    fun clearState() {

    }

    fun registerEvents() {

        ServiceComponent.builder().setDependencies(QuizComponentProvider(quizFragment, this)).build().inject(this)
    }

    /** The toolbar has stored the mode; this tells the user whether right answers are skipped. */
    open fun setSimpleMode(isSimple: Boolean) {
        DialogHelper.showSettingDialog(isSimple)
    }

    /**
     * Forwards to the toolbar controller, so actionBar must already be assigned.
     */
    open fun setActionBarEnabled(enabled: Boolean) {
        actionBar.setEnabled(enabled)
    }

    /**
     * Unlike INVISIBLE, GONE also frees the background's layout space; the navigator is shown or
     * hidden along with it.
     */
    open fun setBgVisible(visible: Boolean) {
        if (visible)
            bgQuiz.visibility = View.VISIBLE
        else
            bgQuiz.visibility = View.GONE

        navigator.setVisible(visible)
    }

}
