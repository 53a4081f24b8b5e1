/*
 * Checks under Robolectric where the splash screen sends a launch, with and without permission to
 * draw over other apps. Screens are built through ActivityControllers. Those still open are kept
 * in launched and destroyed after each test, while a splash that finishes is destroyed at once.
 * Started intents are read back one at a time from the application's shadow, so each test also
 * checks the order in which screens open.
 */
package lib.wordbit

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import android.os.Looper
import java.time.Duration
import lib.page.core.BaseApplication
import lib.wordbit.lockservice.ScreenService
import lib.wordbit.setting.MainSettingActivity
import lib.wordbit.tts.BaseSplash
import lib.wordbit.tutorial.TutorialActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import unnamed.ActivityStack
import unnamed.CategorySelection
import unnamed.LaunchCounter

/** J1: the launcher's permission step and its routing to the tutorial or the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    /**
     * Holds controllers of screens left open so that closeScreens can destroy them after each
     * test.
     */
    private val launched = ArrayList<ActivityController<out Activity>>()

    private fun launchSplash(): Activity {
        val controller = Robolectric.buildActivity(BaseSplash::class.java).setup()
        ShadowLooper.idleMainLooper()
        // A finished screen is destroyed, as Android does once it has closed.
        if (controller.get().isFinishing) controller.destroy() else launched.add(controller)
        return controller.get()
    }

    @After
    fun closeScreens() = launched.forEach { it.destroy() }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun withoutOverlayPermissionAsksForItAndOpensTheSystemScreen() {
        val splash = launchSplash()
        // Without the permission the splash shows a dialog with the version-10 request text; its
        // OK button opens the system overlay settings and finishes the splash.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.dialog_ask_use_app_ver_10), dialog.findViewById<TextView>(R.id.text_des).text.toString())
        dialog.findViewById<Button>(R.id.button_ok).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(splash).nextStartedActivity.action)
        assertTrue(splash.isFinishing)
        // The settings screen the icon opens sends a first run to the tutorial and closes; later
        // it asks for the permission too.
        val first = openIconSettings()
        assertEquals(TutorialActivity2::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(first.isFinishing)
        // Once the tutorial is marked seen, the settings screen opened from the icon no longer
        // routes to the tutorial but shows a new permission prompt.
        CategorySelection.setTutorialSeen(true)
        val settings = openIconSettings()
        val prompt = ShadowDialog.getLatestDialog()
        // The identity check makes sure this is a new dialog, not the splash's dialog found again.
        assertTrue(prompt !== dialog && prompt.isShowing)
        prompt.findViewById<Button>(R.id.button_ok).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(settings).nextStartedActivity.action)
    }

    private fun openIconSettings(): Activity {
        ActivityStack.recordEvent("CLICK_ICON")
        // Built from the next started intent, so it relies on the previous step having started
        // one.
        val controller = Robolectric.buildActivity(MainSettingActivity::class.java, nextStarted()).setup()
        launched.add(controller)
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    @Test
    fun withPermissionGoesToTheTutorialOnceThenToTheMainScreen() {
        ShadowSettings.setCanDrawOverlays(true)
        launchSplash()
        assertEquals(TutorialActivity2::class.java.name, nextStarted()!!.component!!.className)
        CategorySelection.setTutorialSeen(true)
        launchSplash()
        val next = nextStarted()!!
        assertEquals("lib.wordbit.MainActivity2", next.component!!.className)
        // The second splash starts the main screen and nothing else.
        assertNull(nextStarted())
        // Opened from the icon, the word screen records the click, which opens the settings
        // screen with its popup, closes, and starts the lock-screen service five seconds later.
        WorkManager.initialize(app, Configuration.Builder().build())
        val main = Robolectric.buildActivity(MainActivity2::class.java, next).setup().get()
        assertTrue(main.isFinishing)
        assertEquals(1, LaunchCounter.getCount())
        // generateSequence stops at the first null, draining every started intent; single fails
        // unless exactly one of them targets the settings screen.
        val started = generateSequence { nextStarted() }.toList()
        val settings = started.single { it.component?.className == MainSettingActivity::class.java.name }
        assertTrue(settings.getBooleanExtra("CLICK_ICON", false))
        val screen = Robolectric.buildActivity(MainSettingActivity::class.java, settings).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.popup_slide_main).visibility)
        // The settings screen shows its slide popup as a view, with no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        // Idling six seconds moves the looper past the five-second delay, so the service start is
        // queued before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(ScreenService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
