package unnamed

/** The quiz block's parts under the names its callers use. */
typealias QuizSubView = WordQuizSub

typealias SentenceQuizSub = OrderingQuizBase

typealias QuizActionBar = QuizToolbarController
