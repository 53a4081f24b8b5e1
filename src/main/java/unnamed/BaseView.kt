package unnamed

import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.QuizFragment

/**
 * One kind of question on an item. The user's answer, once given, locks the question and goes to
 * the quiz flow to be checked; a retry unlocks it.
 */
abstract class BaseView {
    protected lateinit var mItem: Item3
    protected var mQuizFragment: QuizFragment? = null
    protected var mAnswered = false
    protected var mLocked = false

    abstract val correctAnswer: String
    abstract val userAnswer: String

    /** Shows the item's question with no answer given. */
    abstract fun refresh()

    fun setQuizFragment(fragment: QuizFragment) {
        mQuizFragment = fragment
    }

    open fun setItem(item: Item3) {
        mItem = item
        refresh()
    }

    fun setAnswered(answered: Boolean) {
        mAnswered = answered
    }

    fun setLocked(locked: Boolean) {
        mLocked = locked
    }

    /** Called when the answer was wrong; the question stays locked until a retry. */
    open fun onWrong() {}

    protected fun hasItem(): Boolean = this::mItem.isInitialized

    protected fun submit() {
        mAnswered = true
        mLocked = true
        mQuizFragment?.mQuizBlock?.answerPanel?.checkAnswer()
    }

    companion object {
        fun wordOf(item: Item3): String = item.getContent()

        /** The first meaning; the choices and the result's candidates show this one. */
        fun meaningOf(item: Item3): String = item.getData().getMeanings().firstOrNull().orEmpty()

        /** How many letters or words are given: half when easy, the first when normal, none when hard. */
        fun givenCount(size: Int, difficulty: QuizMode.Difficulty): Int = when (difficulty) {
            QuizMode.Difficulty.EASY -> size / 2
            QuizMode.Difficulty.NORMAL -> 1
            QuizMode.Difficulty.HARD -> 0
        }.coerceAtMost(maxOf(size - 1, 0))
    }
}
