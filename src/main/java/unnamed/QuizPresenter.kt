package unnamed

/** The quiz screen's presenter: the toolbar takes input only while the screen is resumed. */
interface QuizPresenter {
    fun pause()
    fun resume()

    interface View

    class Impl(private val quizBlock: QuizController) : QuizPresenter {
        override fun pause() {
            quizBlock.setActionBarEnabled(false)
            quizBlock.onStop()
        }

        override fun resume() = quizBlock.setActionBarEnabled(true)
    }
}
