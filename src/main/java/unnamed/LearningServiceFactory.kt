/*
 * A Dagger module that provides each learning-screen component already bound to the fragment
 * passed to its constructor. Most providers get their instance from a getInstance_ factory using
 * the injected context, and two of them build the instance with a constructor. Every provider
 * attaches or initializes the instance with the fragment before returning it. Because fragment is
 * a var, reassigning it affects only instances provided afterwards.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides

import lib.page.core.BaseApplication2
import lib.wordbit.learning.LearningFragment

@Module
open class LearningServiceFactory(var fragment: LearningFragment) {

    @Provides
    fun obtainButtonBlock(context: Context): FragmentLifecycleAdapter = LearnLevelButtons_.getInstance_(context).apply {
        onFragmentAttached(fragment)
    }

    @Provides
    fun obtainTitleBlock(context: Context): LearningActionBar = LearningActionBar_.getInstance_(context).apply {
        initialize(fragment)
    }

    @Provides
    fun obtainMemoBlock(context: Context): WordImageSub = WordImageSub_.getInstance_(context).apply {
        initialize(fragment)
    }

    @Provides
    fun obtainWordBlock(context: Context): ExpandablePanel = ExpandablePanel_.getInstance_(context).apply {
        attachFragment(fragment)
    }

    @Provides
    fun getAppContext(): Context {
        return BaseApplication2.getAppContext()
    }

    /**
     * The context parameter is not used here.
     */
    @Provides
    fun obtainCategoryBlock(context: Context): LearningItemBinder = LearningItemBinder().apply {
        attachFragment(fragment)
    }

    @Provides
    fun obtainMeaningBlock(context: Context): PatternSub = PatternSub_.getInstance_(context).apply {
        initialize(fragment)
    }

    @Provides
    fun obtainProgressBlock(context: Context): LearningNavigator = LearningNavigator_.getInstance_(context).apply {
        initialize(fragment)
    }

    @Provides
    fun obtainExampleBlock(context: Context): SentenceSub = SentenceSub_.getInstance_(context).apply {
        initialize(fragment)
    }

    @Provides
    fun obtainSettingBlock(context: Context): LearningPresenter = LearningPresenter().apply {
        initialize(fragment)
    }

    @Provides
    fun obtainSoundBlock(context: Context): LearningContainer = LearningContainer_.getInstance_(context).apply {
        initialize(fragment)
    }
}
