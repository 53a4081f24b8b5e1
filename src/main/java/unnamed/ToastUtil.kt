/*
 * Shows a string resource as a toast through the application context, so callers need no activity
 * at hand. showToast and showErrorToast both pass straight to show, and instance exposes the
 * object to Java as a field.
 */
package unnamed

import android.widget.Toast
import androidx.annotation.StringRes
import lib.page.core.BaseApplication2

/** Short messages at the bottom of the screen. */
object ToastUtil {
    @JvmField
    val instance = this

    @JvmStatic
    fun show(@StringRes message: Int, duration: Int) {
        Toast.makeText(BaseApplication2.getAppContext(), message, duration).show()
    }

    @JvmStatic
    fun showToast(@StringRes message: Int, duration: Int) = show(message, duration)

    @JvmStatic
    fun showErrorToast(@StringRes message: Int, duration: Int) = show(message, duration)
}
