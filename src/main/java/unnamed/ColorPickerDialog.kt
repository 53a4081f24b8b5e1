/*
 * Builds the theme choice list for SettingChoiceDialog, with the stored AppSettings.themeType
 * preselected, and on done hands the picked key to the listener set through setListener.
 */
package unnamed

import lib.wordbit.R
import lib.wordbit.setting.general.SettingChoiceAdapter

/** The theme colours (keys in the order of R.array.titles_theme_color), the stored one selected. */
class ColorPickerDialog : SettingChoiceDialog(ActivityStack.currentActivity()!!, R.drawable.setting_theme, R.string.title_theme) {

    interface ColorSelectListener {
        fun onColorChosen(resultValue: String?)
    }

    private var listener: ColorSelectListener? = null
    private lateinit var adapter: SettingChoiceAdapter

    fun setListener(listener: ColorSelectListener) {
        this.listener = listener
    }

    override fun createAdapter(): SettingChoiceAdapter {
        // Keys pair with the R.array.titles_theme_color entries by position, so reordering either
        // list mislabels the colours.
        val keys = listOf("random", "theme2", "theme4", "theme6", "theme8", "theme10", "theme12", "theme1", "theme3", "theme5", "theme7", "theme9", "theme11")
        adapter = SettingChoiceAdapter(context, keys, context.resources.getStringArray(R.array.titles_theme_color).toList(), AppSettings.themeType)
        return adapter
    }

    override fun onDone() {
        // adapter is assigned in createAdapter, so onDone must come after it; with no listener
        // set, done has no effect.
        listener?.onColorChosen(adapter.getSelectedKey())
    }
}
