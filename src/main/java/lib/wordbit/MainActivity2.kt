/*
 * Hosts the main study screen. onCreate injects the presenter through a Dagger component, binds
 * the views and builds the search drawer and three study fragments, then initView starts the
 * presenter, schedules the lock screen service, chooses between tutorial and ad views, applies the
 * theme and shows the study fragment picked by the stored study mode. Unless the launching intent
 * carries the lock screen flag, initView then finishes the activity. onResume passes through
 * several gates (alarm quiet window, battery prompt, notification check), and each can return
 * early before the presenter resumes. Event bus subscribers on the main thread re-pick the study
 * fragment or run placeholder events.
 */
package lib.wordbit

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.app.NotificationManagerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

import lib.page.core.BaseApplication2
import lib.wordbit.learning.LearningFragment
import lib.wordbit.learning.cover.CoverLearningFragment
import lib.wordbit.learning.cover.CoverLearningFragment_
import lib.wordbit.lockservice.ScreenService
import lib.wordbit.quiz.QuizFragment
import lib.wordbit.quiz.QuizFragment_
import lib.wordbit.search.ScrimInsetsFrameLayout
import lib.wordbit.search.SearchDrawerFragment
import lib.wordbit.search.SearchDrawerFragment_
import lib.wordbit.utils.RestartWorker

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.Analytics
import unnamed.BaseDialog
import unnamed.CategorySelection
import unnamed.DaggerMainComponent
import unnamed.LaunchCounter
import unnamed.Logger2
import unnamed.MainModule
import unnamed.MainPresenter
import unnamed.PackageChecker
import unnamed.Placeholder
import unnamed.RandomUtil
import unnamed.StudyModeEvent
import unnamed.ThemeHelper
import unnamed.TimeUtil

class MainActivity2 : LockScreenActivity2(), MainPresenter.View {

    val ACTIVITYNAME = "MainActivity2"

    /**
     * Filled by setComponent in onCreate, which has to run before initView calls start() on it.
     */
    @Inject
    lateinit var mPresenter: MainPresenter

    /**
     * Set only by checkStudyMode. "quiz" and "cover" pick those fragments, and any other value,
     * null included, picks the learning fragment.
     */
    private var mStudyMode: String?= null

    /**
     * Holds the last resultCode from onActivityResult until onPause clears it. onResume compares
     * it with ActivityStack.REQUEST_ITEM_POPUP.
     */
    private var mActivityResultCode = 0
    /**
     * While this is true, onResume checks that notifications are enabled. The setter is private
     * and no shown code assigns it.
     */
    var USE_GO_NOTI_DIALOG = false
        private set
    /**
     * Set by onNewIntent and read once by onIntent during onStart, which then clears it, so later
     * starts fall back to getIntent().
     */
    var currentIntent: Intent? = null
    /**
     * Created on the first showSearch call and kept, so later calls do not register the same
     * callbacks again.
     */
    private var mDrawerListener: DrawerLayout.DrawerListener? = null

    private var mLockDialog: BaseDialog? = null
    private var mNotiDialog: BaseDialog? = null

    /**
     * These are bound in onCreate before initView, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layout_drawer_layout: DrawerLayout
    lateinit var drawer_inset: ScrimInsetsFrameLayout
    lateinit var mSearhDrawer: SearchDrawerFragment
    lateinit var mLearningFragment: LearningFragment
    lateinit var mQuizFragment: QuizFragment
    lateinit var mCoverLearningFragment: CoverLearningFragment
    lateinit var ad_layout: RelativeLayout
    lateinit var ad_container: RelativeLayout
    lateinit var bg_main: LinearLayout
    lateinit var tutorial_ad_view: LinearLayout

    fun initView() {

        mPresenter.start()
        initSearchDrawer()

        callLockScreenService()
        LaunchCounter.increment()
        // The check runs after the increment, so a count that reaches 2 starts again from 0.
        if (LaunchCounter.getCount() >= 2) {
            LaunchCounter.reset()
        }
        // A tap only opens the guide while the view is visible, which happens in tutorial mode.
        tutorial_ad_view.setOnClickListener {
            if(tutorial_ad_view.visibility==View.VISIBLE){
                ActivityStack.showGuide()
            }
        }
        // Exactly one side is shown: either the tutorial view, or both ad views.
        if(PackageChecker.isTutorial(packageManager, packageName)){
            tutorial_ad_view.visibility=View.VISIBLE
            ad_layout.visibility=View.GONE
            ad_container.visibility=View.GONE
        }else{
            tutorial_ad_view.visibility=View.GONE
            ad_layout.visibility=View.VISIBLE
            ad_container.visibility=View.VISIBLE
        }

        applyTheme()
        checkShowGuide()

        checkStudyMode()

        workStart()

        // The flag is missing on an ordinary launch and defaults to false, so the icon click is
        // recorded and the activity finishes after the fragments, theme and work are already set
        // up.
        val isKeyguard = intent.getBooleanExtra(ScreenService.LOCK_SCREEN_KEY, false)
        if (!isKeyguard) {
            ActivityStack.recordEvent("CLICK_ICON")
            finish()
        }
    }

    /**
     * Opens the guide only when it has not been shown yet. The result is the earlier state, and
     * initView ignores it.
     */
    private fun checkShowGuide(): Boolean {

        val shown = CategorySelection.isGuideShown()
        if (!shown) {
            ActivityStack.showGuide()
        }
        return shown
    }

    /**
     * Locked closed means the user cannot swipe the drawer open, but showSearch(true) can still
     * open it in code. commitAllowingStateLoss avoids an exception if the state is already saved.
     */
    private fun initSearchDrawer() {
        layout_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.container_search, mSearhDrawer).commitAllowingStateLoss()
    }

    /**
     * The isAdded check skips a remove for a fragment that is not attached, so this is a no-op
     * when nothing is shown.
     */
    private fun removeCoverLearningFragment() {
        if (mCoverLearningFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .remove(mCoverLearningFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun removeLearningFragment() {
        if (mLearningFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .remove(mLearningFragment)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Each removal is its own transaction, and a fragment that is not added is left alone. This
     * clears the container before a show method adds its fragment.
     */
    private fun removePreFragment() {
        removeLearningFragment()
        removeCoverLearningFragment()
        removeQuizFragment()
    }

    private fun removeQuizFragment() {
        if (mQuizFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .remove(mQuizFragment)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Builds the graph with this activity in MainModule and injects mPresenter.
     */
    private fun setComponent() {

        DaggerMainComponent.builder()
                .mainModule(MainModule(this))
                .build()
                .inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mActivityResultCode = resultCode
    }

    /**
     * super is not called, so Back only closes an open search drawer and otherwise does nothing.
     */
    override fun onBackPressed() {
        if (mSearhDrawer.isVisible()) {
            showSearch(false)
        }
    }

    /**
     * setContentView must come before the findViewById calls, and the fragments must exist before
     * initView adds them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setComponent()

        setContentView(R.layout.activity_main2)
        layout_drawer_layout = findViewById(R.id.layout_drawer_layout)
        drawer_inset = findViewById(R.id.drawer_inset)
        ad_layout = findViewById(R.id.ad_layout)
        ad_container = findViewById(R.id.ad_container)
        bg_main = findViewById(R.id.bg_main)
        tutorial_ad_view = findViewById(R.id.tutorial_ad_view)
        mSearhDrawer = SearchDrawerFragment_.builder().build()
        mLearningFragment = LearningFragment()
        mQuizFragment = QuizFragment_.builder().build()
        mCoverLearningFragment = CoverLearningFragment_.builder().build()
        initView()
    }

    /**
     * Resets the shared app mode and state on the application class.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.log("onDestroy!!")

        BaseApplication2.mode = BaseApplication2.AppMode.APP_MODE
        BaseApplication2.status = BaseApplication2.AppState.DESTROY
    }

    /**
     * A missing type extra defaults to START_TYPE_SECOND and so logs "icon". Any unknown type logs
     * "ICON".
     */
    fun onIntent() {
        if (currentIntent == null)
            currentIntent = intent

        var from: String?

        val type = currentIntent!!.getIntExtra(ScreenService.START_ACTIVITY_TYPE_KEY, ScreenService.START_TYPE_SECOND)
        if (type == ScreenService.START_TYPE_FIRST) {
            from = "noty"
        } else if (type == ScreenService.START_TYPE_NONE) {
            from = "service"
        } else if (type == ScreenService.START_TYPE_SECOND) {
            from = "icon"
        } else {
            from = "ICON"
        }

        Analytics.logEvent(BaseApplication2.getAppContext(), "view_from_$from")
        Logger2.logWithTag("DEVLOG", "1. START FROM $from")

        currentIntent = null
    }

    /**
     * Runs each posted Placeholder on the main thread through value().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Placeholder) {
        event.value()
    }

    /**
     * The new intent is stored for onIntent in the next onStart. getIntent() is not replaced, so
     * onResume still reads the first launch's extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        currentIntent = intent
    }

    /**
     * Clears the result code so it affects only the resume that follows onActivityResult.
     */
    override fun onPause() {
        super.onPause()

        mActivityResultCode = 0
    }

    override fun onResume() {
        super.onResume()

        // finish() does not end this method, so it returns here.
        if (intent.getBooleanExtra("KEY_FROM_ICON", false) && checkAlarmTime()) {
            finish()
            return
        }

        // adController comes from the base class, and !! throws if it is null here.
        adController!!.applyColor(ThemeHelper.getActionbarColor())

        // isIgnoringBatteryOptimizations needs API 23, so older devices skip this prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RandomUtil.shouldCheckBattery()) {
                val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
                if (!pm.isIgnoringBatteryOptimizations(BaseApplication2.getAppContext().packageName)) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    // The "package:" URI names this app for the settings screen.
                    intent.data = Uri.parse("package:" + BaseApplication2.getAppContext().packageName)
                    startActivity(intent)
                    // The early return skips presenter resume. It runs on the next resume, after
                    // the user returns from the settings screen.
                    return
                }
            }
        }

        ActivityStack.trackResume(this)
        // onActivityResult runs before onResume, so the item popup's result keeps the search
        // drawer open. onPause resets the code, so it only affects that one resume.
        if (mActivityResultCode != ActivityStack.REQUEST_ITEM_POPUP) {
            showSearch(false)
        }

        if (USE_GO_NOTI_DIALOG) {
            // A launch marked with KEY_BOOT_CALL skips the notification check.
            if (!intent.getBooleanExtra("KEY_BOOT_CALL", false)) {
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                val areNotificationsEnabled = areNotificationsEnabled(notificationManager)
                if (!areNotificationsEnabled) {
                    Logger2.log("areNotificationsEnabled :: $areNotificationsEnabled")
                    showCautionOffNotificationPopup()
                    return
                }
            }
        }

        mPresenter.resume()
        BaseApplication2.status = BaseApplication2.AppState.RESUME

        (application as BaseApplication2).refreshOpenAd(this)
    }

    /**
     * Logs where the launch came from, then cancels this app's notification with id 33.
     */
    override fun onStart() {
        super.onStart()

        onIntent()

        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(33)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Marks the app as backgrounded when the user leaves by Home or a similar action, and does not
     * call super.
     */
    override fun onUserLeaveHint() {
        Logger2.log("onUserLeaveHint")
        BaseApplication2.status = BaseApplication2.AppState.BACKGROUND
    }

    /**
     * Closing happens only while the search fragment is visible. Every call then makes sure the
     * drawer listener exists.
     */
    fun showSearch(show: Boolean) {
        if (show) {
            mSearhDrawer.initSearchDrawer()
            layout_drawer_layout.setDrawerShadow(R.drawable.nav_shadow, Gravity.START)
            layout_drawer_layout.openDrawer(drawer_inset)
        } else if (mSearhDrawer.isVisible()) {
            layout_drawer_layout.closeDrawers()
        }

        setDrawerListener()
    }

    private fun setDrawerListener() {
        if (mDrawerListener == null) {
            mDrawerListener = object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

                }

                override fun onDrawerOpened(drawerView: View) {
                    Logger2.logWithTag("DEVLOG", "SEARCH OPEN!!")

                    // Safe calls here and in onDrawerClosed skip ad handling when no adController
                    // is set.
                    adController?.onSearchOpened()
                }

                override fun onDrawerClosed(drawerView: View) {
                    Logger2.logWithTag("DEVLOG", "SEARCH CLOSE!!")
                    // Hides the keyboard so it does not stay over the study screen after the
                    // drawer closes.
                    mSearhDrawer.hideKeyboard()

                    adController?.onSearchClosed(this@MainActivity2)
                }

                override fun onDrawerStateChanged(newState: Int) {

                }
            }
            layout_drawer_layout.addDrawerListener(mDrawerListener!!)
        }
    }

    /**
     * The interval must be exactly 11 characters. Characters 0 to 4 give the start, 6 onward give
     * the end, and character 5 is skipped. Any other length returns false without parsing. The
     * window applies only while offForAlarm is true.
     */
    fun checkAlarmTime(): Boolean {
        val isAlarmOfAlarm = AppSettings.offForAlarm
        val alarmOfAlarmInterval = AppSettings.offForAlarmTimeInterval
        if (alarmOfAlarmInterval.length == 11) {
            val startTime = alarmOfAlarmInterval.substring(0, 5)
            val completeTime = alarmOfAlarmInterval.substring(6, alarmOfAlarmInterval.length)

            val currentMinute = TimeUtil.currentMinutes()
            val start = TimeUtil.parseTime(startTime, true)
            val complete = TimeUtil.parseTime(completeTime, false)
            if (isAlarmOfAlarm) {
                // The range is inclusive. When start is greater than complete, it spans midnight,
                // e.g. "22:00-07:00" holds 23:30 and 06:00.
                if (if (start <= complete) currentMinute in start..complete else currentMinute >= start || currentMinute <= complete) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Does nothing if the fragment is already added. Otherwise it clears the container, then adds
     * it, so a switch from quiz removes the quiz and adds the cover fragment.
     */
    private fun showCoverLearningFragment() {
        if (!mCoverLearningFragment.isAdded) {
            removePreFragment()

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fragment_container, mCoverLearningFragment).commitAllowingStateLoss()
        }
    }

    /**
     * Same pattern as the cover fragment, using the learning fragment.
     */
    private fun showLearningFragment() {
        if (!mLearningFragment.isAdded) {
            removePreFragment()

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fragment_container, mLearningFragment).commitAllowingStateLoss()
        }
    }

    /**
     * Same pattern, using the quiz fragment.
     */
    private fun showQuizFragment() {
        if (!mQuizFragment.isAdded) {
            removePreFragment()

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fragment_container, mQuizFragment).commitAllowingStateLoss()
        }
    }

    fun callLockScreenService() {
        // 잠금 화면 서비스 실행하기
        // Handler() binds to this thread's looper. The post is not cancelled, so it runs 5 seconds
        // later even after finish() below.
        Handler().postDelayed({
            ActivityStack.startLockScreen()
        }, 5000L)
    }

    fun applyTheme() {
        ThemeHelper.applyStatusBarColor(this)
        bg_main.setBackgroundColor(ThemeHelper.getActionbarColor())
        // Locale equality compares every field, so this matches only a locale with language "ko"
        // and no country or variant.
        if (ActivityStack.getLocaleHolder().getLocale() == Locale.KOREAN) {
            ad_layout.setBackgroundColor(ThemeHelper.getActionbarColor())
        } else {
            ad_layout.setBackgroundColor(ThemeHelper.getBgColor())
        }
    }

    fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    /**
     * A study mode change re-reads the mode and swaps the fragment if needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StudyModeEvent) {
        checkStudyMode()
    }

    fun checkStudyMode(){
        mStudyMode = ActivityStack.getStudyMode()

        startFragment()
    }

    /**
     * If the chosen fragment is already added, its show method leaves the container as it is.
     */
    internal fun startFragment() {
        if(mStudyMode == "quiz"){
            showQuizFragment()
        } else if(mStudyMode == "cover"){
            showCoverLearningFragment()
        } else {
            showLearningFragment()
        }
    }

    /**
     * Runs every 6 hours, and the first run comes 6 hours after scheduling. The package name is
     * the unique work name, and KEEP leaves an existing schedule untouched, so the launch in every
     * initView does not restart the timer.
     */
    fun workStart() {

        val restartRequest = PeriodicWorkRequest.Builder(RestartWorker::class.java, 6, TimeUnit.HOURS)
                .setInitialDelay(6L, TimeUnit.HOURS)
                .build()
        WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork(this.packageName, ExistingPeriodicWorkPolicy.KEEP, restartRequest)
    }
}
