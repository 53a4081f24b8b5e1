package unnamed

import android.content.Context

import lib.page.core.BaseApplication2
import lib.wordbit.learning.LearningFragment

/**
 * Each obtain method binds the returned block to the fragment held at call time, so reassigning
 * fragment only affects blocks obtained afterwards.
 */
open class LearningServiceFactory(var fragment: LearningFragment) {

    fun obtainButtonBlock(context: Context): LearningButtonBlock = LearningButtonBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    fun obtainTitleBlock(context: Context): LearningTitleBlock = LearningTitleBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    fun obtainMemoBlock(context: Context): LearningMemoBlock = LearningMemoBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    fun obtainWordBlock(context: Context): LearningWordBlock = LearningWordBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    /**
     * Returns the application context, which does not depend on the fragment or on the context
     * passed to the obtain methods.
     */
    fun getAppContext3(): Context {
        return BaseApplication2.getAppContext()
    }

    fun obtainCategoryBlock(context: Context): LearningCategoryBlock = LearningCategoryBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    fun obtainMeaningBlock(context: Context): LearningMeaningBlock = LearningMeaningBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    fun obtainProgressBlock(context: Context): LearningProgressBlock = LearningProgressBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    fun obtainExampleBlock(context: Context): LearningExampleBlock = LearningExampleBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    fun obtainSettingBlock(context: Context): LearningSettingBlock = LearningSettingBlock_.getInstance_(context).apply {
        initialize(fragment)
    }

    fun obtainSoundBlock(context: Context): LearningSoundBlock = LearningSoundBlock_.getInstance_(context).apply {
        initialize(fragment)
    }
}
