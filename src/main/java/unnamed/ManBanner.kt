/*
 * Wraps an AdManView banner as a BannerAd provider. bindActivity attaches the activity and
 * initializes the SDK only when adUtils accepts the unit. createView then builds the view from a
 * slash-separated config key, fills adData and starts a request. A success callback moves to the
 * UI thread and, on status "200", swaps the new view into the parent container. attach has to run
 * before createView, since createView needs initialized and createAdView reads activity.
 */
package unnamed

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.mmc.man.AdListener
import com.mmc.man.data.AdData
import com.mmc.man.view.AdManView
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R

class ManBanner(unit: String, model: ModelFactory.AdModel) : BannerAd(unit, model) {

    /**
     * Last value read from the man_ad_key config; when it is null, createAdView returns null.
     */
    private var adKey: String? = null

    /**
     * Request settings shared across calls: createAdView fills them, and dispatchResult reads
     * apiModule back from them.
     */
    private val adData = AdData()

    override fun createView(parent: ViewGroup): View? {
        super.createView(parent)

        // super.createView still runs first; without a successful initSdk no view is created and
        // null is returned.
        if (!initialized) {
            logError("NOT init SDK")
            return null
        }

        Logger2.log("BannerMan try to attach()!!")
        // createAdView returns null when the key is missing or cannot be parsed, so the listener,
        // request and view assignment are skipped and the existing view is returned.
        createAdView()?.apply {
            this.setData(adData, object : AdListener {
                override fun onAdErrorCode(
                    v: Any?, id: String?, type: String?,
                    status: String?, jsonDataString: String?
                ) {
                    logError("$id : $type : $status : $jsonDataString")
                }

                // Only "adclick" events are forwarded, to onClicked; every other event type is
                // ignored.
                override fun onAdEvent(v: Any?, id: String?, type: String?, status: String?, jsonDataString: String?) {
                    when (type) {
                        "adclick" -> this@ManBanner.onClicked()
                    }
                }

                override fun onAdFailCode(
                    v: Any?, id: String?, type: String?,
                    status: String?, jsonDataString: String?
                ) {
                    logError("$id : $type : $status : $jsonDataString")
                }

                // Dispatch is posted to the UI thread; this@apply is the AdManView created in this
                // call and is handed on for attaching.
                override fun onAdSuccessCode(
                    v: Any?, id: String?, type: String?,
                    status: String?, jsonDataString: String?
                ) {
                    this@ManBanner.activity.runOnUiThread {
                        dispatchResult(this@ManBanner, id, type, status, jsonDataString, parent, this@apply)
                    }
                }

                override fun onPermissionSetting(v: Any?, id: String?) {

                }
            })
            this.request(Handler())
            // view is assigned right after the request starts, before any success callback
            // arrives; attachBanner reassigns it later.
            view = this
        }
        return view
    }

    override fun attach(activity: BaseActivity2): BannerAd {
        return bindActivity(activity)
    }

    override fun hide() {
        view?.let {
            val adView = it as AdManView
            adView.onPause()
            adView.visibility = View.GONE
        }
        // The ad view is paused and set to GONE before the base hide logic runs.
        super.hide()
    }

    override fun destroy() {
        super.destroy()
        view?.let {
            // The base destroy runs first, then the view is destroyed only if it is an AdManView.
            val adView = it as? AdManView
            adView?.onDestroy()
        }
    }

    /**
     * Splits the key on "/" into three integers, so "12/34/56" gives ag_m_seq 12, ag_a_seq 34 and
     * ag_seq 56. Fewer than three parts or a non-numeric part throws; the exception is caught and
     * printed, and null is returned.
     */
    fun createAdView(): AdManView? {
        adKey = readConfig("man_ad_key")
        adKey?.let {
            try {
                val appId = BaseApplication2.getBaseAppManager().getAppId()
                val appname = activity.getString(R.string.app_name)
                val googleUrl = activity.getString(R.string.google_url_5)

                // key format: "<ag_m_seq>/<ag_a_seq>/<ag_seq>"
                val adKeys = it.split("/").toTypedArray()
                val ag_m_seq = Integer.parseInt(adKeys[0])
                val ag_a_seq = Integer.parseInt(adKeys[1])
                val ag_seq = Integer.parseInt(adKeys[2])

                adData.major(
                    "bannerid",
                    "1",
                    ag_m_seq,
                    ag_a_seq,
                    ag_seq,
                    googleUrl,
                    appId,
                    appname,
                    320,
                    50
                )
                adData.setUserAgeLevel(1)
                adData.isPermission("0", "0")
                adData.setApiModule("0", "0")
                return AdManView(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun initSdk() {
        // When the policy refuses, initialized stays false and createView keeps returning null.
        if (adUtils.isValid(unit)) {
            AdManView.init(activity, null)
            initialized = true
        }
    }

    /**
     * Returns ManBanner so that attach, which must return BannerAd, can delegate here;
     * super.attach runs first so activity is set before initSdk uses it.
     */
    fun bindActivity(activity: BaseActivity2): ManBanner {
        super.attach(activity)
        initSdk()
        return this
    }

    override fun getProviderName(): String {
        return "man"
    }

    private companion object {
        private fun dispatchResult(
            banner: ManBanner,
            id: String?,
            type: String?,
            status: String?,
            jsonDataString: String?,
            container: ViewGroup?,
            adView: AdManView
        ) {
            // When adData reports apiModule "1", the success result is only logged and no view is
            // attached.
            if ("1" == banner.adData.apiModule) {
                banner.logError("$id : $type : $status : $jsonDataString")
            } else {
                banner.activity.runOnUiThread { attachBanner(status, banner, container, adView) }
            }
        }

        private fun attachBanner(status: String?, banner: ManBanner, container: ViewGroup?, adView: AdManView) {
            // Only status "200" attaches the view, and any other status, including null, leaves
            // the container unchanged. Otherwise clearBanner runs, the previous view is removed,
            // the new view is added when a container exists, and it becomes the current view.
            when (status) {
                "200" -> {
                    banner.clearBanner()
                    banner.view?.let { prev -> container?.removeView(prev) }
                    container?.let { adView.addBannerView(it) }
                    banner.view = adView
                }
            }
        }
    }
}
