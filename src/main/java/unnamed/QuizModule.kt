package unnamed

import dagger.Module
import dagger.Provides
import lib.wordbit.quiz.QuizFragment

/**
 * Provides the quiz fragment's parts. It runs while the fragment is created, so the views that the
 * quiz block's parts register are bound once the fragment's view exists. One quiz block serves the
 * fragment and the result block.
 */
@Module
class QuizModule(private val fragment: QuizFragment) {
    private val quizBlock: QuizController by lazy { QuizController().apply { attachFragment(fragment) } }

    @Provides
    fun presenter(): QuizPresenter = QuizPresenter.Impl(quizBlock)

    @Provides
    fun itemController(): QuizItemController = QuizItemController()

    @Provides
    fun quizBlock(): QuizController = quizBlock

    @Provides
    fun resultBlock(): ResultBlock = ResultBlock(quizBlock)
}
