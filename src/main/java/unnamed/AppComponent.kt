package unnamed

/** The component that fills a quiz block with its parts (ServiceComponent builds it). */
interface AppComponent {
    fun inject(quizController: QuizController)
}
