/*
 * Cover study mode built on LearningFragment. It sets the mode before the base onCreate runs and
 * inflates the cover layout. In initView it builds a CoverLearningSheet wired to the navigator,
 * triangle and guide views, then wraps the navigator layout in a CoverNavigator. While the sheet
 * is hidden, the prev and next buttons store their move in the sheet and collapse it. Otherwise
 * they call the base mNavigator directly. expand and collapse only toggle the layout's selected
 * state.
 */
package lib.wordbit.learning.cover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.wordbit.R
import lib.wordbit.learning.LearningFragment
import unnamed.CoverLearningSheet

/**
 * Cover study mode: the learning card with its answer under a sheet. Dragging the sheet away
 * reveals the answer and expands the cover navigator; a prev / next asked for then first brings
 * the sheet back and runs once it has collapsed.
 */
open class CoverLearningFragment : LearningFragment() {
    lateinit var mCoverSheet: CoverLearningSheet
    lateinit var mCoverNavigator: CoverNavigator

    inner class CoverNavigator(private val layout: LinearLayout) {
        private val prevButton: ImageButton = layout.findViewById(R.id.button_cover_prev)
        private val nextButton: ImageButton = layout.findViewById(R.id.button_cover_next)

        init {
            prevButton.setOnClickListener { move(CoverLearningSheet.SheetMove.PRE) }
            nextButton.setOnClickListener { move(CoverLearningSheet.SheetMove.NEXT) }
        }

        fun expand() {
            layout.isSelected = true
        }

        fun collapse() {
            layout.isSelected = false
        }

        private fun move(move: CoverLearningSheet.SheetMove) {
            // The move is not made at once here: it is left with the sheet as pending, and the
            // sheet is set to collapsed.
            if (mCoverSheet.sheetState == BottomSheetBehavior.STATE_HIDDEN) {
                mCoverSheet.setPendingMove(move)
                mCoverSheet.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else if (move == CoverLearningSheet.SheetMove.PRE) {
                mNavigator.prev()
            } else {
                mNavigator.next()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before the base call, so mMode is already COVER while the base onCreate runs.
        mMode = Mode.COVER
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBaseView = inflater.inflate(R.layout.fragment_cover_learning, container, false)
        return mBaseView
    }

    override fun initView() {
        // requireView throws if initView is called before the fragment's view exists.
        val root = requireView()
        // The three views are assigned before onAttachFragment, onViewReady and initSheet run on
        // the sheet.
        mCoverSheet = CoverLearningSheet().apply {
            coverNavigator = root.findViewById(R.id.layout_cover_navigator)
            triangleImage = root.findViewById(R.id.image_cover_triangle)
            bgCoverGuide = root.findViewById(R.id.layout_cover_guide)
            onAttachFragment(this@CoverLearningFragment)
            onViewReady()
            initSheet()
        }
        // The sheet's coverNavigator layout must hold both cover buttons. Otherwise assigning the
        // non-null button properties fails during construction.
        mCoverNavigator = CoverNavigator(mCoverSheet.coverNavigator)
    }
}
