/*
 * Subclasses supply the list adapter and the action for done. onCreate builds the dialog_setting
 * layout around them, with the theme's colours and button style.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import lib.wordbit.R

/** A settings dialog of one choice list (dialog_setting): icon and title, cancel, and done, which applies the choice. */
abstract class SettingChoiceDialog(
    context: Context,
    @DrawableRes private val icon: Int,
    @StringRes private val title: Int
) : BaseDialog(context) {

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    abstract fun onDone()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)
        findViewById<LinearLayout>(R.id.layout_title).setBackgroundColor(ThemeHelper.getNorColor())
        findViewById<ImageView>(R.id.icon_title).setImageResource(icon)
        findViewById<TextView>(R.id.text_title).setText(title)
        // createAdapter is called during onCreate, so a subclass must have what the adapter needs
        // ready before the dialog is shown.
        findViewById<RecyclerView>(R.id.list).adapter = createAdapter()
        val cancel = findViewById<Button>(R.id.button_cancel)
        val done = findViewById<Button>(R.id.button_done)
        ThemeHelper.applyDialogButtonStyle(cancel)
        ThemeHelper.applyDialogButtonStyle(done)
        cancel.setOnClickListener { dismiss() }
        // onDone runs before dismiss, so the choice is applied while the dialog is still open, and
        // cancel dismisses without calling it.
        done.setOnClickListener {
            onDone()
            dismiss()
        }
    }
}
