/*
 * Lists the three phrase text parts, each title showing its current size. On done it opens a
 * SizeDialog for the picked part, and that dialog's listener writes the new size back to the
 * matching AppSettings field.
 */
package unnamed

import android.app.Activity

import lib.wordbit.R
import lib.wordbit.setting.general.SettingChoiceAdapter

/**
 * The text sizes of sentences and patterns: pick the sentence, its meaning or its details, then its
 * size, which AbstractItemView reads.
 */
class FontPhraseDialog(activity: Activity) : SettingChoiceDialog(activity, R.drawable.setting_fontsize, R.string.title_font_phrase) {
    private lateinit var adapter: SettingChoiceAdapter

    override fun createAdapter(): SettingChoiceAdapter {
        val keys = listOf("sentence", "mean", "detail")
        val titles = listOf(
            context.getString(R.string.phrase_sentence_size, AppSettings.phraseSentence),
            context.getString(R.string.phrase_mean_size, AppSettings.phraseMean),
            context.getString(R.string.phrase_detail_size, AppSettings.phraseDetail)
        )
        // The sentence entry starts selected each time, not the part chosen last.
        adapter = SettingChoiceAdapter(context, keys, titles, "sentence")
        return adapter
    }

    override fun onDone() {
        // A key that matches no branch, null included, opens nothing.
        when (adapter.getSelectedKey()) {
            "sentence" -> SizeDialog(R.string.title_font_phrase, intArrayOf(16, 18, 20, 22, 24, 26, 28), AppSettings.phraseSentence).apply {
                setOnSizeSelectedListener { AppSettings.phraseSentence = it }
            }.show()
            "mean" -> SizeDialog(R.string.title_font_phrase, intArrayOf(12, 14, 16, 18, 20, 22), AppSettings.phraseMean).apply {
                setOnSizeSelectedListener { AppSettings.phraseMean = it }
            }.show()
            "detail" -> SizeDialog(R.string.title_font_phrase, intArrayOf(10, 12, 14, 16, 18, 20), AppSettings.phraseDetail).apply {
                setOnSizeSelectedListener { AppSettings.phraseDetail = it }
            }.show()
        }
    }
}
