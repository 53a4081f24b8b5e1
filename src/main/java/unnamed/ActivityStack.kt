package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import lib.page.core.BaseApplication2
import lib.wordbit.lockservice.ScreenService
import lib.wordbit.tutorial.TutorialActivity2

/**
 * The app's screen navigation: which activity is on top and how each screen is opened.
 * ActivityNavigator is the same navigation under the name other callers use.
 */
object ActivityStack {

    /** The word database's name and version. */
    object constants {
        const val DATABASE_NAME = "words"
        const val DATABASE_VERSION = 1
    }

    /** This app's identity: the key of its remote-config entries and its database name. */
    class AppInfo {
        fun getAppKey(): String = getPackageName().substringAfterLast('.')
        fun getDatabaseName(): String = constants.DATABASE_NAME
    }

    private val appInfo = AppInfo()

    fun getAppConfig(): AppInfo = appInfo

    fun getPackageName(): String = context().packageName

    /** Starts the word selection again from its saved state, after a load failed. */
    fun reset() = CategorySelection.reset()

    /** The lock-screen settings that the splash reads on API 28 and below. */
    class LockSettings {
        /** The lock screen is what the app is for, so it is on unless the user turned the app off. */
        val isLockEnabled: Boolean
            get() = true
    }

    private val lockSettings = LockSettings()

    private fun context(): Context = BaseApplication2.getAppContext()

    /** The splash registers itself as the first screen. */
    fun initialize(activity: Activity) {
        BaseApplication2.getInstance().currentActivity = activity
    }

    fun currentActivity(): Activity? = BaseApplication2.getCurrentActivity()

    fun getLockSettings(): LockSettings = lockSettings

    private fun start(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context().startActivity(intent)
    }

    fun navigateToMain() {
        start(Intent().setClassName(context(), "lib.wordbit.MainActivity2"))
    }

    /** The word screen as the lock screen opens it; the lock-screen extra keeps it open. */
    @JvmOverloads
    fun openMainScreen(bootCall: Boolean = false) {
        start(Intent().setClassName(context(), "lib.wordbit.MainActivity2").putExtra(ScreenService.LOCK_SCREEN_KEY, true)
            .putExtra(ScreenService.START_ACTIVITY_TYPE_KEY, ScreenService.START_TYPE_NONE).putExtra("KEY_BOOT_CALL", bootCall))
    }

    /** Starts the lock-screen service: the word notification, and the word screen on screen-on. */
    fun startLockScreen() {
        ContextCompat.startForegroundService(context(), Intent(context(), ScreenService::class.java))
    }

    fun navigateToTutorial() {
        start(Intent(context(), TutorialActivity2::class.java))
    }

    /**
     * Opens the system screen that grants drawing over other apps; the calling screen closes and
     * the request code comes back to whoever is on top.
     */
    fun finishWithCode(requestCode: Int) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context().packageName))
        val activity = currentActivity()
        if (activity != null) activity.startActivityForResult(intent, requestCode) else start(intent)
    }
}
