package unnamed

/** Makes the banner that the remote config's AppConfig.preAdModel names, for AdController. */
object ModelFactory {
    /**
     * The banner the ad area shows (Gson): its unit, one of the banners' provider names ("adpie_n",
     * "man", "taboola", "ucfunnel"), and the settings that banner reads (its SDK keys and ids).
     */
    class AdModel {
        var unit: String = ""
        var settings: Map<String, String> = HashMap()
    }

    /** Null for a unit that no banner serves. */
    fun createBanner(model: AdModel): BannerAd? = when (model.unit) {
        "adpie_n" -> AdPieNativeBanner(model.unit, model)
        "man" -> ManBanner(model.unit, model)
        "taboola" -> TaboolaNativeWidget(model.unit, model)
        "ucfunnel" -> UcfunnelBannerAd(model.unit, model)
        else -> null
    }
}
