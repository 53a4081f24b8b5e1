/*
 * Sends a named event to Firebase Analytics with an empty parameter bundle, only while
 * AdController reports enabled; otherwise the event is dropped.
 */
package unnamed

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import lib.page.core.BaseApplication2

object FirebaseEventLogger {

    fun logEvent(event: String) {
        if (!AdController.isEnabled()) return
        DebugLog.log("JDOE_EVENT", "ACTION :: $event")
        FirebaseAnalytics.getInstance(BaseApplication2.getAppContext())
            .logEvent(event, Bundle())
    }

}
