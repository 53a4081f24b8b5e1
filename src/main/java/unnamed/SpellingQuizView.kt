package unnamed

import lib.wordbit.data.data3.Item3

/**
 * The word is typed from its meaning (or, without one, its reading) and its first example with the
 * word left out; the hint gives its first letters by difficulty.
 */
class SpellingQuizView(private val sub: WordQuizSub) : BaseView() {
    override val correctAnswer: String
        get() = wordOf(mItem)

    override val userAnswer: String
        get() = sub.editSpelling.text.toString()

    override fun refresh() {
        if (!hasItem()) return
        mAnswered = false
        mLocked = false
        sub.textQuestion.text = question(mItem)
        sub.editSpelling.setText("")
        sub.editSpelling.hint = hint(correctAnswer, QuizMode.difficulty)
    }

    fun check() {
        if (!mLocked) submit()
    }

    companion object {
        fun question(item: Item3): String {
            val data = item.getData()
            val clue = meaningOf(item).ifBlank { data.getPronunciations().firstOrNull().orEmpty() }
            val example = data.getExampleList().firstOrNull()?.substringBefore('|')?.replace(wordOf(item), "___", true)
            return listOf(clue, example.orEmpty()).filter { it.isNotBlank() }.joinToString("\n")
        }

        fun hint(word: String, difficulty: QuizMode.Difficulty): String {
            val given = givenCount(word.length, difficulty)
            return word.mapIndexed { index, c -> if (index < given || c == ' ') c else '_' }.joinToString(" ")
        }
    }
}
