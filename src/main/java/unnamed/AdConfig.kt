package unnamed

/**
 * The per-app ad config read from remote config under "<last package segment>_open_ad" (Gson):
 * the app-open ad units and the native interstitial actions.
 */
class AdConfig {
    var openConfig: AdConfigSource? = null
    var interstitialConfig: InterstitialConfig? = null

    // The settings screen's shortcut banner (remote config "<app key>_banner").
    private val is_show_banner = false
    private val banner_text = ""
    private val banner_url = ""
    private val banner_image_url = ""

    fun isShowBanner(): Boolean = is_show_banner
    fun getBannerText(): String = banner_text
    fun getBannerUrl(): String = banner_url
    fun getBannerImageUrl(): String = banner_image_url

    class AdConfigSource {
        var alwaysOpen = false
        val adUnitId: String? = null
        var openUnitKeys: String = ""
        var retryCount = 1
        var units: Map<String, AdUnitInfo> = HashMap()
    }

    class AdUnitInfo {
        var isEnabled = false
        var platform: String = ""
        var adInfo: Map<String, String> = HashMap()
    }

    class InterstitialConfig {
        var adActions: String? = null
        var adUnits: Map<String, InterstitialUnit>? = null
        var defaultTimeMillis: Long = 5000
    }

    class InterstitialUnit {
        var network: String = ""
        var enabled = false
        var timeMillis: Long = -1
        var extras: Map<String, Any> = HashMap()
    }
}
