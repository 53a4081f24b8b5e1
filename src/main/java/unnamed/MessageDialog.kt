/*
 * Shows one string-resource message with an OK button; OK runs the optional listener, if given,
 * and then closes the dialog.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import lib.wordbit.R

/** A message with an OK button; OK runs the listener, if any, and closes. */
open class MessageDialog(@StringRes private val message: Int, private val listener: DialogHelper.ActionListener?) : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message)
        findViewById<TextView>(R.id.text_message).setText(message)
        // The layout also carries a cancel button, which this one-button dialog hides.
        findViewById<View>(R.id.button_cancel).visibility = View.GONE
        val ok = findViewById<Button>(R.id.button_ok)
        ok.setText(R.string.ok)
        ok.setOnClickListener {
            // With a null listener, OK only closes.
            listener?.onAction()
            dismiss()
        }
    }
}
