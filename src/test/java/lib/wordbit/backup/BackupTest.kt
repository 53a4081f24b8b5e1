/*
 * Runs backup and restore from the settings screen against a local Drive server, started before
 * and stopped after each test. Helpers open screens the way the app does: they make the app-side
 * call, take the intent it started from the application shadow, and build the activity from that
 * intent. Work finishes off the main thread, so await polls a Task, and awaitToast polls the
 * latest toast while draining the main looper for up to 20 seconds. The main test backs up one
 * learn level, changes the level, restores, and expects the earlier level back.
 */
package lib.wordbit.backup

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.tasks.Task
import lib.page.core.BaseApplication2
import lib.wordbit.MainActivity2
import lib.wordbit.R
import lib.wordbit.setting.MainSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import host.DriveServer
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.CategoryItems
import unnamed.CategorySelection
import unnamed.ItemRepository

/** J22: Google backup and sync from the settings screen, with the sign-in and Drive server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private lateinit var server: DriveServer
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServer() {
        server = DriveServer.start()
    }

    @After
    fun stopServer() = server.stop()

    private fun <T> await(task: Task<T>): T {
        // Polls every 10 ms with no time limit, unlike awaitToast. Reading task.result throws if
        // the task failed.
        while (!task.isComplete) Thread.sleep(10)
        return task.result
    }

    /**
     * The string resource is resolved to text so it can be compared with the toast. If 20 seconds
     * pass without a match, the final assertEquals reports the last toast seen.
     */
    private fun awaitToast(message: Int) {
        val text = app.getString(message)
        val end = System.currentTimeMillis() + 20_000
        while (ShadowToast.getTextOfLatestToast() != text && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Idling on each pass runs any callbacks that the background work posted to the main
            // thread.
            ShadowLooper.idleMainLooper()
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    /** The screen the app just started; the queue is emptied so that only the sign-in is left to look for. */
    private fun started(): Intent = shadowOf(app).nextStartedActivity.also { shadowOf(app).clearNextStartedActivities() }

    /** As the app's icon opens the settings once drawing over other apps is allowed. */
    private fun openSettings(): MainSettingActivity {
        ShadowSettings.setCanDrawOverlays(true)
        ActivityStack.recordEvent("CLICK_ICON")
        // recordEvent is expected to queue the settings screen. started() takes that intent and
        // empties the queue, so the sign-in check later finds only the sign-in.
        return Robolectric.buildActivity(MainSettingActivity::class.java, started()).setup().get()
    }

    /** As the lock screen opens the word screen. */
    private fun openMainScreen(): ActivityController<MainActivity2> {
        ActivityStack.openMainScreen()
        val controller = Robolectric.buildActivity(MainActivity2::class.java, started()).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** Taps a learn-level button on the word screen, then closes it. */
    private fun tapOnMainScreen(button: Int) {
        val controller = openMainScreen()
        controller.get().findViewById<View>(button).performClick()
        controller.pause().stop().destroy()
    }

    @Test
    fun backupAsksForSignInAndRestoreShowsTheBackedUpLevel() {
        try {
            // initialize throws IllegalStateException when WorkManager is already set up in this
            // process, so that case is ignored.
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (e: IllegalStateException) {
        }
        CategorySelection.setTutorialSeen(true)
        AppSettings.studyMode = "study"
        // Marks the current item unknown, which is the level the restore later has to bring back.
        tapOnMainScreen(R.id.button_unknown)
        val item = ItemRepository.currentItem!!
        // A copy left by an interrupted backup is replaced, not in the way.
        app.getDatabasePath("words_backup.wb").writeText("stale")
        val settings = openSettings()

        settings.findViewById<View>(R.id.item_google_backup).performClick()
        // Backup first asks for the Google sign-in by a result. Robolectric does not deliver that
        // result, so the hub's result is handed back to the settings screen by hand.
        val signIn = shadowOf(settings).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component!!.className)
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, signIn.intent).setup().get()
        shadowOf(settings).receiveResult(signIn.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        awaitToast(R.string.backup_done)
        // Exactly one file reached the server, under the copy's name.
        assertEquals(listOf("words_backup.wb"), server.files().map { it.name })
        assertFalse(app.getDatabasePath("words_backup.wb").exists())

        // Learned puts the item in category 3 after the backup, so the restore has a change to
        // undo.
        tapOnMainScreen(R.id.button_learned)
        assertTrue(CategoryItems.isInUserDefineCategory(3, item.getId()))
        settings.findViewById<View>(R.id.item_google_sync).performClick()
        // No sign-in is started the second time, and sync goes straight to the restore.
        assertNull(shadowOf(settings).nextStartedActivityForResult)
        awaitToast(R.string.restore_done)

        val screen = openMainScreen().get()
        // The same item stays current, and its level is back to unknown with learned cleared.
        assertEquals(item.getId(), ItemRepository.currentItem!!.getId())
        assertTrue(screen.findViewById<View>(R.id.button_unknown).isSelected)
        assertFalse(screen.findViewById<View>(R.id.button_learned).isSelected)
        assertFalse(CategoryItems.isInUserDefineCategory(3, item.getId()))
    }

    @Test
    fun restoreWithoutABackupKeepsTheData() {
        // The sign-in hub runs first; restore is then called straight on the Drive service with
        // nothing on the server.
        Robolectric.buildActivity(SignInHubActivity::class.java).setup()
        val item = ItemRepository.getCurrentItem()!!
        CategoryItems.setLearnLevel(item, 2)
        // restore resolves to false here, and the level 2 set just before stays on the item.
        assertFalse(await(AppSettings.getDriveService(BaseApplication2.getAppContext())!!.restore()))
        assertTrue(CategoryItems.isInUserDefineCategory(2, item.getId()))
    }
}
