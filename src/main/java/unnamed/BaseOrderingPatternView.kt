package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.quiz.ordering.LayoutQuizOrderingExampleRow

/**
 * The ordering quiz: a sentence (or a pattern's first example) cut into words, shuffled into rows of
 * chips; tapped in order they build the answer, which is checked once every word is placed. Delete
 * takes back the last word, hint places the next right one; by difficulty the first words are given.
 */
open class BaseOrderingPatternView : BaseView(), OrderingQuiz.OnWordClickListener {
    @JvmField var questionText: TextView? = null
    @JvmField var userAnswerText: TextView? = null
    @JvmField var deleteButton: View? = null
    @JvmField var hintButton: View? = null
    @JvmField var exampleRowsScroll: View? = null
    @JvmField var exampleRowsLayout: LinearLayout? = null

    private var words: List<String> = emptyList()
    private val picked = ArrayList<TextView>()

    override val correctAnswer: String
        get() = words.joinToString(" ")

    override val userAnswer: String
        get() = picked.joinToString(" ") { it.text }

    override fun setItem(item: Item3) {
        QuizMode.type = if (item.getType() == Item3.Type.PATTERN) QuizMode.Type.ORDERING_PATTERN else QuizMode.Type.ORDERING_SENTENCE
        words = sentenceOf(item).split(" ").filter { it.isNotBlank() }
        super.setItem(item)
    }

    override fun refresh() {
        val rows = exampleRowsLayout
        if (!hasItem() || rows == null) return
        mAnswered = false
        mLocked = false
        picked.clear()
        questionText?.text = questionOf(mItem)
        questionText?.setTextColor(ThemeHelper.getQuizQuestionColor())
        userAnswerText?.setTextColor(ThemeHelper.getQuizQuestionColor())
        rows.removeAllViews()
        words.shuffled().chunked(ROW_SIZE).forEach { rows.addView(LayoutQuizOrderingExampleRow(rows.context, it, this)) }
        repeat(givenCount(words.size, QuizMode.difficulty)) { place(words[it]) }
        showAnswer()
    }

    override fun onWordClick(view: View, word: String) {
        if (mLocked) return
        picked.add(view as TextView)
        view.visibility = View.GONE
        showAnswer()
        if (picked.size == words.size) submit()
    }

    open fun onDeleteClicked() {
        if (mLocked || picked.isEmpty()) return
        picked.removeAt(picked.size - 1).visibility = View.VISIBLE
        showAnswer()
    }

    open fun onHintClicked(view: View) {
        if (mLocked || picked.size >= words.size) return
        place(words[picked.size])
    }

    /** Taps the first chip still showing the word. */
    private fun place(word: String) {
        chips().firstOrNull { it.visibility == View.VISIBLE && it.text.toString() == word }?.let { onWordClick(it, word) }
    }

    private fun chips(): List<TextView> {
        val rows = exampleRowsLayout ?: return emptyList()
        return (0 until rows.childCount).flatMap { (rows.getChildAt(it) as LayoutQuizOrderingExampleRow).getViews() }
    }

    private fun showAnswer() {
        userAnswerText?.text = userAnswer
    }

    companion object {
        private const val ROW_SIZE = 4

        /** A sentence is ordered as it is; a pattern by its first example's sentence. */
        fun sentenceOf(item: Item3): String {
            val example = item.getData().getExampleList().firstOrNull()?.substringBefore('|')
            return if (item.getType() == Item3.Type.PATTERN && !example.isNullOrBlank()) example else item.getContent()
        }

        fun questionOf(item: Item3): String =
            if (item.getType() == Item3.Type.PATTERN) item.getContent() + "\n" + meaningOf(item) else meaningOf(item)
    }
}
