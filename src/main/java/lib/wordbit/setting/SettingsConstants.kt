package lib.wordbit.setting

object SettingsConstants {
    /** The auto-TTS setting takes effect. */
    const val USE_AUTO_TTS = true
}
