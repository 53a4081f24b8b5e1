package unnamed

/** The per-app config read from remote config under the package name with dots as "_" (Gson). */
class AppConfig {
    var adTime: Long = 1000 * 20
    var currentAppVersion: String? = null
    var emergencyAppVersion: String? = null
    var preAdModel: ModelFactory.AdModel? = null
    var flagWriteHistory = false
}
