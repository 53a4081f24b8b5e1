/*
 * Switches the quiz's answer area between five states and wires its views. onViewChanged finds the
 * right, wrong and result views and hands them to the navigator, the result view and the
 * wrong-result controller. initialize and setQuizSub must run before onViewChanged, which writes
 * into the quiz block and the navigator. bindItem starts each item at STATE_QUESTION with combo
 * counting on. checkAnswer builds the result data, then goes to onRight or STATE_WRONG. Each
 * changeState first hides every panel, then shows only the one for the new state.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.QuizFragment
import lib.wordbit.quiz.result3.ResultData
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener

/**
 * The quiz flow under the question. An answer is checked against the right one: right counts the
 * combo (on the first try) and, unless simple mode goes straight on, shows the right panel and the
 * result; wrong shows the wrong panel, whose retry asks again and whose answer button shows the
 * result. Next, on the navigator, moves to the next item.
 */
open class QuizAnswerView : OnViewChangedListener {
    lateinit var quizFragment: QuizFragment
    lateinit var mQuizBlock: QuizController
    /**
     * These helpers are created with this view and receive their views in onViewChanged.
     */
    val navigator = QuizNavigator()
    val wrongResult = WrongResultController()
    val resultView = QuizResultView()

    private lateinit var item: Item3
    private lateinit var containerRight: View
    private lateinit var textMainContentRight: TextView
    private lateinit var textComboRight: TextView
    private lateinit var textCorrectAnswer: TextView
    private lateinit var textQuestion: TextView

    /**
     * Only changeState writes state. It starts at STATE_QUESTION.
     */
    var state = STATE_QUESTION
        private set

    fun initialize(fragment: QuizFragment) {
        quizFragment = fragment
        navigator.fragment = fragment
    }

    fun setQuizSub(quizBlock: QuizController) {
        mQuizBlock = quizBlock
    }

    override fun onViewChanged(hasViews: HasViews) {
        containerRight = hasViews.internalFindViewById(R.id.container_right)
        textMainContentRight = hasViews.internalFindViewById(R.id.text_main_content_right)
        textComboRight = hasViews.internalFindViewById(R.id.text_combo_right)
        textCorrectAnswer = hasViews.internalFindViewById(R.id.text_correct_answer)
        textQuestion = hasViews.internalFindViewById(R.id.text_question)
        // The quiz block's background and the navigator's view are found in this layout and handed
        // over here.
        mQuizBlock.bgQuiz = hasViews.internalFindViewById(R.id.bg_quiz)
        navigator.navigator = hasViews.internalFindViewById(R.id.navigator)
        hasViews.internalFindViewById<View>(R.id.button_quiz_next).setOnClickListener { quizFragment.subscribeNext() }
        hasViews.internalFindViewById<View>(R.id.button_quiz_close).setOnClickListener { quizFragment.closeAppInQuizResult() }
        resultView.apply {
            containerDetail = hasViews.internalFindViewById(R.id.container_detail)
            layoutDefinition = hasViews.internalFindViewById(R.id.layout_definition)
            headerDefinition = hasViews.internalFindViewById(R.id.header_definition)
            textDefinition = hasViews.internalFindViewById(R.id.text_definition)
            layoutExample = hasViews.internalFindViewById(R.id.layout_example)
            wordExamples = ExampleListView().apply {
                headerView = hasViews.internalFindViewById(R.id.text_example_header)
                exampleView1 = hasViews.internalFindViewById(R.id.example_1)
                exampleView2 = hasViews.internalFindViewById(R.id.example_2)
                exampleView3 = hasViews.internalFindViewById(R.id.example_3)
                exampleView4 = hasViews.internalFindViewById(R.id.example_4)
                exampleView5 = hasViews.internalFindViewById(R.id.example_5)
            }
            wordInfobox = WordInfoboxController().apply { containerWordInfobox = hasViews.internalFindViewById(R.id.container_word_infobox) }
            layoutOthers = hasViews.internalFindViewById(R.id.layout_others)
            headerOthers = hasViews.internalFindViewById(R.id.header_others)
            // The three other-answer rows share one inner layout, so each field is looked up
            // inside its own row, in list order 1, 2, 3.
            val others = listOf(R.id.layout_other_1, R.id.layout_other_2, R.id.layout_other_3).map { hasViews.internalFindViewById<View>(it) }
            textWordOther1 = others[0].findViewById(R.id.text_word_other)
            textGrammarOther1 = others[0].findViewById(R.id.text_grammar_other)
            markMyAnswer1 = others[0].findViewById(R.id.mark_my_answer)
            textMeanOther1 = others[0].findViewById(R.id.text_mean_other)
            textWordOther2 = others[1].findViewById(R.id.text_word_other)
            textGrammarOther2 = others[1].findViewById(R.id.text_grammar_other)
            markMyAnswer2 = others[1].findViewById(R.id.mark_my_answer)
            textMeanOther2 = others[1].findViewById(R.id.text_mean_other)
            textWordOther3 = others[2].findViewById(R.id.text_word_other)
            textGrammarOther3 = others[2].findViewById(R.id.text_grammar_other)
            markMyAnswer3 = others[2].findViewById(R.id.mark_my_answer)
            textMeanOther3 = others[2].findViewById(R.id.text_mean_other)
        }
        wrongResult.apply {
            containerWrong = hasViews.internalFindViewById(R.id.container_wrong)
            layoutResultWrong = hasViews.internalFindViewById(R.id.layout_result_wrong)
            textMainContentWrong = hasViews.internalFindViewById(R.id.text_main_content_wrong)
            textComboWrong = hasViews.internalFindViewById(R.id.text_combo_wrong)
            navigatorWrong = hasViews.internalFindViewById(R.id.navigator_wrong)
            buttonRetry = hasViews.internalFindViewById(R.id.button_retry)
            textRetry3 = hasViews.internalFindViewById(R.id.text_retry3)
            buttonAnswer3 = hasViews.internalFindViewById(R.id.button_answer3)
            textAnswer3 = hasViews.internalFindViewById(R.id.text_answer3)
            guideButtonRetry = hasViews.internalFindViewById(R.id.guide_button_retry)
            // The wrong panel's retry and answer buttons go to WrongResultController. initFonts
            // runs once its views exist.
            buttonRetry.setOnClickListener { onRetryClick(it) }
            buttonAnswer3.setOnClickListener { onResultDismiss() }
            initFonts()
        }
    }

    fun bindItem(item: Item3) {
        this.item = item
        // Each new item turns combo counting back on; a wrong answer turns it off until the next
        // item.
        QuizMode.isComboEnabled = true
        changeState(STATE_QUESTION)
    }

    fun refresh() {
        textCorrectAnswer.setTextColor(ThemeHelper.getNormalTextColor())
    }

    /** No item could be loaded: the question says so. */
    fun showFailure() {
        textQuestion.setText(R.string.quiz_no_item)
    }

    fun checkAnswer() {
        val userAnswer = mQuizBlock.userAnswer
        // The other choices are the loaded word items without the asked one, matched by id. A null
        // list gives none.
        val others = mQuizBlock.wordItems.orEmpty().filter { it.getId() != item.getId() }
        val resultBlock = quizFragment.mResultBlock
        // The result data is set before the check, so the right and wrong paths show the same
        // result.
        resultBlock.data = ResultData(QuizMode.kindOf(QuizMode.currentType()), item, userAnswer, BaseView.meaningOf(item), others)
        wrongResult.setResultBlock(resultBlock)
        // isRight rejects a blank answer before comparing, so for example "  " goes to STATE_WRONG
        // even against a blank correct answer.
        if (isRight(userAnswer, mQuizBlock.correctAnswer)) onRight() else changeState(STATE_WRONG)
    }

    private fun onRight() {
        // The combo grows only if no wrong answer was given for this item, so a right answer after
        // a retry does not count.
        if (QuizMode.isComboEnabled) QuizStatus.incrementCombo()
        // The status panel redraws after the combo may have changed.
        mQuizBlock.statusPanel.refresh()
        // Simple mode skips the right panel and moves on at once.
        if (QuizSettings.isSimpleMode()) quizFragment.subscribeNext() else changeState(STATE_RIGHT)
    }

    fun changeState(state: Int) {
        // Leaving the wrong state stops its retry timer, if one is running.
        if (this.state == STATE_WRONG && wrongResult.timer != null) wrongResult.cancelRetryTimer()
        this.state = state
        // Every panel is hidden first, so only the new state's views show. STATE_QUESTION shows
        // none of these panels.
        containerRight.visibility = View.GONE
        textCorrectAnswer.visibility = View.GONE
        wrongResult.hideWrongLayouts()
        hideResult()
        when (state) {
            STATE_RIGHT -> {
                containerRight.visibility = View.VISIBLE
                // The right panel shows the correct answer and the updated combo text.
                textMainContentRight.text = mQuizBlock.correctAnswer
                textComboRight.text = QuizStatus.textComboCount
                showResult()
            }
            // Retry redraws the question and shows no panel.
            STATE_RETRY -> quizFragment.mResultBlock.questionBlock.refresh()
            STATE_WRONG -> {
                wrongResult.showWrongResult()
                QuizMode.isComboEnabled = false
                mQuizBlock.statusPanel.refresh()
            }
            STATE_RESULT -> {
                // The result state shows the correct answer and the result details, without the
                // right panel.
                textCorrectAnswer.text = mQuizBlock.correctAnswer
                textCorrectAnswer.visibility = View.VISIBLE
                showResult()
            }
        }
    }

    private fun showResult() {
        resultView.bind(quizFragment.mResultBlock)
        resultView.display()
    }

    private fun hideResult() {
        // Hiding needs only the detail container. Its content stays until the next bind.
        resultView.containerDetail.visibility = View.GONE
    }

    companion object {
        const val STATE_QUESTION = 1
        const val STATE_RIGHT = 2
        const val STATE_RETRY = 3
        const val STATE_WRONG = 4
        const val STATE_RESULT = 5

        /** An empty answer is never right. */
        fun isRight(userAnswer: String, correctAnswer: String): Boolean =
            userAnswer.isNotBlank() && TextCompare.matches(userAnswer, correctAnswer)
    }
}
