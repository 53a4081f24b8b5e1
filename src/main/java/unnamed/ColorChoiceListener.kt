/*
 * Stores a non-null colour picker choice as AppSettings.themeType, then restarts via
 * ActivityStack.
 */
package unnamed

class ColorChoiceListener : ColorPickerDialog.ColorSelectListener {
    override fun onColorChosen(resultValue: String?) {
        if (resultValue == null) return
        AppSettings.themeType = resultValue
        ActivityStack.restartWithTheme("")
    }
}
