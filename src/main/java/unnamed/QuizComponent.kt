package unnamed

import dagger.Component
import lib.wordbit.quiz.QuizFragment

/** Injects the quiz fragment's presenter, item controller, quiz block and result block. */
@Component(modules = [QuizModule::class])
interface QuizComponent {
    fun inject(fragment: QuizFragment)

    @Component.Builder
    interface Builder {
        fun module(module: QuizModule): Builder
        fun build(): QuizComponent
    }

    companion object {
        fun builder(): Builder = DaggerQuizComponent.builder()
    }
}
