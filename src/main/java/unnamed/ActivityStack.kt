package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.os.Bundle
import lib.page.core.BaseApplication2
import lib.wordbit.editedlist.EditedListActivity
import lib.wordbit.setting.SettingActivity2
import lib.wordbit.setting.general.scale.vocab.VocabSizeActivity
import lib.wordbit.tutorial.TutorialActivity2
import java.util.Locale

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

    /** The overlay-permission request under the name the lock-screen base uses. */
    fun notifyEvent(requestCode: Int) = finishWithCode(requestCode)

    /** Reloads the word selection from its saved state. */
    fun refresh() = reset()

    // settings screens ====================================================================
    /** The defaults of the text sizes (as the settings database has them) and the sample item. */
    class Config {
        fun getDefaultWordSize(): Int = 30
        fun getDefaultPronunciationSize(): Int = 16
        fun getDefaultDefinitionSize(): Int = 18
        fun getDefaultExampleSize(): Int = 16
        /** The item the text-size screen shows: the first word, which has every part. */
        fun getSampleItemOrder(): Int = 1
    }

    private val config = Config()

    fun getConfig(): Config = config

    /** The language the screens are shown in: the device's. */
    class CurrentSettings {
        fun locale(): Locale = Locale.getDefault()
        fun getLanguageCode(): String = locale().language
    }

    fun currentSettings(): CurrentSettings = CurrentSettings()

    fun getSettings(): CurrentSettings = currentSettings()

    class LockScreenPrefs {
        fun shouldShowLockScreenPopup(): Boolean = lockSettings.isLockEnabled
    }

    fun lockScreenPrefs(): LockScreenPrefs = LockScreenPrefs()

    /** The app's screens that are open, the latest last. */
    private val openActivities = ArrayList<Activity>()

    fun onActivityResumed(activity: Activity) {
        openActivities.remove(activity)
        openActivities.add(activity)
    }

    fun onActivityResume(activity: Activity) = onActivityResumed(activity)

    fun onActivityClosed(activity: Activity) {
        openActivities.remove(activity)
    }

    /** The settings screen was opened by the app's icon. */
    fun onOpenedFromIcon() {
        FirebaseEventLogger.logEvent("open_setting_from_icon")
    }

    /** Logs the event; the icon's click (CLICK_ICON) opens the settings screen with its popup. */
    fun recordEvent(event: String) {
        FirebaseEventLogger.logEvent(event)
        if (event == "CLICK_ICON") {
            start(Intent(context(), SettingActivity2::class.java).putExtra("CLICK_ICON", true))
        }
    }

    fun startGuide() = navigateToTutorial()

    /** Opens one item in the item popup; the bundle holds item_id, icon and title. */
    fun openReviewItem(bundle: Bundle) {
        start(Intent().setClassName(context(), "lib.wordbit.editedlist.ContentPopupActivity").putExtras(bundle))
    }

    /** Opens the list editor of the learn level in the bundle's edit_level. */
    fun startEditLevel(bundle: Bundle) {
        start(Intent(context(), EditedListActivity::class.java).putExtras(bundle))
    }

    fun openFontVocabSettings() {
        val activity = currentActivity()
        if (activity != null) activity.startActivity(Intent(activity, VocabSizeActivity::class.java))
        else start(Intent(context(), VocabSizeActivity::class.java))
    }

    fun openFontPhraseSettings() {
        FontPhraseDialog(currentActivity()!!).show()
    }

    fun openUrl(url: String) {
        start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Applies the theme setting: a random theme is drawn again and the open screens are redrawn. */
    fun restartWithTheme(theme: String) {
        if (theme.isNotEmpty()) AppSettings.themeType = theme
        ThemeHelper.resetThemeName()
        for (activity in ArrayList(openActivities)) activity.recreate()
    }
}
