package unnamed

/** The remote config's "default_settings" (Gson), copied into PreferenceStore at start-up. */
class RemoteSettings {
    @JvmField var notiColors: String? = null
    @JvmField var reviewPopupItemLimit: Int = 3
}
