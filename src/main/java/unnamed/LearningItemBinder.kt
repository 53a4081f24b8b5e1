package unnamed

import androidx.fragment.app.Fragment
import lib.wordbit.data.data3.Item3
import lib.wordbit.learning.LearningFragment

open class LearningItemBinder : ItemNavigator() {

    private lateinit var mFragment: LearningFragment

    // Attaches the fragment when none has been attached yet
    open fun checkFragment(fragment: Fragment) {
        if (!this::mFragment.isInitialized) attachFragment(fragment)
    }

    fun resume() = resumeFromSaved()

    fun subscribe(move: Move) = moveTo(move)

    fun subscribeCategory(move: Move) = moveFromCache(move)

    fun subscribeLearnLevel(move: Move) = moveFromDb(move)

    // Lifecycle ==========================================================================
    override fun attachFragment(fragment: Fragment) {
        super.attachFragment(fragment)

        // Throws ClassCastException for any fragment other than LearningFragment.
        mFragment = fragment as LearningFragment
    }

    // Managements ========================================================================
    @Throws(ItemLoadException::class)
    override fun onItemLoaded(item: Item3?) {
        // A null item is ignored, and the fragment keeps showing the previous item.
        if (item == null) return

        // This must come first, because the fragment and the repository read the item back through
        // getCurrentItem().
        setCurrentItem(item)
        mFragment.setCurrentItem(getCurrentItem())
        ItemRepository.setCurrentItem(getCurrentItem())

        mFragment.setModeState()
        // Only the sub-view matching the type is rebound. The others keep their earlier data.
        when (item.getType()) {
            Item3.Type.ELEMENTRY -> {
                mFragment.mWordImageSub.bind(getCurrentItem())
            }
            Item3.Type.WORD -> {
                mFragment.mWordSub.bind(getCurrentItem())
            }
            Item3.Type.SENTENCE -> {
                mFragment.mSentenceSub.bind(getCurrentItem())
            }
            Item3.Type.PATTERN -> {
                mFragment.mPatternSub.bind(getCurrentItem())
            }
        }

        // These parts are updated for every item type.
        mFragment.mActionBar.bind(getCurrentItem())
        mFragment.mActionBar.refresh()
        mFragment.mContainer.bind(getCurrentItem())
        mFragment.mNavigator.refresh()
        mFragment.mLearnLevelButtons.bind(getCurrentItem())
    }

    override fun onFailure() {
        mFragment.mActionBar.onLoadFailed()
    }
}
