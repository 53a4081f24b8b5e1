package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import lib.page.core.BaseActivity2
import lib.page.core.R
import org.greenrobot.eventbus.EventBus

/**
 * Runs a screen's banner: each BaseActivity2 makes one, sets it up from the remote config (start
 * time, ad time, the preAdModel that names the banner) and drives it through its lifecycle. The
 * banner goes in the screen's ad area (container_banner's ad_container): it loads on the first show
 * and loads again on a later show once adTime has passed since the last load (each load posts an
 * AdStartEvent). It is hidden while the screen is paused or the search drawer or an AdDialog
 * covers it.
 *
 * [instance] is the controller of the screen that attached last. Ads, and with them event logging,
 * are on when the remote config's app config gives that screen an ad model.
 */
class AdController {
    companion object {
        @JvmField
        var instance = AdController()

        @JvmStatic
        fun isEnabled(): Boolean = instance.isEventLogEnabled()

        /** The preference that, when true, shows the app-open ad's status in the settings. */
        @JvmStatic
        fun getOpenAdStatusKey(): String = "KEY_OPEN_AD_STATUS"
    }

    private var startTime = 0L
    private var adListener: Any? = null
    private var preAdModel: ModelFactory.AdModel? = null
    private var adTime = 0L
    private var banner: BannerAd? = null
    private var loaded = false
    private var container: ViewGroup? = null
    private var backgroundColor: Int? = null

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

    fun attach(activity: BaseActivity2) {
        instance = this
        banner = preAdModel?.let { ModelFactory.createBanner(it) }?.attach(activity)
    }

    fun show(activity: Activity) {
        val banner = banner ?: return
        val container = activity.findViewById<ViewGroup>(R.id.ad_container) ?: return
        this.container = container
        backgroundColor?.let { container.setBackgroundColor(it) }
        val now = System.currentTimeMillis()
        if (!loaded || now - startTime >= adTime) {
            startTime = now
            loaded = true
            banner.createView(container)
            EventBus.getDefault().post(AdStartEvent())
        } else {
            banner.view?.visibility = View.VISIBLE
        }
    }

    fun pause() {
        banner?.hide()
    }

    fun destroy() {
        banner?.destroy()
        banner = null
        if (instance === this) instance = AdController()
    }

    fun isEventLogEnabled(): Boolean = preAdModel != null

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
        container?.setBackgroundColor(color)
    }

    fun applyColor(color: Int) = setBackgroundColor(color)

    fun setThemeColor(color: Int) = setBackgroundColor(color)

    fun onSearchOpened() = pause()

    fun onSearchClosed(activity: Activity) = show(activity)

    fun onDialogCreate() = pause()

    fun onDialogDismiss(activity: BaseActivity2) = show(activity)

    /** An app-open ad counts as an ad shown: the banner's ad time starts again. */
    fun onOpenAdShown() {
        startTime = System.currentTimeMillis()
    }
}
