package unnamed

import android.content.Context

/** Screen events for analytics; they go the way of every other event, through FirebaseEventLogger. */
object Analytics {
    @JvmStatic
    fun logEvent(context: Context, event: String) = FirebaseEventLogger.logEvent(event)
}
