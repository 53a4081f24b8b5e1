package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import lib.wordbit.R

/**
 * The PIN screen: a window over the keyguard and other apps (the draw-over-apps permission) that the
 * screen-on receiver shows when a PIN is set. Typing AppSettings.pincode closes it; a wrong PIN of
 * the same length is cleared and marked wrong.
 */
class ScreenUiManager private constructor(private val context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var view: View? = null

    @SuppressLint("InflateParams")
    fun showUi() {
        if (view != null) return
        val root = LayoutInflater.from(context).inflate(R.layout.view_lock_pin, null)
        val input = root.findViewById<EditText>(R.id.edit_pin)
        val wrong = root.findViewById<View>(R.id.text_pin_wrong)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val pin = AppSettings.pincode
                if (s.toString() == pin) {
                    hideUi()
                } else if (s.length >= pin.length) {
                    wrong.visibility = View.VISIBLE
                    s.clear()
                }
            }
        })
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            type, @Suppress("DEPRECATION") WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.OPAQUE)
        windowManager.addView(root, params)
        view = root
    }

    fun hideUi() {
        view?.let { windowManager.removeView(it) }
        view = null
    }

    companion object {
        private var instance: ScreenUiManager? = null

        /** One PIN screen for the app, so the screen-off receiver hides the one that screen-on showed. */
        @JvmStatic
        fun from(context: Context): ScreenUiManager = instance?.takeIf { it.context === context.applicationContext }
            ?: ScreenUiManager(context.applicationContext).also { instance = it }
    }
}
