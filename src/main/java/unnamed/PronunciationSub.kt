/*
 * Binds the pronunciation rows of the settings screen through SettingRow. The stress-mark row
 * opens a dialog and shows the chosen title. The auto-pronunciation row flips a stored flag, and
 * the voice row opens the system text-to-speech settings. initialize must come before initView.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

import lib.wordbit.R
import lib.wordbit.databinding.ActivitySetting2Binding
import lib.wordbit.setting.pronunciation.StressMarkNSyllableDialog

/**
 * The settings screen's pronunciation section: when stress marks and syllables show, auto
 * pronunciation, and the device's voice (its text-to-speech settings).
 */
class PronunciationSub(private val binding: ActivitySetting2Binding) {
    private lateinit var activity: Activity

    fun initialize(activity: Activity) {
        this.activity = activity
    }

    fun initView() {
        SettingRow.styleHeader(binding.headerPronunciation)
        SettingRow.bind(binding.itemStressMarkNSyllable, R.drawable.setting_stress, R.string.title_stress_mark_n_syllable, stressMarkTitle()) {
            StressMarkNSyllableDialog { title -> SettingRow.setSummary(binding.itemStressMarkNSyllable, title) }.show()
        }
        SettingRow.bind(binding.itemAutoTts, R.drawable.setting_auto_tts, R.string.title_auto_tts, activity.getString(R.string.des_auto_tts)) {
            // The new state is the opposite of what the switch shows, so the switch must match the
            // stored flag, as it is set after bind.
            val turnOn = !binding.itemAutoTts.checkItemSettingToggle.isChecked
            AppSettings.setAutoTts(turnOn)
            SettingRow.setToggle(binding.itemAutoTts, turnOn)
        }
        SettingRow.setToggle(binding.itemAutoTts, AppSettings.getSettingBoolean("key_auto_tts"))
        SettingRow.bind(binding.itemChoiceVoice, R.drawable.setting_voice, R.string.title_choice_voice, activity.getString(R.string.des_choice_voice)) {
            try {
                // A device without this settings screen gets a toast instead of a crash.
                activity.startActivity(Intent("com.android.settings.TTS_SETTINGS"))
            } catch (e: ActivityNotFoundException) {
                android.widget.Toast.makeText(activity, R.string.des_no_tts_settings, android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun stressMarkTitle(): String? {
        val keys = arrayOf("only_press", "always", "never")
        val titles = activity.resources.getStringArray(R.array.titles_stress_mark_n_syllable)
        // For example, a stored "always" is index 1 and picks the array's second title. An unknown
        // value gives -1 and a null summary. The keys must stay in the array's order.
        val index = keys.indexOf(AppSettings.stressMarkSyllable)
        return if (index in titles.indices) titles[index] else null
    }
}
