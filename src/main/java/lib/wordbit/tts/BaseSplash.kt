/*
 * Launch screen that runs one startup check and then sends the user to either the main screen or
 * the tutorial. onCreate registers the activity on the default EventBus and then calls
 * showUseLockScreen. Each branch of that check either posts CheckCompleteEvent at once or shows a
 * dialog, and the subscriber then calls goNext to navigate and finish. Registration has to come
 * first, because the event can be posted and delivered on the main thread while onCreate is still
 * running. mNotiDialog and mLockDialog hold the current dialogs, so a repeated call dismisses the
 * old dialog before showing a new one.
 */
package lib.wordbit.tts

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.annotation.RequiresApi
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity

import lib.page.core.BaseApplication2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityStack
import unnamed.BaseDialog
import unnamed.CategorySelection
import unnamed.CheckCompleteEvent
import unnamed.DialogHelper

open class BaseSplash : FragmentActivity() {

    private var mNotiDialog: BaseDialog? = null
    private var mLockDialog: BaseDialog? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckCompleteEvent(event: CheckCompleteEvent) {
        goNext()
    }

    /**
     * Both branches finish this activity, so the splash does not stay open once routing is done.
     */
    fun goNext() {
        if (checkTutorial()) {
            ActivityStack.navigateToMain()
            finish()
        } else {
            ActivityStack.navigateToTutorial()
            finish()
        }
    }

    /**
     * This becomes true once TutorialActivity2 marks the tutorial as seen, either on close or when
     * the tutorial is done.
     */
    fun checkTutorial(): Boolean {
        return CategorySelection.isTutorialSeen()
    }

    public override fun onCreate(savedinstancestate: Bundle?) {
        // installSplashScreen has to run before super.onCreate.
        installSplashScreen()
        super.onCreate(savedinstancestate)
        ActivityStack.initialize(this)
        EventBus.getDefault().register(this)

        showUseLockScreen()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onCreate; without it, later posts would still reach
        // the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Replaces any open caution dialog; when the user confirms, it opens the system notification
     * settings for this app.
     */
    fun showCautionOffNotificationPopup() {
        if (mNotiDialog != null) {
            mNotiDialog!!.dismiss()
        }
        mNotiDialog = DialogHelper.showCautionDialog(
            this, object : DialogHelper.ConfirmListener {
                override fun onConfirm() {
                    // The package is sent under both the legacy extra keys and the key string of
                    // Settings.EXTRA_APP_PACKAGE, so the settings screen can find the app on older
                    // and newer releases.
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                    startActivity(intent)
                }
            })
    }

    fun showUseLockScreen() {
        // Up to API 28 the dialog appears only when lock is enabled; otherwise startup goes on at
        // once. From API 29 the overlay check always runs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ActivityStack.getLockSettings().isLockEnabled) {
                showUseLockScreenPopupUnderP()
            } else {
                EventBus.getDefault().post(CheckCompleteEvent())
            }
        } else {
            showUseLockScreenPopupOverQ()
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun showUseLockScreenPopupOverQ() {
        if (mLockDialog != null) {
            mLockDialog!!.dismiss()
        }
        if (!Settings.canDrawOverlays(BaseApplication2.getAppContext())) {
            val handler = Handler(Looper.getMainLooper())
            // The zero delay still queues the work, so the dialog appears after the current
            // message finishes, which is after onCreate returns when called from there.
            handler.postDelayed({
                mLockDialog = DialogHelper.showAppVersion10Dialog(this,
                    object : DialogHelper.ConfirmListener {
                        override fun onConfirm() {
                            ActivityStack.finishWithCode(10002)
                            finish()
                        }
                    }
                )
            }, 0)
        } else {
            EventBus.getDefault().post(CheckCompleteEvent())
        }
    }

    fun showUseLockScreenPopupUnderP() {
        if (mLockDialog != null) {
            // Errors from dismissing the previous dialog are ignored, so the check below still
            // runs.
            try {
                if (mLockDialog!!.isShowing) {
                    mLockDialog!!.dismiss()
                }
            } catch (e: Exception) {
            }
        }
        // Confirming the dialog lets LockGrantedCallback record the pass, so later launches skip
        // the dialog and post CheckCompleteEvent directly.
        if (!CategorySelection.isLockPassed()) {
            mLockDialog = DialogHelper.showAppVersion9Dialog(this,
                LockGrantedCallback()
            )
        } else {
            EventBus.getDefault().post(CheckCompleteEvent())
        }
    }
}
