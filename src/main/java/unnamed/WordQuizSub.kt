package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.QuizFragment
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener

/**
 * The word quiz: an elementary item is spelled, a word is asked by four choices, the meaning or,
 * switched, the word. It holds the question's views; the choices and spelling questions share them.
 */
open class WordQuizSub : OnViewChangedListener {
    lateinit var quizFragment: QuizFragment
    lateinit var quizBlock: QuizController
    lateinit var textQuestion: TextView
    lateinit var choiceButtons: List<Button>
    lateinit var editSpelling: EditText

    val mSpellingSub = SpellingQuizView(this)
    val mX1Sub = ChoiceQuizView(this, false)
    val mX1SwitchSub = ChoiceQuizView(this, true)

    fun initialize(fragment: QuizFragment) {
        quizFragment = fragment
        listOf(mSpellingSub, mX1Sub, mX1SwitchSub).forEach { it.setQuizFragment(fragment) }
    }

    fun setQuizSub(quizBlock: QuizController) {
        this.quizBlock = quizBlock
    }

    override fun onViewChanged(hasViews: HasViews) {
        textQuestion = hasViews.internalFindViewById(R.id.text_question)
        editSpelling = hasViews.internalFindViewById(R.id.edit_spelling)
        choiceButtons = listOf(R.id.button_choice_1, R.id.button_choice_2, R.id.button_choice_3, R.id.button_choice_4)
            .map { hasViews.internalFindViewById<Button>(it) }
        choiceButtons.forEachIndexed { index, button ->
            button.setOnClickListener {
                if (QuizMode.currentType() == QuizMode.Type.x1CHOICE_SWITCH) mX1SwitchSub.onChoice(index) else mX1Sub.onChoice(index)
            }
        }
        hasViews.internalFindViewById<Button>(R.id.button_spelling_check).setOnClickListener { mSpellingSub.check() }
    }

    open fun showItem(item: Item3, skipAnimation: Boolean) {
        QuizMode.type = typeOf(item, QuizMode.switchMode)
        when (QuizMode.type) {
            QuizMode.Type.SPELLING -> mSpellingSub.setItem(item)
            QuizMode.Type.x1CHOICE_SWITCH -> mX1SwitchSub.setItem(item)
            else -> mX1Sub.setItem(item)
        }
    }

    companion object {
        fun typeOf(item: Item3, mode: QuizMode.Mode): QuizMode.Type = when {
            item.getType() == Item3.Type.ELEMENTRY -> QuizMode.Type.SPELLING
            mode == QuizMode.Mode.NORMAL -> QuizMode.Type.x1CHOICE
            mode == QuizMode.Mode.SWITCH -> QuizMode.Type.x1CHOICE_SWITCH
            RandomUtil.nextInt(2) == 0 -> QuizMode.Type.x1CHOICE
            else -> QuizMode.Type.x1CHOICE_SWITCH
        }
    }
}
