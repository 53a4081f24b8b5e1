/*
 * Shows or hides a word panel's content according to an expanded flag, and swaps the toggle button
 * and label to match. bindItem restores the flag from CategorySelection. toggle flips it, saves it
 * back, then refreshes the buttons and the visibility. attachFragment must run before bindItem or
 * showIntroDialog, because both read the lateinit mBaseFragment, which throws if it has not been
 * set.
 */
package unnamed

import android.view.View
import lib.wordbit.data.data3.Item3
import lib.wordbit.learning.LearningFragment

open class ExpandablePanel : WordPanel() {

	lateinit var mBaseFragment: LearningFragment

	/**
	 * Hidden takes priority over expanded, and only the expanded state refreshes content and
	 * layout, so a collapsed panel skips that work.
	 */
	override fun updateVisibility()	{
		if (isHidden()) {
			contentView().visibility = View.GONE
			return
		}
		// expanded
		if (isExpanded) {
			contentView().visibility = View.VISIBLE
			refreshContent()
			refreshLayout()
			return
		}
		// compressed
		contentView().visibility = View.GONE
	}
	// override this
	open val isExpanded: Boolean
		get() = expandedField
	// override this
	open fun computeHeight(): Int {
		val top = containerView().top
		return containerView().bottom - top - headerView().height
	}

	open fun attachFragment(fragment: LearningFragment) {
		// override this.
		super.prepare()
		mBaseFragment = fragment
	}

	override fun setupViews() {
		super.setupViews()
		FontHelper.applyTypeface(labelView(), "font/Quicksand-Bold.ttf")
	}

	open fun onToggleClick() {
		// override this.
		toggle()
	}

	override fun onClickWordContainer(view: View) {
		handleWordClick()
		showIntroDialog()
	}

	open fun setExpanded(expanded: Boolean) {
		// override this.
		expandedField = expanded
	}

	open fun toggle() {
		// override this.
		setExpanded(!isExpanded)
		// Saved so that the next bindItem restores the same state through isPanelExpanded.
		CategorySelection.setPanelExpanded(isExpanded)
		updateButtons()
		updateVisibility()
	}

	open fun showIntroDialog() {
		// override this.
		if (!CategorySelection.isIntroShown()) {
			IntroDialog {
				mBaseFragment.mActionBar.refresh()
			}.show()
		}
	}

	open fun updateButtons()	{
		// override this.
		if (isHidden()) {
			toggleButton().visibility = View.GONE
		} else if (isExpanded) {
			toggleButton().visibility = View.VISIBLE
			toggleButton().isSelected = true
			labelView().visibility = View.GONE
		} else {
			toggleButton().visibility = View.VISIBLE
			toggleButton().isSelected = false
			labelView().visibility = View.VISIBLE
		}
	}

	override fun bindItem(item: Item3) {
		// override this.
		super.bindItem(item)
		setExpanded(CategorySelection.isPanelExpanded())
		updateButtons()
		// Deferred onto the view's message queue, so onPanelBound runs after bindItem has
		// returned.
		containerView().post {
			mBaseFragment.mContainer.onPanelBound()
		}
	}

	@JvmField
	var expandedField = false
}
