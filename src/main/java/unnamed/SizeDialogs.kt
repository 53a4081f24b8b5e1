/*
 * Offers a fixed list of text sizes in a choice dialog and reports the one picked. createAdapter
 * turns the sizes into string keys, with the current size preselected, and keeps the adapter.
 * onDone reads the selected key back as an Int for the listener, so it relies on createAdapter
 * having run first. Four subclasses fix the title, size list and starting size for word,
 * pronunciation, concise and example text.
 */
package unnamed

import androidx.annotation.StringRes

import lib.wordbit.R
import lib.wordbit.setting.general.SettingChoiceAdapter

/** A text-size choice (in sp), the current size selected; done hands the chosen size to the listener. */
open class SizeDialog(@StringRes title: Int, private val sizes: IntArray, private val current: Int) :
    SettingChoiceDialog(ActivityStack.currentActivity()!!, R.drawable.setting_fontsize, title) {

    private var listener: ((Int) -> Unit)? = null
    private lateinit var adapter: SettingChoiceAdapter

    fun setOnSizeSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Each size serves as both key and label, so 24 becomes the key and label "24", and the
     * current size is matched by the same string form.
     */
    override fun createAdapter(): SettingChoiceAdapter {
        val keys = sizes.map { it.toString() }
        adapter = SettingChoiceAdapter(context, keys, keys, current.toString())
        return adapter
    }

    override fun onDone() {
        // Nothing happens when no key is selected or no listener was set; toInt succeeds because
        // every key was made from an Int.
        adapter.getSelectedKey()?.let { listener?.invoke(it.toInt()) }
    }
}

/**
 * Word sizes run from 22 to 38 in steps of 2, while the three other texts share the smaller 12 to
 * 24 range.
 */
private val WORD_SIZES = intArrayOf(22, 24, 26, 28, 30, 32, 34, 36, 38)
private val TEXT_SIZES = intArrayOf(12, 14, 16, 18, 20, 22, 24)

class WordSizeDialog : SizeDialog(R.string.setting_word_word_font_size_title, WORD_SIZES, AppSettings.vocbWord)

class PronunciationSizeDialog : SizeDialog(R.string.setting_word_voice_font_size_title, TEXT_SIZES, AppSettings.vocbPronounce)

class ConciseSizeDialog : SizeDialog(R.string.setting_word_concise_font_size_title, TEXT_SIZES, AppSettings.vocbDefine)

class ExampleSizeDialog : SizeDialog(R.string.setting_word_example_font_size_title, TEXT_SIZES, AppSettings.vocbExample)
