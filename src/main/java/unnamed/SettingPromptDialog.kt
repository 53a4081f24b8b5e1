package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import lib.wordbit.R

/** A short notice that a setting was turned on or off; it closes itself after half a second. */
class SettingPromptDialog(private val isOn: Boolean) : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting_prompt)
        findViewById<TextView>(R.id.text_state).setText(if (isOn) R.string.setting_on else R.string.setting_off)
        Handler(Looper.getMainLooper()).postDelayed({ if (isShowing) dismiss() }, 500)
    }
}
