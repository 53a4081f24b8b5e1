package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import lib.page.core.BaseApplication2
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

    // main screen ========================================================================
    /** Opens the phone's clock ("clock") or calendar ("calendar") app from the action bar. */
    fun openTab(tab: String) {
        val intent = if (tab == "clock") Intent(android.provider.AlarmClock.ACTION_SHOW_ALARMS)
        else Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/" + System.currentTimeMillis()))
        try {
            start(intent)
        } catch (e: android.content.ActivityNotFoundException) {
        }
    }

    fun setTitle(title: String) {
        currentActivity()?.title = title
    }

    fun getCurrentActivity(): Activity? = currentActivity()

    /** Whether the study-mode switch takes input. */
    var isSwitchEnabled = true
        private set

    fun setSwitchEnabled(enabled: Boolean) {
        isSwitchEnabled = enabled
    }

    /** How the device writes dates: a day-first locale shows the weekday line first. */
    class DateSettings {
        fun isDateFirst(): Boolean = android.text.format.DateFormat.getDateFormatOrder(BaseApplication2.getAppContext())[0] == 'd'
    }

    fun settings(): DateSettings = DateSettings()

    /** The guide for a first run is the tutorial. */
    fun showGuide() = navigateToTutorial()

    fun trackResume(activity: Activity) = initialize(activity)

    /** The study mode to show; "random" picks one of the three each time. */
    fun getStudyMode(): String = AppSettings.studyMode.let {
        if (it == "random") arrayOf("study", "cover", "quiz")[RandomUtil.nextInt(3)] else it
    }

    class LocaleHolder {
        fun getLocale(): java.util.Locale = java.util.Locale.getDefault()
    }

    fun getLocaleHolder(): LocaleHolder = LocaleHolder()
}
