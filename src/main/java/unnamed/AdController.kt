package unnamed

import android.app.Activity

/**
 * Runs a screen's ads: each BaseActivity2 makes one, sets it up from the remote config and drives it
 * through its lifecycle.
 */
class AdController {
    companion object {
        /** The application-wide controller that the app-open ad and the event logger ask. */
        @JvmField
        val instance = AdController()

        @JvmStatic
        fun isEnabled(): Boolean = instance.isEventLogEnabled()
    }

    private var startTime = 0L
    private var adListener: Any? = null
    private var preAdModel: ModelFactory.AdModel? = null
    private var adTime = 0L
    private var activity: Activity? = null
    var eventLogEnabled = false

    fun setStartTime(time: Long) {
        startTime = time
    }

    fun setAdListener(listener: Any?) {
        adListener = listener
    }

    fun setPreAdModel(model: ModelFactory.AdModel?) {
        preAdModel = model
    }

    fun setAdTime(time: Long) {
        adTime = time
    }

    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun show(activity: Activity) {
        this.activity = activity
    }

    fun pause() {}

    fun destroy() {
        activity = null
    }

    fun isEventLogEnabled(): Boolean = eventLogEnabled

    fun onDialogCreate() {}

    fun onDialogDismiss(activity: Activity) {}
}
