/*
 * Shows a native ad inside a banner slot. attach initializes the SDK if needed, reads the slot id
 * from config and marks the banner initialized. createView builds the layout, view binder and
 * NativeAd with its listener on the first call only, adds them to the container, and requests an
 * ad on every call. The layout stays hidden until an ad loads and is hidden again when a load
 * fails. destroy releases the NativeAd before the base cleanup.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.gomfactory.adpie.sdk.AdPieSDK
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.nativeads.NativeAdViewBinder
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R

class AdPieNativeBanner(unit: String, model: ModelFactory.AdModel) : BannerAd(unit, model) {
    private var nativeAd: NativeAd? = null

    private var slotId: String? = null
    private var layout: RelativeLayout? = null

    override fun getProviderName() = "adpie_n"

    /**
     * Goes through attachActivity so that super.attach runs before initSdk.
     */
    override fun attach(activity: BaseActivity2): BannerAd {
        attachActivity(activity)
        return this
    }

    override fun createView(container: ViewGroup): View? {
        super.createView(container)

        // initialized stays false when initSdk returned early, so no view is made.
        if (!initialized) {
            logError("NOT init SDK")
            return null
        }

        // The view is built only once; later calls reuse it and just reload.
        if (view == null) {
            val adViewBinder = NativeAdViewBinder.Builder(R.layout.view_native_adpie)
                .setTitleId(R.id.native_ad_title)
                .setDescriptionId(R.id.native_ad_description)
                .setIconImageId(R.id.native_ad_icon)
                .setMainId(R.id.native_ad_main)
                .setCallToActionId(R.id.native_ad_cta)
                .setOptOutId(R.id.native_optout)
                .build()

            layout = LayoutInflater.from(BaseApplication2.getAppContext())
                .inflate(R.layout.view_native_adpie, null) as RelativeLayout
            // Hidden so the empty placeholder takes no space until onAdLoaded.
            layout?.visibility = View.GONE

            nativeAd = NativeAd(context, adViewBinder).apply {
                // The qualified this refers to the slot id read in initSdk, not to the NativeAd's
                // own property.
                this.slotId = this@AdPieNativeBanner.slotId
            }
            nativeAd?.setAdListener(object : NativeAd.AdListener {
                override fun onAdLoaded(adView: NativeAdView) {
                    onLoaded()

                    layout?.visibility = View.VISIBLE
                    // A reload replaces the ad shown before.
                    layout?.removeAllViews()
                    layout?.addView(adView)
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    logError("$errorCode")
                    layout?.visibility = View.GONE
                }

                override fun onAdShown() {
                    DebugLog.log("heey", "onAdShown")
                }

                override fun onAdClicked() {
                    onClicked()
                }
            })
            view = layout
            addToParent(container, view!!)
        }

        // Runs on every call, so reusing the view still starts a fresh request.
        nativeAd?.loadAd()

        return view
    }

    override fun destroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
            // Cleared so that a second destroy skips the release.
            nativeAd = null
        }
        super.destroy()
    }

    fun attachActivity(activity: BaseActivity2): AdPieNativeBanner {
        super.attach(activity)

        initSdk()
        return this
    }

    fun initSdk() {
        // With an invalid unit, initialized stays false and createView returns null.
        if (!adUtils.isValid(unit)) {
            return
        }
        val mediaId = readConfig("adpie_media_id")
        // The shared SDK instance is initialized only once, and later banners reuse it.
        if (!AdPieSDK.getInstance().isInitialized) {
            AdPieSDK.getInstance().initialize(BaseApplication2.getAppContext(), mediaId)
        }

        slotId = readConfig("adpie_native_slot_id")
        DebugLog.log("JDOE", "SLOT_KEY :: $slotId")
        initialized = true
    }
}
