package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import lib.page.core.BaseApplication2
import lib.wordbit.MainActivity2
import lib.wordbit.data.data3.Item3
import lib.wordbit.editedlist.EditedListActivity
import lib.wordbit.lockservice.ScreenService
import lib.wordbit.setting.MainSettingActivity
import lib.wordbit.setting.general.scale.vocab.VocabSizeActivity
import lib.wordbit.tutorial.TutorialActivity2
import java.util.Locale

/**
 * The app's screen navigation: which activity is on top and how each screen is opened.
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
        val configKey: String get() = getAppKey()
        /** The id of the app's own item (one about the app, not a word); the list items start at 1. */
        val itemId: Int = 0
    }

    val appInfo = AppInfo()

    fun getAppConfig(): AppInfo = appInfo

    fun getPackageName(): String = context().packageName

    /** The app's version name from its manifest. */
    fun getVersionName(): String = context().packageManager.getPackageInfo(getPackageName(), 0).versionName ?: ""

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

    /** Opens a web address in the browser. */
    fun openUrl(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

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

    /** The device's settings that screens read, such as its language. */
    fun getSettings(): CurrentSettings = currentSettings()

    /** Opens or closes the search drawer of the word screen on top. */
    fun setSearchDrawerVisible(visible: Boolean) {
        (currentActivity() as? MainActivity2)?.showSearch(visible)
    }

    /** Request code with which showItemPopup opens the item popup. */
    const val REQUEST_ITEM_POPUP = 1020

    /** Opens the item popup over the screen on top, which gets its result when it closes. */
    fun showItemPopup(extras: Bundle) {
        val intent = Intent().setClassName(context(), "lib.wordbit.editedlist.ContentPopupActivity").putExtras(extras)
        val activity = currentActivity()
        if (activity != null) activity.startActivityForResult(intent, REQUEST_ITEM_POPUP) else start(intent)
    }

    /** The popups that are open; one opened from the notification closes them all. */
    private val popups = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (!popups.contains(activity)) popups.add(activity)
    }

    fun removeActivity(activity: Activity) {
        popups.remove(activity)
    }

    fun onPopupClosed() {
        popups.forEach { it.finish() }
        popups.clear()
    }

    /** The item that the word screen shows. */
    fun getCurrent(): Item3 = ItemRepository.getCurrentItem()!!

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

        /** The hanzi infobox's long form (all meanings, other reading); no setting of the app turns it on. */
        fun isFullDisplay(): Boolean = false
    }

    fun settings(): DateSettings = DateSettings()

    /** The guide for a first run is the tutorial. */
    fun showGuide() = navigateToTutorial()

    fun trackResume(activity: Activity) = initialize(activity)

    /** The study mode to show; "random" picks one of the three each time. */
    fun getStudyMode(): String = AppSettings.studyMode.let {
        if (it == "random") arrayOf("study", "cover", "quiz")[RandomUtil.nextInt(3)] else it
    }

    fun getLocaleHolder(): CurrentSettings = currentSettings()

    // infoboxes ==========================================================================
    /** A linked word of an infobox opens in the item popup ("item_id": its list id). */
    fun openItemDetail(extras: Bundle) = showItemPopup(extras)

    fun openItem(extras: Bundle) = openItemDetail(extras)

    fun navigate(extras: Bundle) = openItemDetail(extras)

    fun navigateToItem(extras: Bundle) = openItemDetail(extras)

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
        fun getLocale(): Locale = locale()
        /** e.g. "en"; remote-config keys are named after it. */
        fun getLanguageCode(): String = locale().language
    }

    private val currentSettings = CurrentSettings()

    fun currentSettings(): CurrentSettings = currentSettings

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
            start(Intent(context(), MainSettingActivity::class.java).putExtra("CLICK_ICON", true))
        }
    }

    fun startGuide() = navigateToTutorial()

    /** Opens one item in the item popup; the bundle holds item_id, icon and title. */
    fun openReviewItem(bundle: Bundle) {
        showItemPopup(bundle)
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

    /** Applies the theme setting: a random theme is drawn again and the open screens are redrawn. */
    fun restartWithTheme(theme: String) {
        if (theme.isNotEmpty()) AppSettings.themeType = theme
        ThemeHelper.resetThemeName()
        for (activity in ArrayList(openActivities)) activity.recreate()
    }
}
