package unnamed

import lib.page.core.BaseApplication2
import lib.wordbit.R

/** The running combo of right answers (the best one is kept as the statistics' max combo). */
object QuizStatus {
    private const val LEARNED_LEVEL = 3

    var combo: Int = 0
        private set

    fun incrementCombo() {
        combo++
        if (combo > CategorySelection.maxCombo(false).toInt()) CategorySelection.setMaxCombo(combo)
    }

    fun resetCombo() {
        combo = 0
    }

    val textComboCount: String
        get() = BaseApplication2.getAppContext().getString(R.string.quiz_combo, combo)

    /** The learned words' list: its words are known, so no retry guide is shown there. */
    fun isMasterCategory(): Boolean = CategorySelection.currentType() == LEARNED_LEVEL

    fun markRetryGuideShown() =
        PreferenceStore.putInt("quiz_retry_guide_shown", PreferenceStore.getInt("quiz_retry_guide_shown", 0) + 1)

    /** The number of favourite words. */
    val selectedFilterCount: Int
        get() = CategoryItems.countOfLevel(LevelCodes.CategoryCodes.getFavoriteCode())
}
