/*
 * Builds a state-based text colour list for a radio button.
 */
package unnamed

import android.content.res.ColorStateList
import android.widget.RadioButton

/** Text colours of a button by state. */
object ButtonStyler {
    fun setTextColors(button: RadioButton, normal: Int, pressed: Int, checked: Int, disabled: Int) {
        // ColorStateList takes the first set that matches, so disabled beats checked, checked
        // beats pressed, and the empty set matches whatever is left.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        )
        button.setTextColor(ColorStateList(states, intArrayOf(disabled, checked, pressed, normal)))
    }
}
