/*
 * Drives the bottom sheet that covers part of the learning screen in cover mode. initSheet swaps
 * the header and footer for the cover navigator, attaches a BottomSheetBehavior to layout_cover,
 * then sizes it after layout. A navigator step requested through setPendingMove waits until the
 * sheet reports collapsed, runs once, and is cleared. When the sheet hides, its position against
 * the header decides whether the navigator expands and the footer shows. setupBottomSheet must run
 * before any height adjustment, because applyPeekHeight reads the lateinit behavior.
 */
package unnamed

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.wordbit.learning.LearningFragment
import lib.wordbit.learning.cover.CoverLearningFragment

class CoverLearningSheet : LearningSheet() {

    /**
     * PRE and NEXT name the navigator step to run at the next collapse; NON means nothing is
     * pending.
     */
    enum class SheetMove {
        PRE, NEXT, NON
    }

    /**
     * Written by setPendingMove and reset to NON by applyPendingMove after every collapse.
     */
    private var move = SheetMove.NON
    lateinit var behavior: BottomSheetBehavior<*>
    lateinit var coverFragment: CoverLearningFragment
    lateinit var coverNavigator: LinearLayout
    lateinit var triangleImage: ImageView
    lateinit var bgCoverGuide: RelativeLayout

    override fun onClick(v: View) {
        super.onClick(v)
        // Each click re-fits the cover, so a click arriving before setupBottomSheet would fail
        // inside applyPeekHeight on the uninitialised behavior.
        adjustSheetHeight()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        updateLayoutForVisibility(isVisible)
    }

    override fun setupBackground() {
        layout_cover.setBackgroundResource(ThemeHelper.getCoverRes())
        ThemeHelper.styleTriangleBubble(triangleImage, bgCoverGuide)
    }

    /**
     * Returns one of the BottomSheetBehavior STATE_ constants, and throws if read before
     * setupBottomSheet.
     */
    val sheetState: Int
        get() = behavior.state

    /**
     * Visibility comes first and the behavior second, because the task posted by adjustSheetHeight
     * reads behavior.
     */
    fun initSheet() {
        onVisibilityChanged(true)
        setupBottomSheet()
        adjustSheetHeight()
    }

    fun setupBottomSheet() {
        behavior = BottomSheetBehavior.from(layout_cover)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> Log.d("test", "mBottomSheetBehavior STATE_DRAGGING")
                    BottomSheetBehavior.STATE_SETTLING -> Log.d("test", "mBottomSheetBehavior STATE_SETTLING")
                    BottomSheetBehavior.STATE_EXPANDED -> Log.d("test", "mBottomSheetBehavior STATE_EXPANDED : " + bottomSheet.height)
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Log.d("test", "mBottomSheetBehavior STATE_COLLAPSED")
                        // Collapse is the only point where a pending move fires, so a move
                        // requested while the sheet is expanded waits here.
                        applyPendingMove()
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        Log.d("test", "mBottomSheetBehavior STATE_HIDDEN")
                        updateNavigatorVisibility(bottomSheet)
                    }

                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    fun adjustSheetHeight() {
        if (learningFragment.mMode === LearningFragment.Mode.COVER) {
            // Posting defers the work until after the current layout pass, so the sheet and main
            // content report measured heights.
            layout_cover.post { applyPeekHeight() }
        }
    }

    // The cover fills the sheet below the main content and starts collapsed
    private fun applyPeekHeight() {
        behavior.setHideable(true)
        val mainContentHeight: Int = learningFragment.mainContentHeight
        val sheetHeight = sheetView.getHeight()
        // For example, a 1200 px sheet with 500 px of main content gives a 700 px cover, and the
        // peek height is set to that same 700.
        layout_cover.layoutParams.height = sheetHeight - mainContentHeight
        behavior.setPeekHeight(layout_cover.layoutParams.height)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Only records the step; navigation happens in the next STATE_COLLAPSED callback.
     */
    fun setPendingMove(move: SheetMove) {
        this.move = move
    }

    private fun updateNavigatorVisibility(bottomSheet: View) {
        // If the hidden sheet's top sits below the header's top, the navigator expands and the
        // footer shows; otherwise both fold away.
        if (bottomSheet.y > headerView.top) {
            coverFragment.mCoverNavigator.expand()
            footerView.visibility = View.VISIBLE
        } else {
            coverFragment.mCoverNavigator.collapse()
            footerView.visibility = View.GONE
        }
    }

    /**
     * A visible cover puts the navigator in place of the header and footer; a hidden one restores
     * them.
     */
    private fun updateLayoutForVisibility(isVisible: Boolean) {
        if (isVisible) {
            headerView.visibility = View.GONE
            coverNavigator.visibility = View.VISIBLE
            footerView.visibility = View.GONE
        } else {
            headerView.visibility = View.VISIBLE
            coverNavigator.visibility = View.GONE
            footerView.visibility = View.VISIBLE
        }
    }

    private fun applyPendingMove() {
        if (move === SheetMove.PRE) {
            learningFragment.mNavigator.prev()
        } else if (move === SheetMove.NEXT) {
            learningFragment.mNavigator.next()
        }
        // Cleared on every collapse, so a later collapse that no move caused, such as the one
        // applyPeekHeight sets, does not repeat the step.
        move = SheetMove.NON
    }

    override fun onViewReady() {
        setupBackground()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The cast throws ClassCastException for any other fragment type;
        // updateNavigatorVisibility relies on coverFragment.
        coverFragment = fragment as CoverLearningFragment
    }
}
