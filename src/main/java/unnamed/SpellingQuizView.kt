package unnamed

/** The meaning is asked and the word typed; the hint gives its first letters by difficulty. */
class SpellingQuizView(private val sub: WordQuizSub) : BaseView() {
    override val correctAnswer: String
        get() = wordOf(mItem)

    override val userAnswer: String
        get() = sub.editSpelling.text.toString()

    override fun refresh() {
        if (!hasItem()) return
        mAnswered = false
        mLocked = false
        sub.textQuestion.text = meaningOf(mItem)
        sub.editSpelling.setText("")
        sub.editSpelling.hint = hint(correctAnswer, QuizMode.difficulty)
    }

    fun check() {
        if (!mLocked) submit()
    }

    companion object {
        fun hint(word: String, difficulty: QuizMode.Difficulty): String {
            val given = givenCount(word.length, difficulty)
            return word.mapIndexed { index, c -> if (index < given || c == ' ') c else '_' }.joinToString(" ")
        }
    }
}
