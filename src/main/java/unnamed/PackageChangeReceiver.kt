package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Package added, removed or replaced while the lock-screen service runs: logged, nothing more is asked of it. */
class PackageChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger2.log("PackageChangeReceiver", intent.action, intent.data)
    }
}
