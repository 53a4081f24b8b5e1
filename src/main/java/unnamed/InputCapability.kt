package unnamed

import android.view.View
import lib.page.core.BaseApplication2

/** What the studied language and the device's layout call for. */
object InputCapability {
    @JvmField
    val instance = this

    /** Examples carry pinyin columns. */
    fun hasFeature(): Boolean = false

    fun prefersAlwaysSign(): Boolean = false

    fun requiresAlwaysSign(): Boolean = false

    fun isLayoutRtl(): Boolean =
        BaseApplication2.getAppContext().resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    fun isRtlForced(): Boolean = false

    fun isReport11Enabled(): Boolean = false

    fun isReport12Enabled(): Boolean = false
}
