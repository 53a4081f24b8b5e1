/*
 * Handles the restart alarm set by ScreenService.scheduleRestartAlarm and starts ScreenService
 * again. On Android O and later it uses startForegroundService, which obliges the service to call
 * startForeground soon.
 */
package lib.wordbit.lockservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import unnamed.Logger2

class ServiceAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Logger2.debug("DEVLOG", "부활용 리시버!!")

        val serviceIntent = Intent(context, ScreenService::class.java)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }
}
