/*
 * Reuses the dialog_message layout and sets every text in it from the string resources passed to
 * the constructor, so one class serves any confirmation.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import lib.wordbit.R

/** Icon, title and text with OK and cancel; OK runs the listener and closes, cancel only closes. */
class ConfirmDialog(
    @DrawableRes private val icon: Int,
    @StringRes private val title: Int,
    @StringRes private val content: Int,
    @StringRes private val ok: Int,
    @StringRes private val cancel: Int,
    private val listener: DialogHelper.ConfirmListener?
) : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message)
        val iconView = findViewById<ImageView>(R.id.image_icon)
        // Visibility is set explicitly for the icon and the title, so they appear whatever the
        // layout's own default is.
        iconView.visibility = View.VISIBLE
        iconView.setImageResource(icon)
        val titleView = findViewById<TextView>(R.id.text_title)
        titleView.visibility = View.VISIBLE
        titleView.setText(title)
        findViewById<TextView>(R.id.text_message).setText(content)
        val okButton = findViewById<Button>(R.id.button_ok)
        okButton.setText(ok)
        // The listener runs before dismiss, so the dialog is still open while it works; with a
        // null listener, OK only closes, just as cancel does.
        okButton.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        val cancelButton = findViewById<Button>(R.id.button_cancel)
        cancelButton.setText(cancel)
        cancelButton.setOnClickListener { dismiss() }
    }
}
