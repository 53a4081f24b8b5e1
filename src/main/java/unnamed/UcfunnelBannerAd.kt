package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ucfunnel.ucx.UcxErrorCode
import com.ucfunnel.ucx.UcxView
import lib.page.core.BaseActivity2

class UcfunnelBannerAd(unit: String, model: AdConfig.AdModel) : BannerAd(unit, model) {

    var context: Context? = null
    var adUnitId: String? = null
    override val name: String = "ucfunnel"


    override fun attachActivity(activity: BaseActivity2): BannerAd {
        setActivity(activity)
        return this
    }

    fun updateReadyState() {
        if (adSdk.isInitialized(adUnit)) {
            isSdkReady = true
        }
    }

    fun setActivity(activity: BaseActivity2): UcfunnelBannerAd {
        super.attachActivity(activity)
        this.context = activity
        updateReadyState()
        return this
    }

    override fun onDestroy() {

    }


    override fun attach2(group: ViewGroup): View? {
        super.attach2(group)

        // Readiness comes only from updateReadyState(), which runs when an activity is set.
        // Without an attached activity, every attach fails here and returns null.
        if (!isSdkReady) {
            onAdFailed("NOT init SDK")
            return null
        }

        DebugLog.info("BannerUcfunnel try to attach()!!")

        // The view is built once. Later attaches reuse it and only call loadAd() again.
        if (adView == null) {
            val default = UcxView(context)

            adUnitId = getConfigValue("ucfunnel_adunit_id")
            // Without a configured id, the view gets neither an id nor a listener, yet it is still
            // added and loaded below. Load results then never reach onAdLoaded or onAdFailed.
            if(adUnitId != null) {
                default.adUnitId = adUnitId
                DebugLog.debug("UCFUNNEL ID :: " + default.adUnitId)
                default.adListener = object : UcxView.AdListener{
                    override fun onBannerLoaded(banner: UcxView) {
                        onAdLoaded()

                        // The ad is shown only after the load callback has reported success.
                        default.showAd()
                    }

                    override fun onBannerFailed(banner: UcxView, errorCode: UcxErrorCode) {
                        onAdFailed("CODE :: " + errorCode)
                    }

                    override fun onBannerClicked(banner: UcxView) {
                        DebugLog.debug("BannerUcfunnel onClickedAd()!!")
                        onAdClicked()
                    }


                }
            }
            addAdView(group, default)
            adView = default
        }

        (adView as UcxView).loadAd()

        return adView
    }
}
