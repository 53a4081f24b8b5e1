package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import lib.wordbit.R
import lib.wordbit.learning.LearningFragment

/**
 * A sheet over the learning card: layout_cover is the sheet in sheetView; the header brings a
 * removed sheet back and the footer sits under the card while the sheet is away.
 */
abstract class LearningSheet : View.OnClickListener {
    lateinit var learningFragment: LearningFragment
    lateinit var sheetView: View
    lateinit var layout_cover: View
    lateinit var headerView: View
    lateinit var footerView: View
    var isSheetVisible = true

    /** The header shows the sheet again, the sheet's close button removes it. */
    override fun onClick(v: View) {
        onVisibilityChanged(!isSheetVisible)
    }

    open fun onVisibilityChanged(isVisible: Boolean) {
        isSheetVisible = isVisible
        layout_cover.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    abstract fun setupBackground()

    abstract fun onViewReady()

    open fun onAttachFragment(fragment: Fragment) {
        learningFragment = fragment as LearningFragment
        val root = fragment.requireView()
        sheetView = root.findViewById(R.id.layout_sheet)
        layout_cover = root.findViewById(R.id.layout_cover)
        headerView = root.findViewById(R.id.layout_sheet_header)
        footerView = root.findViewById(R.id.layout_sheet_footer)
        headerView.setOnClickListener(this)
        root.findViewById<View>(R.id.button_cover_close).setOnClickListener(this)
    }
}
