/*
 * A service that listens for screen on, screen off and unlock broadcasts and for the app's
 * content-refresh broadcast while it runs, and re-arms itself when its task is removed.
 * onStartCommand registers both receivers and tries to move the service to the foreground, then
 * returns START_STICKY. onTaskRemoved and onDestroy unregister the receivers and null the fields.
 * onTaskRemoved then sets a 3-second alarm whose broadcast reaches ServiceAlarmReceiver, which
 * starts this service again. If startForeground throws, the failure is logged to analytics, and on
 * Android M and later the user may be sent to the battery-optimization exemption screen.
 */
package lib.wordbit.lockservice

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import java.util.Calendar
import lib.page.core.BaseApplication2
import lib.wordbit.monitoring.ScreenOnOffReceiver
import unnamed.Analytics
import unnamed.Logger2
import unnamed.NotificationHelper
import unnamed.RefreshContentReceiver

class ScreenService : Service() {
    /**
     * Each receiver field also serves as a registration flag: non-null means it is registered with
     * this service, and it is set back to null after unregistering.
     */
    @JvmField var screenReceiver: BroadcastReceiver? = null
    @JvmField var lockReceiver: BroadcastReceiver? = null
    @JvmField var refreshReceiver: BroadcastReceiver? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Registers a RefreshContentReceiver for the app's refresh-content action; the null check
     * keeps repeated onStartCommand calls from registering a second receiver.
     */
    fun registerRefreshReceiver() {
        if (refreshReceiver == null) {
            refreshReceiver = RefreshContentReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(BaseApplication2.INTENT_ACTION_REFRESH_CONTENT)
            registerReceiver(refreshReceiver, intentFilter)
        }
    }


    /**
     * Screen on and off broadcasts reach only receivers registered at runtime like this one, so
     * delivery lasts only while the service holds the registration.
     */
    fun registerScreenReceiver() {
        if (screenReceiver == null) {
            val intentFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
            intentFilter.addAction(Intent.ACTION_USER_PRESENT)

            screenReceiver = ScreenOnOffReceiver()
            this.registerReceiver(screenReceiver, intentFilter)
        }
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm 3 seconds from now: called at time T, it fires at T+3s.
     * Request code 0 and the same explicit intent give back the same PendingIntent, so a second
     * call replaces a pending alarm instead of adding another.
     */
    fun scheduleRestartAlarm() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.add(Calendar.SECOND, 3)

        val intent = Intent(applicationContext, ServiceAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
                applicationContext, 0, intent,
                PendingIntent.FLAG_MUTABLE
        )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis, pendingIntent
        )
    }

    /**
     * Returns without doing anything when the helper builds no notification, or when, on Android O
     * and later, the service channel is not registered yet; any other exception is swallowed by
     * the outer catch.
     */
    fun startForegroundNotification() {
        try {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notification = NotificationHelper.buildNotification()
                    ?: return
            // Skip while the service channel has not been created yet
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && notificationManager.getNotificationChannel(BaseApplication2.SERVICE_CHANNEL_ID) == null) {
                return
            }
            try {
                // If promotion fails, the failure is recorded as an analytics event. Then, on M
                // and later, if the app is not exempt from battery optimization, the system
                // exemption request screen is opened and the method returns.
                startForeground(NotificationHelper.getNotificationId(), notification)
            } catch (e: Exception) {


                CrashReporter.reporter.report(BaseApplication2.getAppContext(), "ERROR_START_FOREGROUND")

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                        if (!powerManager.isIgnoringBatteryOptimizations(BaseApplication2.getAppContext().packageName)) {
                            val intent = Intent()
                            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                            intent.data = Uri.parse("package:" + BaseApplication2.getAppContext().packageName)
                            // A service has no task of its own to start the screen in.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            return
                        }
                    }


                } catch (e2: Exception) {

                    CrashReporter.reporter.report(BaseApplication2.getAppContext(), "ERROR_IGNORE_BATTERY")
                }

            }

        } catch (e: Exception) {

        }

    }


    /**
     * Tries to reach the foreground as soon as the service is created, before onStartCommand
     * registers the receivers.
     */
    override fun onCreate() {
        Logger2.debug("DEVLOG", "생성 되남??")
        super.onCreate()
        Logger2.debug("DEVLOG", "되남??")
        startForegroundNotification()

    }

    /**
     * With START_STICKY the system may recreate the service and pass a null intent; the intent is
     * not read here, so that case needs no handling.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger2.verbose( "onStartCommand")
        registerScreenReceiver()
        registerRefreshReceiver()
        startForegroundNotification()
        return Service.START_STICKY
    }


    /**
     * The null checks make the cleanup idempotent: if onTaskRemoved already unregistered the
     * receivers, nothing is unregistered twice here.
     */
    override fun onDestroy() {

        super.onDestroy()
        Logger2.info("ScreenService onDestroy()")

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver)
            screenReceiver = null
        }

        if (lockReceiver != null) {
            unregisterReceiver(lockReceiver)
            lockReceiver = null
        }

        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver)
            refreshReceiver = null
        }

    }

    /**
     * Runs when the user removes the app's task. It drops the receivers the same way as onDestroy,
     * then arms the restart alarm so the service comes back about 3 seconds later.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Logger2.info("ScreenService onTaskRemoved()")

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver)
            screenReceiver = null
        }

        if (lockReceiver != null) {
            unregisterReceiver(lockReceiver)
            lockReceiver = null
        }

        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver)
            refreshReceiver = null
        }

        scheduleRestartAlarm()
    }

    companion object {

        @JvmStatic
        val START_ACTIVITY_TYPE_KEY = "KEY_START_ACTIVITY_TYPE"
        @JvmStatic
        val START_TYPE_NONE = 0
        @JvmStatic
        val START_TYPE_FIRST = 1
        @JvmStatic
        val START_TYPE_SECOND = 2

        @JvmStatic
        val LOCK_SCREEN_KEY = "LOCK_SCREEN_KEY"

    }
}

/** The service's failure reports: an analytics event named by the failure. */
private object CrashReporter {
    /**
     * reporter is the object itself, so CrashReporter.reporter.report(...) is the same call as
     * CrashReporter.report(...).
     */
    val reporter = this
    /**
     * The error string becomes the analytics event name, for example "ERROR_START_FOREGROUND".
     */
    fun report(context: Context, error: String) = Analytics.logEvent(context, error)
}
