/*
 * Reacts to screen and boot broadcasts by showing or hiding the app's screen. On boot, or on
 * screen-on when neither an off timer nor the alarm quiet window applies, showAppUi runs; on
 * screen-off, hideAppUi runs. Both first check whether PIN use is on and a PIN code is set. With a
 * PIN, ScreenUiManager shows or hides its UI, and showAppUi also finishes the current activity.
 * Without a PIN, showing opens the main screen through ActivityStack instead, passing along
 * whether the broadcast was the boot.
 */
package lib.wordbit.monitoring;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.ActivityStack;
import unnamed.AppSettings;
import unnamed.Logger2;
import unnamed.ScreenUiManager;
import unnamed.TimeUtil;

public class ScreenOnOffReceiver extends BroadcastReceiver {
    /** Whether the broadcast being handled is the boot; the main screen is told so. */
    private boolean bootCall;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Logger2.log("ScreenOnOffReceiver onReceive() action : " + intent.getAction());
        String action = intent.getAction();
        // Set on every broadcast before any branch, so showAppUi reads the value for the current
        // action.
        bootCall = TextUtils.equals("android.intent.action.BOOT_COMPLETED", action);
        // isLockRequired is evaluated first for every action, so even on screen-off an expired off
        // timer gets reset to 0. Boot bypasses the timer and quiet-hours checks.
        if ((isLockRequired() && TextUtils.equals("android.intent.action.SCREEN_ON", action)) || TextUtils.equals("android.intent.action.BOOT_COMPLETED", action)) {
            showAppUi(context);
        } else if (TextUtils.equals("android.intent.action.SCREEN_OFF", action)) {
            hideAppUi(context);
        }
    }

    public final boolean isLockRequired() {
        boolean isOffTimerActivated = isTimerActive();
        boolean isQuietHours = isInQuietHours();
        return !(isOffTimerActivated || isQuietHours);
    }

    public final boolean isTimerActive() {
        boolean isActive = false;
        AppSettings settings = AppSettings.INSTANCE;
        long appOffTimer = settings.getOffApp();
        // The stored value is an end time in epoch milliseconds. Once it has passed, it is reset
        // to 0, so a stored 0 always reads as inactive.
        if (System.currentTimeMillis() > appOffTimer) {
            settings.setOffApp(0L);
        } else {
            isActive = true;
        }
        return isActive;
    }

    public final boolean isInQuietHours() {
        boolean isInQuietHours = false;
        AppSettings settings = AppSettings.INSTANCE;
        boolean offForAlarm = settings.getOffForAlarm();
        String timeStr = settings.getOffForAlarmTimeInterval();
        // Characters 0 to 4 hold the begin time and 6 to 10 the end time, with character 5
        // skipped. A string of any other length means no quiet hours.
        if (timeStr.length() == 11) {
            String strBeginTime = timeStr.substring(0, 5);
            String strEndTime = timeStr.substring(6, 11);
            long curTimeMillis = TimeUtil.getNowMillis();
            long beginTimeMillis = TimeUtil.parseMillis(strBeginTime, true);
            long endTimeMillis = TimeUtil.parseMillis(strEndTime, false);
            // Both bounds are inclusive, and the range only applies when getOffForAlarm is on. A
            // begin after the end spans midnight.
            boolean inRange = beginTimeMillis <= endTimeMillis
                    ? curTimeMillis >= beginTimeMillis && curTimeMillis <= endTimeMillis
                    : curTimeMillis >= beginTimeMillis || curTimeMillis <= endTimeMillis;
            if (offForAlarm && inRange) {
                isInQuietHours = true;
            }
        }
        return isInQuietHours;
    }

    public final void hideAppUi(Context context) {
        Logger2.log("ScreenOnOffReceiver hideAppUi()");
        AppSettings settings = AppSettings.INSTANCE;
        // Hiding happens only when PIN use is on and a PIN code is set; otherwise screen-off does
        // nothing.
        if (settings.getUsePin() && !settings.getPincode().isEmpty()) {
            ScreenUiManager.from(context).hideUi();
        }
    }

    public final void showAppUi(Context context) {
        Logger2.log("ScreenOnOffReceiver showAppUi()");
        AppSettings settings = AppSettings.INSTANCE;
        if (settings.getUsePin() && !settings.getPincode().isEmpty()) {
            Activity activity = ActivityStack.INSTANCE.currentActivity();
            if (activity != null) {
                // Finishes the topmost activity, if any, before the UI manager shows its screen.
                activity.finish();
            }
            ScreenUiManager.from(context).showUi();
            return;
        }
        // Without a PIN the main screen opens directly, told whether this call came from the boot
        // broadcast.
        ActivityStack.INSTANCE.openMainScreen(bootCall);
    }
}
