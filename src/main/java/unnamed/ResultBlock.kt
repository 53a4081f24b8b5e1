package unnamed

import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.result3.ResultData

/**
 * The last answer's result and the parts it acts on: the question on screen (which also holds the
 * choices) and the quiz flow (the answer panel).
 */
class ResultBlock(private val quizBlock: QuizController) {
    lateinit var data: ResultData

    val item: Item3
        get() = data.item

    val questionBlock: BaseView
        get() = when (QuizMode.currentType()) {
            QuizMode.Type.SPELLING -> quizBlock.wordSub.mSpellingSub
            QuizMode.Type.x1CHOICE -> quizBlock.wordSub.mX1Sub
            QuizMode.Type.x1CHOICE_SWITCH -> quizBlock.wordSub.mX1SwitchSub
            QuizMode.Type.ORDERING_SENTENCE -> quizBlock.sentenceSub.mOrderingSub
            QuizMode.Type.ORDERING_PATTERN -> quizBlock.patternSub.mOrderingSub
        }

    val choiceBlock: BaseView
        get() = questionBlock

    val quizFlow: QuizAnswerView
        get() = quizBlock.answerPanel

    val result = Result()

    /** What the user answered, shown struck through when it was wrong. */
    inner class Result {
        val mainContent: String
            get() = data.word
    }
}
