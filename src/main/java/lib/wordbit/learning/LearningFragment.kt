/*
 * Hosts the learning screen as a fragment. onCreate builds a Dagger component that fills the
 * @Inject fields: navigator, presenter, action bar, container, item binder and the per-type sub
 * panels. onCreateView inflates the layout into mBaseView, which all view lookups go through. On
 * each resume the fragment refreshes the navigator, starts the presenter, binds the current item
 * and resumes the binder. Callers then steer the binder through the subscribe methods.
 */
package lib.wordbit.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import javax.inject.Inject

import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

import lib.wordbit.R
import lib.wordbit.data.data3.Item3

import unnamed.AppSettings
import unnamed.ExpandablePanel
import unnamed.FragmentLifecycleAdapter
import unnamed.ItemNavigator.Move
import unnamed.LearnLevelSettings
import unnamed.LearningActionBar
import unnamed.LearningContainer
import unnamed.LearningItemBinder
import unnamed.LearningNavigator
import unnamed.LearningPresenter
import unnamed.LearningServiceFactory
import unnamed.LevelCodes
import unnamed.PatternSub
import unnamed.SentenceSub
import unnamed.WordImageSub

/**
 * This is the main container fragment for learning.
 */
open class LearningFragment : Fragment(), LearningPresenter.View, HasViews {

    enum class Mode {
        STUDY, COVER
    }

    /**
     * Null until onCreateView runs; until then internalFindViewById returns null.
     */
    var mBaseView: View? = null

    @Inject
    internal lateinit var mNavigator: LearningNavigator

    @Inject
    lateinit var mPresenter: LearningPresenter

    @Inject
    internal lateinit var mActionBar: LearningActionBar

    @Inject
    internal lateinit var mLearnLevelButtons: FragmentLifecycleAdapter

    @Inject
    internal lateinit var mContainer: LearningContainer

    @Inject
    internal lateinit var mItemBinder: LearningItemBinder

    @Inject
    internal lateinit var mWordSub: ExpandablePanel

    @Inject
    internal lateinit var mSentenceSub: SentenceSub

    @Inject
    internal lateinit var mPatternSub: PatternSub

    @Inject
    internal lateinit var mWordImageSub: WordImageSub

    internal var mMode = Mode.STUDY

    internal var mCurrentItem: Item3? = null

    val currentItem: Item3?
        get() = mCurrentItem


    /**
     * Adds the container's content height to the height of the sub panel for the current item's
     * type, e.g. content 800 plus a WORD panel of 200 gives 1000; with no current item or another
     * type the sub height stays 0.
     */
    internal val mainContentHeight: Int
        get() {
            val height = mContainer.contentView().height
            var subHeight = 0
            mCurrentItem?.let {
                subHeight = when(it.type) {
                    Item3.Type.WORD -> mWordSub.height()
                    Item3.Type.SENTENCE -> mSentenceSub.height()
                    Item3.Type.PATTERN -> mPatternSub.height()
                    Item3.Type.ELEMENTRY -> mWordImageSub.height()
                    else -> 0
                }
            }
            return height + subHeight
        }


    /**
     * True only when display order is not random and the current learn level equals the Repeat
     * level code.
     */
    val isSupportRepeatMode: Boolean
        get() = !AppSettings.isDisplayOrderRandom && LearnLevelSettings.currentLevel() == LevelCodes.Repeat.code()

    open fun initView() {

    }

    // The blocks made in onCreate find their views here once the view exists.
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    /**
     * Looks only inside the inflated root, so any lookup before onCreateView yields null.
     */
    override fun <T : View> internalFindViewById(id: Int): T? = mBaseView?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires the notifier after the view exists, so blocks registered while onCreate ran can
        // now find their views.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    fun initialize() {
        setComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment's notifier is the current one only while injection runs, then the previous
        // one is restored, so registrations made during initialize attach to this fragment alone.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        initialize()
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBaseView = inflater.inflate(R.layout.fragment_learning, container, false)
        return mBaseView
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onResume() {
        super.onResume()

        // Each resume runs in this order: refresh the navigator, start the presenter, bind the
        // current item, then resume the binder.
        mNavigator.refresh()

        mPresenter.start()
        subscribeItem(Move.CURRENT)

        mItemBinder.resume()
    }

    fun setComponent() {
        // Injects the @Inject fields through a service factory tied to this fragment; reading any
        // of them before this runs throws UninitializedPropertyAccessException.
        DaggerLearningComponent.builder()
            .serviceFactory(LearningServiceFactory(this))
            .build().inject(this)
    }

    /**
     * Sets the value of current item.
     */
    internal fun setCurrentItem(item: Item3) {
        mCurrentItem = item
    }

    /**
     * Resets the container and the navigator position, then leaves the container disabled.
     */
    internal fun setModeState() {
        mContainer.reset()
        mNavigator.resetPosition()

        mContainer.setEnabled(false)
    }

    fun showSimpleActionBar(isShow: Boolean) {
        mActionBar.setSimple(isShow)
    }

    fun subscribeCategory(move: Move) {
        mItemBinder.subscribeCategory(move)
    }

    fun subscribeItem(move: Move) {
        // The binder receives this fragment before it subscribes with the given move.
        mItemBinder.checkFragment(this)
        mItemBinder.subscribe(move)
    }

    internal fun subscribeLearnLevel(move: Move) {
        mItemBinder.subscribeLearnLevel(move)
    }

}
