package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import lib.page.core.BaseActivity2

/**
 * Base of the banners that fill a screen's ad area. AdController makes one from the config's
 * AdModel, attaches it to the screen, asks it for its view in the ad container on each show, hides
 * it on pause and destroys it with the screen.
 */
abstract class BannerAd(val unit: String, val model: ModelFactory.AdModel) {
    lateinit var activity: BaseActivity2
    lateinit var context: Context

    /** The banner's view, once made. */
    var view: View? = null

    /** Set by a subclass once its SDK is set up; until then it shows nothing. */
    var initialized = false

    private var container: ViewGroup? = null

    val adUtils = AdUtils()

    /** A unit is valid when the model it came with names it. */
    inner class AdUtils {
        fun isValid(unit: String): Boolean = unit.isNotEmpty() && unit == model.unit
    }

    open fun getProviderName(): String = unit

    open fun attach(activity: BaseActivity2): BannerAd {
        this.activity = activity
        context = activity
        return this
    }

    /** Shows the banner in the ad container and returns its view, or null when it has none. */
    open fun createView(container: ViewGroup): View? {
        this.container = container
        view?.visibility = View.VISIBLE
        return view
    }

    open fun hide() {
        view?.visibility = View.GONE
    }

    open fun destroy() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /** One of the banner's settings from the model, null when the config has none. */
    fun readConfig(key: String): String? = model.settings[key]

    fun addToParent(parent: ViewGroup, v: View?) {
        if (v == null) return
        (v.parent as? ViewGroup)?.removeView(v)
        parent.addView(v)
    }

    /** Empties the ad container before another banner view goes in. */
    fun clearBanner() {
        container?.removeAllViews()
    }

    fun onLoaded() {
        DebugLog.log("BannerAd", "${getProviderName()} loaded")
    }

    fun onClicked() {
        DebugLog.log("BannerAd", "${getProviderName()} clicked")
    }

    fun logError(message: String) {
        DebugLog.error("BannerAd", "${getProviderName()}: $message")
    }
}
