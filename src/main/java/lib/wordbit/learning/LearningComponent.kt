package lib.wordbit.learning

import dagger.Component
import unnamed.LearningServiceFactory

/** Dagger generates DaggerLearningComponent from this: the fragment's blocks come from its LearningServiceFactory. */
@Component(modules = [LearningServiceFactory::class])
interface LearningComponent {
    fun inject(fragment: LearningFragment)

    @Component.Builder
    interface Builder {
        fun serviceFactory(factory: LearningServiceFactory): Builder
        fun build(): LearningComponent
    }
}
