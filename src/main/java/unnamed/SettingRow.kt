/*
 * bind sets a row's icon, title, summary, theme colours and optional click action. setSummary and
 * setToggle change a row after it is bound.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import lib.wordbit.databinding.ItemSettingBinding

/** Fills and themes one settings row of the pronunciation, others and app-info sections. */
object SettingRow {
    fun bind(row: ItemSettingBinding, @DrawableRes icon: Int, @StringRes title: Int, summary: CharSequence?, onClick: (() -> Unit)?) {
        row.imageItemSettingIcon.setImageResource(icon)
        row.textItemSettingTitle.setText(title)
        setSummary(row, summary)
        ThemeHelper.styleSettingItem(row.root, row.textItemSettingTitle)
        row.textItemSettingSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        row.checkItemSettingToggle.setButtonDrawable(ThemeHelper.getCheckboxThemeRes())
        row.underline.setBackgroundColor(ThemeHelper.getDividerListColor())
        // With a null onClick no listener is set here, so any listener set before stays in place.
        if (onClick != null) row.root.setOnClickListener { onClick() }
    }

    fun setSummary(row: ItemSettingBinding, summary: CharSequence?) {
        row.textItemSettingSummary.text = summary
        // Only null hides the summary, and an empty text still leaves it visible.
        row.textItemSettingSummary.visibility = if (summary == null) View.GONE else View.VISIBLE
    }

    fun setToggle(row: ItemSettingBinding, checked: Boolean) {
        // bind does not change the toggle's visibility, so this is where the toggle is made
        // visible.
        row.checkItemSettingToggle.visibility = View.VISIBLE
        row.checkItemSettingToggle.isChecked = checked
    }

    fun styleHeader(header: TextView) = ThemeHelper.styleCodeText(header)
}
