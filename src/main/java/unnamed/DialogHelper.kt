/*
 * Shows the app's dialogs from one object: each method builds a dialog from resource ids and a
 * listener, then shows it at once. The caution and version-10 methods first check that a current
 * activity exists and is not finishing, and return null instead of showing. Those two and the
 * version-9 method return the shown dialog so the caller can keep it. The version-10 method also
 * catches any exception and returns null.
 */
package unnamed

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import lib.wordbit.R

object DialogHelper {
    interface ActionListener {
        fun onAction()
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    fun noop() {}

    fun showMessageDialog(@StringRes message: Int, listener: ActionListener?) {
        val md = MessageDialog(message, listener)
        md.show()
    }

    fun showConfirmDialog(
        @DrawableRes icon: Int,
        @StringRes title: Int,
        @StringRes content: Int,
        listener: ConfirmListener?
    ) {
        // The confirm dialog always uses R.string.ok and R.string.cancel as its button labels.
        val md = ConfirmDialog(icon, title, content, R.string.ok, R.string.cancel, listener)
        md.show()
    }

    fun showCautionDialog(context: Context, listener: ConfirmListener): BaseDialog? {
        // Returns null without showing when there is no current activity or it is finishing.
        if (ActivityStack.currentActivity() == null) return null
        val activity = ActivityStack.currentActivity()
        if (activity!!.isFinishing) return null

        val md: BaseDialog = CautionOffDialog(
            context,
            R.string.caution_noti_off,
            R.string.goto_setting,
            true, listener
        )
        md.show()
        return md
    }

    fun showSettingDialog(skipCorrectAnswer: Boolean) {
        val md: BaseDialog = QuizSkipRightNotiDialog(skipCorrectAnswer)
        md.show()
    }

    fun showSettingPromptDialog(select_ver_10: Boolean) {
        val md: BaseDialog = SettingPromptDialog(select_ver_10)
        md.show()
    }

    fun showAppVersion9Dialog(context: Context, listener: ConfirmListener): BaseDialog? {
        // Unlike the caution and version-10 dialogs, this one is shown without checking the
        // current activity.
        val md: BaseDialog = AppVersion9Dialog(
            context,
            R.string.dialog_ask_use_app_ver_9,
            R.string.ok,
            true, listener
        )
        md.show()
        return md
    }

    fun showAppVersion10Dialog(context: Context, listener: ConfirmListener): BaseDialog? {
        // Any exception from the checks, the construction or show is swallowed and ends in the
        // null return below.
        try {
            if (ActivityStack.currentActivity() == null) return null
            val activity = ActivityStack.currentActivity()
            if (activity!!.isFinishing) return null

            val md: BaseDialog = AppVersion10Dialog(
                context,
                R.string.dialog_ask_use_app_ver_10,
                R.string.goto_setting,
                true, listener
            )
            md.show()
            return md
        } catch (e: Exception) {
        }

        return null
    }
}
