/*
 * Connects ItemNavigator's loading to a LearningFragment. The subscribe methods choose where the
 * next item comes from: a direct move, the cache or the database. onItemLoaded then pushes the
 * result into the fragment's parts. A fragment must be attached before any item arrives, because
 * mFragment is lateinit.
 */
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

        // super runs first; the cast throws ClassCastException unless the fragment is a
        // LearningFragment.
        mFragment = fragment as LearningFragment
    }

    // Managements ========================================================================
    @Throws(ItemLoadException::class)
    override fun onItemLoaded(item: Item3?) {
        // A null item is ignored, so the previous item stays on screen.
        if (item == null) return

        // This must come first, because the fragment and the repository read the item back through
        // currentItem.
        currentItem = item
        mFragment.setCurrentItem(currentItem)
        ItemRepository.setCurrentItem(currentItem)

        mFragment.setModeState()
        // Only the sub-view matching the item's type is bound. The action bar, container,
        // navigator and level buttons below are updated for every type.
        when (item.getType()) {
            Item3.Type.ELEMENTRY -> {
                mFragment.mWordImageSub.bind(currentItem)
            }
            Item3.Type.WORD -> {
                mFragment.mWordSub.bind(currentItem)
            }
            Item3.Type.SENTENCE -> {
                mFragment.mSentenceSub.bind(currentItem)
            }
            Item3.Type.PATTERN -> {
                mFragment.mPatternSub.bind(currentItem)
            }
        }

        mFragment.mActionBar.bind(currentItem)
        mFragment.mActionBar.refresh()
        mFragment.mContainer.bind(currentItem)
        mFragment.mNavigator.refresh()
        mFragment.mLearnLevelButtons.bind(currentItem)
    }

    /**
     * Only the action bar hears of a failure, and the current item is left unchanged.
     */
    override fun onFailure() {
        mFragment.mActionBar.onLoadFailed()
    }
}
