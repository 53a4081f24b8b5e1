package unnamed

object ModelFactory {
    /** Which banner the ad area shows (AppConfig.preAdModel). */
    class AdModel
}
