/*
 * Holds a quiz controller and an ordering sub-view, and passes the controller's quiz fragment and
 * the selected items on to that view. setQuizBlock must be called and mOrderingSub must be
 * assigned before syncOrderingWithQuiz or refreshOrdering, or the lateinit read throws.
 */
package unnamed

import androidx.fragment.app.Fragment

import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.QuizFragment

/**
 * 문장 배열 퀴즈 중심 처리하는 클래스
 */
open class OrderingQuizBase {

    lateinit var mQuizBlock: QuizController
    lateinit var mOrderingSub: BaseView

    open fun refreshOrdering() {
        getOrderingSub().refresh()
    }

    fun getOrderingPatternType (): QuizMode.Type {
        return QuizMode.Type.ORDERING_PATTERN
    }

    open fun getOrderingSub (): BaseView {
        return mOrderingSub
    }

    /**
     * The fragment is handed over before the refresh, so the view redraws with the current quiz.
     */
    open fun syncOrderingWithQuiz () {
        getOrderingSub().setQuizFragment(mQuizBlock.quizFragment)
        refreshOrdering()
    }

    open fun bindFragment (fragment: Fragment) {
        val quizFragment = fragment as QuizFragment
    }

    open fun setQuizBlock (quizSub: QuizController) {
        this.mQuizBlock = quizSub
    }

    open fun onItemSelected (item: Item3, refresh: Boolean) {
        var type = getOrderingPatternType()
        if (refresh) {
            type = QuizMode.Type.ORDERING_PATTERN
        }
        if (type == QuizMode.Type.ORDERING_PATTERN) {
            getOrderingSub().setItem(item)
        }
    }
}
