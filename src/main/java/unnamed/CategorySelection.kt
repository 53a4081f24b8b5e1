package unnamed

/** Start-path flags only; the full store comes with the data layer. */
object CategorySelection {
    @JvmField val instance = this

    var isOverlayEnabled: Boolean
        get() = PreferenceStore.getBoolean("KEY_OVERLAY_ENABLED", false)
        set(value) = PreferenceStore.putBoolean("KEY_OVERLAY_ENABLED", value)

    @JvmStatic fun isTutorialSeen(): Boolean = PreferenceStore.getBoolean("KEY_TUTORIAL_SEEN", false)
    @JvmStatic fun setTutorialSeen(seen: Boolean) = PreferenceStore.putBoolean("KEY_TUTORIAL_SEEN", seen)
    @JvmStatic fun isLockPassed(): Boolean = PreferenceStore.getBoolean("KEY_LOCK_PASSED", false)
    @JvmStatic fun setLockPassed(passed: Boolean) = PreferenceStore.putBoolean("KEY_LOCK_PASSED", passed)
}
