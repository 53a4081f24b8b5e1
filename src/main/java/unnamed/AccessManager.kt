package unnamed

import android.os.Handler
import android.os.Looper
import lib.wordbit.data.data3.Item3

/**
 * The lock (repeat) range: while it is on, the study screens stay between its first and last item
 * and the counter shows how many items it holds. Requests for access are granted at once.
 */
object AccessManager {
    @JvmField
    val instance = this

    private var enabled = false
    private var needsSync = false
    private var verified = false
    private var firstItem: Item3? = null
    private var lastItem: Item3? = null

    @JvmStatic
    fun getInstance(): AccessManager = this

    fun instance(): AccessManager = this

    interface RequestListener {
        fun onGranted()
        fun onDenied()
    }

    interface ResumeListener {
        fun onResume()
        fun onCancel()
    }

    interface Callback {
        fun onAccepted()
    }

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isLockEnabled(): Boolean = isEnabled()

    fun setLockEnabled(enabled: Boolean) = setEnabled(enabled)

    /** The range can be taken up only once both ends are set. */
    fun isAvailable(): Boolean = firstItem != null && lastItem != null

    /** The first saved item opens the range and later ones close it. */
    fun saveItem(item: Item3?) {
        if (firstItem == null) firstItem = item else lastItem = item
    }

    fun getFirstItem(): Item3 = firstItem ?: throw EndOfListException()

    fun getLastItem(): Item3 = lastItem ?: throw EndOfListException()

    fun getLockCount(): Int = if (isAvailable()) getLastItem().getPosition() - getFirstItem().getPosition() + 1 else 0

    fun canResume(): Boolean = false

    fun resume() {
        enabled = true
    }

    fun clear() {
        enabled = false
        firstItem = null
        lastItem = null
    }

    val isLimited: Boolean
        get() = false

    fun hasAccess(): Boolean = enabled && isAvailable()

    val accessKey: Item3
        get() = getFirstItem()

    fun resolve(item: Item3): Int = item.getPosition()

    fun currentUserId(): Int = getLockCount()

    @JvmStatic
    fun needsSync(): Boolean = needsSync

    @JvmStatic
    fun setNeedsSync(value: Boolean) {
        needsSync = value
    }

    @JvmStatic
    fun isVerified(): Boolean = verified

    @JvmStatic
    fun setVerified(value: Boolean) {
        verified = value
    }

    @JvmStatic
    fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    @JvmStatic
    fun requestAccess(listener: RequestListener) {
        post { listener.onGranted() }
    }

    @JvmStatic
    fun requestAccess(callback: Callback) {
        post {
            verified = true
            callback.onAccepted()
        }
    }

    @JvmStatic
    fun requestResume(listener: ResumeListener) {
        post { listener.onCancel() }
    }

    /** A changed range (null: none) ends the lock. */
    @JvmStatic
    fun update(item: Item3?) {
        clear()
        saveItem(item)
    }
}
