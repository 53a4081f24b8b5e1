/*
 * Starts ScreenService the way the app does, from the intent that ActivityStack.startLockScreen
 * queues, then sends screen-off and screen-on broadcasts to see what comes up. Without a pin,
 * screen-on opens MainActivity2 carrying the lock-screen flag. With a pin, a window holding
 * edit_pin appears instead, found through the window manager shadow. AppSettings persists across
 * tests, so settingsBack resets the pin, the pause and the quiet-hour flag after each one. The
 * last test checks both restart paths: the alarm set on task removal and the periodic
 * RestartWorker.
 */
package lib.wordbit.lockservice

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit
import lib.page.core.BaseApplication
import lib.wordbit.R
import lib.wordbit.utils.RestartWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import unnamed.ActivityStack
import unnamed.AppSettings

/** J16: the lock-screen service as the app starts it, and what screen-on brings up. */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    private lateinit var service: ScreenService

    /** The main screen starts the service through ActivityStack.startLockScreen(). */
    @Before
    fun startService() {
        ActivityStack.startLockScreen()
        val started = shadowOf(app).nextStartedService
        assertEquals(ScreenService::class.java.name, started.component!!.className)
        // startCommand(0, 1) delivers the start with flags 0 and start id 1, as a first
        // startService call would.
        service = Robolectric.buildService(ScreenService::class.java, started).create().startCommand(0, 1).get()
    }

    @After
    fun settingsBack() {
        AppSettings.usePin = false
        AppSettings.pincode = ""
        AppSettings.offApp = 0L
        AppSettings.offForAlarm = false
    }

    private fun screenOffAndOn() {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        // Idling after the two broadcasts runs what the service's receivers posted to the main
        // thread.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Of all the views the window manager holds, only those with a pin field are counted.
     */
    private fun pinWindows() =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
            .filter { it.findViewById<EditText>(R.id.edit_pin) != null }

    @Test
    fun runsInTheForegroundAndOpensTheWordScreenOnScreenOn() {
        assertNotNull(shadowOf(service).lastForegroundNotification)
        screenOffAndOn()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("lib.wordbit.MainActivity2", opened.component!!.className)
        assertTrue(opened.getBooleanExtra(ScreenService.LOCK_SCREEN_KEY, false))
    }

    @Test
    fun withAPinShowsThePinScreenWhichOnlyTheRightPinCloses() {
        AppSettings.usePin = true
        AppSettings.pincode = "2580"
        screenOffAndOn()
        // With a pin set, screen-on starts no activity; the pin window comes up instead.
        assertNull(shadowOf(app).nextStartedActivity)
        val input = pinWindows().single().findViewById<EditText>(R.id.edit_pin)!!
        input.setText("1111")
        // A wrong pin is cleared from the field and the window stays; the right pin removes the
        // window.
        assertEquals("", input.text.toString())
        assertEquals(1, pinWindows().size)
        input.setText("2580")
        assertTrue(pinWindows().isEmpty())
    }

    @Test
    fun staysDownWhileTheAppIsPausedOrInQuietHoursButNotOnBoot() {
        // An offApp a minute in the future pauses the lock screen.
        AppSettings.offApp = System.currentTimeMillis() + 60_000L
        screenOffAndOn()
        assertNull(shadowOf(app).nextStartedActivity)

        // An offApp in the past is a pause that has run out. Quiet hours from 00:00 to 23:59 still
        // keep the screen down.
        AppSettings.offApp = System.currentTimeMillis() - 1L
        AppSettings.offForAlarm = true
        AppSettings.setOffForAlarmTimeInterval("00:00", "23:59")
        screenOffAndOn()
        assertNull(shadowOf(app).nextStartedActivity)
        // A pause that has run out is cleared.
        assertEquals(0L, AppSettings.offApp)
        // Quiet hours may span midnight: here from this minute to the one before it.
        val now = Calendar.getInstance()
        val start = "%02d:%02d".format(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
        now.add(Calendar.MINUTE, -1)
        AppSettings.setOffForAlarmTimeInterval(start, "%02d:%02d".format(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)))
        screenOffAndOn()
        assertNull(shadowOf(app).nextStartedActivity)

        // The boot opens the word screen all the same, which starts the service again.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        // KEY_BOOT_CALL marks the start that came from the boot broadcast.
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("KEY_BOOT_CALL", false))
    }

    @Test
    fun removingTheTaskSchedulesTheRestartAndTheWorkerRestartsToo() {
        // A null intent is passed to onTaskRemoved. The alarm it sets fires 1 to 3 seconds later,
        // and sending its PendingIntent starts the service again.
        service.onTaskRemoved(null)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1_000L..3_000L)
        alarm.operation!!.send()
        ShadowLooper.idleMainLooper()
        assertEquals(ScreenService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // As MainActivity2.workStart() enqueues it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val request = PeriodicWorkRequest.Builder(RestartWorker::class.java, 6, TimeUnit.HOURS)
            .setInitialDelay(6L, TimeUnit.HOURS).build()
        WorkManager.getInstance(app).enqueueUniquePeriodicWork(app.packageName, ExistingPeriodicWorkPolicy.KEEP, request)
        // Enqueuing alone starts nothing; only marking the 6-hour delay as met runs the worker,
        // which starts the service.
        assertNull(shadowOf(app).nextStartedService)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(request.id)
        ShadowLooper.idleMainLooper()
        assertEquals(ScreenService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
