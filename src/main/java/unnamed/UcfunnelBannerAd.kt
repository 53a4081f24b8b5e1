/*
 * Wraps a ucfunnel UcxView as a BannerAd. Attaching marks the ad initialized when adUtils accepts
 * the unit. createView builds the view once, wires its load, failure and click callbacks to the
 * base class, and asks it to load on every call.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ucfunnel.ucx.UcxErrorCode
import com.ucfunnel.ucx.UcxView
import lib.page.core.BaseActivity2

class UcfunnelBannerAd(unit: String, model: ModelFactory.AdModel) : BannerAd(unit, model) {

    var adUnitId: String? = null
    override fun getProviderName() = "ucfunnel"


    override fun attach(activity: BaseActivity2): BannerAd {
        setActivity(activity)
        return this
    }

    /**
     * An invalid unit leaves initialized unchanged.
     */
    fun updateReadyState() {
        if (adUtils.isValid(unit)) {
            initialized = true
        }
    }

    fun setActivity(activity: BaseActivity2): UcfunnelBannerAd {
        super.attach(activity)
        updateReadyState()
        return this
    }

    override fun destroy() {

    }


    override fun createView(group: ViewGroup): View? {
        super.createView(group)

        // Until attach has run with a valid unit, no view is made and null is returned.
        if (!initialized) {
            logError("NOT init SDK")
            return null
        }

        DebugLog.info("BannerUcfunnel try to attach()!!")

        // The view is created once and kept in view; later calls reuse it and only load again.
        if (view == null) {
            val adView = UcxView(context)

            adUnitId = readConfig("ucfunnel_adunit_id")
            // Without a configured id, the view gets neither an id nor a listener, yet it is still
            // added and loaded below; the missing id is reported here as the failure.
            if(adUnitId != null) {
                adView.adUnitId = adUnitId
                DebugLog.debug("UCFUNNEL ID :: " + adView.adUnitId)
                adView.adListener = object : UcxView.AdListener{
                    override fun onBannerLoaded(banner: UcxView) {
                        // The ad is shown only after the base class has been told it loaded.
                        onLoaded()

                        adView.showAd()
                    }

                    override fun onBannerFailed(banner: UcxView, errorCode: UcxErrorCode) {
                        logError("CODE :: " + errorCode)
                    }

                    override fun onBannerClicked(banner: UcxView) {
                        DebugLog.debug("BannerUcfunnel onClickedAd()!!")
                        onClicked()
                    }


                }
            } else {
                logError("NO AD UNIT ID")
            }
            addToParent(group, adView)
            view = adView
        }

        (view as UcxView).loadAd()

        return view
    }
}
