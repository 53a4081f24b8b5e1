/*
 * Long-running service that keeps the app's broadcast receivers registered and holds a foreground
 * notification. onCreate schedules a repeating alarm aimed at this service and starts the
 * foreground notification. Each onStartCommand registers the screen, package and refresh
 * receivers, each one only once, and posts the notification again. onDestroy unregisters whichever
 * receivers were registered. The receivers live in fields so that the registration checks and the
 * teardown see the same instances.
 */
package lib.wordbit.monitoring;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import lib.page.core.BaseApplication2;

import unnamed.Logger2;
import unnamed.NotificationHelper;
import unnamed.PackageChangeReceiver;
import unnamed.RefreshContentReceiver;

public class LockScreenService extends Service {
    public BroadcastReceiver packageReceiver;
    public BroadcastReceiver refreshReceiver;
    public BroadcastReceiver screenReceiver;

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only through start requests.
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Logger2.log("LockScreenService onCreate()");
        // The alarm's PendingIntent targets this service, so each firing delivers a new
        // onStartCommand.
        scheduleRestartAlarm();
        startForegroundNotification();
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("LockScreenService onDestroy()");
        if (this.packageReceiver != null) {
            unregisterReceiver(this.packageReceiver);
        }
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
        }
        if (this.refreshReceiver != null) {
            unregisterReceiver(this.refreshReceiver);
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.log("LockScreenService onStartCommand()");
        registerScreenReceiver();
        registerPackageReceiver();
        registerRefreshReceiver();
        startForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public final void startForegroundNotification() {
        NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
        Notification notification = notificationHelper.buildNotification();
        // With a null notification, startForeground is skipped and the service is not promoted to
        // the foreground.
        if (notification != null) {
            startForeground(notificationHelper.getNotificationId(), notification);
        }
    }

    public final void scheduleRestartAlarm() {
        Logger2.log("registerRestartAlarm()");
        Intent intent = new Intent(getApplicationContext(), LockScreenService.class);
        // From API 23 (M) on, the PendingIntent is made immutable; older versions keep the
        // FLAG_MUTABLE value.
        int flags = PendingIntent.FLAG_MUTABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        // The same request code and intent identify the same PendingIntent on every call, so
        // cancelling and rescheduling act on a single alarm.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1001, intent, flags);
        setRepeatingAlarm(pendingIntent, AlarmManager.INTERVAL_HALF_HOUR);
    }

    public final void registerScreenReceiver() {
        // The null check means repeated start commands register this receiver only once; the field
        // stays set for the rest of the service's life.
        if (this.screenReceiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            this.screenReceiver = new ScreenOnOffReceiver();
            registerReceiver(this.screenReceiver, filter);
        }
    }

    public final void registerPackageReceiver() {
        if (this.packageReceiver == null) {
            this.packageReceiver = new PackageChangeReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: URI, so without this data scheme the filter
            // would match none of them.
            filter.addDataScheme("package");
            registerReceiver(this.packageReceiver, filter);
        }
    }

    public final void registerRefreshReceiver() {
        if (this.refreshReceiver == null) {
            this.refreshReceiver = new RefreshContentReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BaseApplication2.INTENT_ACTION_REFRESH_CONTENT);
            registerReceiver(this.refreshReceiver, filter);
        }
    }

    public final void setRepeatingAlarm(PendingIntent intent, long millis) {
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Cancelling first drops any alarm set with an equal PendingIntent. setInexactRepeating
        // then fires about every half hour, starting now, and the system may shift the exact
        // times.
        alarmManager.cancel(intent);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), millis, intent);
    }
}
