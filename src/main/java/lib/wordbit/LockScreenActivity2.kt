package lib.wordbit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager

import androidx.annotation.RequiresApi

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2

import unnamed.ActivityStack
import unnamed.BaseDialog
import unnamed.CategorySelection
import unnamed.DialogHelper
import unnamed.Logger2
import unnamed.RandomUtil

/**
 * Base for screens shown over the lock screen. Each popup slot holds at most one open dialog.
 */
abstract class LockScreenActivity2 : BaseActivity2() {

    private var mLockDialog: BaseDialog? = null

    private var mNotiDialog: BaseDialog? = null


    /**
     * A RuntimeException from applying the locale is ignored, so the activity still starts.
     */
    private fun setLocale() {
        try {
            RandomUtil.applyLocale(this, ActivityStack.currentSettings().locale())
        } catch (e: RuntimeException) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLocale()

        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Any open caution dialog is closed before it is replaced.
     */
    fun showCautionOffNotificationPopup() {
        val dialog = mNotiDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }

        mNotiDialog = DialogHelper.showCautionDialog(this, object : DialogHelper.ConfirmListener {
            override fun onConfirm() {
                // Both extra pairs are set: app_package/app_uid for older Android releases, and
                // the provider extra for newer ones.
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)

                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)

                startActivity(intent)
            }
        })
    }

    /**
     * Settings.canDrawOverlays needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun showUseLockScreenPopupOverQ() {
        try {
            val dialog = mLockDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }

            val canDrawOverlays = Settings.canDrawOverlays(BaseApplication2.getAppContext())
            Logger2.log("DEVLOG", "CAN_DRAW :: $canDrawOverlays")

            if (!canDrawOverlays) {
                // The dialog is built on a later main-loop pass, outside this try block, so its
                // exceptions are not caught here.
                Handler(Looper.getMainLooper()).postDelayed({
                    mLockDialog = DialogHelper.showAppVersion10Dialog(this, object : DialogHelper.ConfirmListener {
                        override fun onConfirm() {
                            ActivityStack.notifyEvent(10002)
                        }
                    })
                }, 0)
            }
        } catch (ex: Exception) {
        }
    }

    fun showUseLockScreenPopupUnderP() {
        try {
            val dialog = mLockDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }

            // Uses the stored flag rather than a system permission check.
            if (!CategorySelection.instance.isOverlayEnabled) {
                mLockDialog = DialogHelper.showAppVersion9Dialog(this, LockScreenUnderPListener())
            }
        } catch (ex: Exception) {
        }
    }
}
