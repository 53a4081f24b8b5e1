/*
 * A settings screen for four font sizes on a vocabulary card (word, pronunciation, definition and
 * example), with a live preview of a sample item. onCreate binds views with ButterKnife, then
 * initView finds each row's title, summary and underline, styles them, applies the stored sizes
 * and fills the preview. Each row click opens a size dialog. Its callback writes the chosen value
 * into AppSettings, resizes the matching preview line, refreshes the row summary through
 * getSummary and scrolls that line into view. The restore row writes all four configured defaults
 * at once. Closing, going back and stopping each end the activity.
 */
package lib.wordbit.setting.general.scale.vocab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import lib.page.core.ad.nativead.AdDialog
import lib.wordbit.LockScreenActivity2
import lib.wordbit.R
import lib.wordbit.data.data3.Item3

import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.ConciseSizeDialog
import unnamed.ExampleSizeDialog
import unnamed.FontHelper
import unnamed.ItemRepository
import unnamed.PronunciationSizeDialog
import unnamed.ScrollUtil
import unnamed.TextFormatter
import unnamed.TextUtils2
import unnamed.ThemeHelper
import unnamed.ToastUtil
import unnamed.WordItemData
import unnamed.WordSizeDialog

class VocabSizeActivity : LockScreenActivity2() {
    /**
     * Holds the preview and the rows. The restore action scrolls it back to the top, and the size
     * dialogs scroll it until the changed preview line is in view.
     */
    @BindView(R.id.scroll)
    lateinit var scroll: ScrollView

    @BindView(R.id.text_main_word) lateinit var text_main_word: TextView
    @BindView(R.id.text_grammar) lateinit var text_grammar: TextView
    @BindView(R.id.text_voice_simbol) lateinit var text_voice_simbol: TextView
    @BindView(R.id.text_concise) lateinit var text_concise: TextView
    @BindView(R.id.text_example) lateinit var text_example: TextView

    @BindView(R.id.item_word) lateinit var item_word: LinearLayout
    /**
     * The title, summary and underline fields of each row are not bound by ButterKnife. The
     * matching init* method assigns them with findViewById, so reading one before initView has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var item_word_title: TextView
    lateinit var item_word_summary: TextView
    lateinit var item_word_underline: View

    @BindView(R.id.item_pronunce) lateinit var item_pronunce: LinearLayout
    lateinit var item_pronunce_title: TextView
    lateinit var item_pronunce_summary: TextView
    lateinit var item_pronunce_underline: View

    @BindView(R.id.item_define) lateinit var item_define: LinearLayout
    lateinit var item_define_title: TextView
    lateinit var item_define_summary: TextView
    lateinit var item_define_underline: View

    @BindView(R.id.item_example) lateinit var item_example: LinearLayout
    lateinit var item_example_title: TextView
    lateinit var item_example_summary: TextView
    lateinit var item_example_underline: View

    @BindView(R.id.item_default) lateinit var item_default: LinearLayout
    lateinit var item_default_title: TextView
    lateinit var item_default_summary: TextView
    lateinit var item_default_underline: View

    @BindView(R.id.button_close) lateinit var button_close: Button

    /**
     * Depends on every init* method having already assigned the row child views, which is why
     * initView calls it last among the row setup steps.
     */
    private fun applyTheme() {
        scroll.setBackgroundColor(ThemeHelper.getContentBgColor())

        text_main_word.setTextColor(ThemeHelper.getMainContentColorList())
        text_voice_simbol.setTextColor(ThemeHelper.getTtsTextColorList())
        text_concise.setTextColor(ThemeHelper.getPlainTextColorList())
        text_example.setTextColor(ThemeHelper.getPlainTextColorList())

        applyThemeWord()
        applyThemePronunciation()
        applyThemeDefinition()
        applyThemeExample()
        applyThemeDefault()

        button_close.setBackgroundResource(ThemeHelper.getBgThemeRes())
        FontHelper.setFont(button_close, "font/Quicksand-Bold.ttf")
    }


    /**
     * The summary colour is not set here because initDefault hides this row's summary with GONE.
     */
    private fun applyThemeDefault() {
        ThemeHelper.styleSettingItem(item_default, item_default_title)

        item_default_underline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    private fun applyThemeDefinition() {
        ThemeHelper.styleSettingItem(item_define, item_define_title)
        item_define_summary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        item_define_underline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    private fun applyThemeExample() {
        ThemeHelper.styleSettingItem(item_example, item_example_title)
        item_example_summary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        item_example_underline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    private fun applyThemePronunciation() {
        ThemeHelper.styleSettingItem(item_pronunce, item_pronunce_title)
        item_pronunce_summary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        item_pronunce_underline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    private fun applyThemeWord() {
        ThemeHelper.styleSettingItem(item_word, item_word_title)
        item_word_summary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        item_word_underline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    // Current size for the key, marked as default when it equals the default size
    private fun getSummary(key: String): String {
        // Both values start at -1, so an unmatched key leaves them equal and returns "-1" followed
        // by the default label. For the word key with a default of 20 and a current size of 20,
        // the result is "20" plus the label; with a current size of 24 it is just "24".
        var font_size = -1
        var font_size_defult = -1

        if (key.contentEquals("key_vocb_word")) {
            font_size_defult = ActivityStack.getConfig().getDefaultWordSize()
            font_size = AppSettings.vocbWord

        } else if (key.contentEquals("key_vocb_pronunce")) {
            font_size_defult = ActivityStack.getConfig().getDefaultPronunciationSize()
            font_size = AppSettings.vocbPronounce

        } else if (key.contentEquals("key_vocb_define")) {
            font_size_defult = ActivityStack.getConfig().getDefaultDefinitionSize()
            font_size = AppSettings.vocbDefine

        } else if (key.contentEquals("key_vocb_example")) {
            font_size_defult = ActivityStack.getConfig().getDefaultExampleSize()
            font_size = AppSettings.vocbExample
        }

        val value = "$font_size"
        // The default-label string is used only in the equal branch below; otherwise only the
        // number is shown.
        var summary = resources.getString(R.string.font_defult)

        if (font_size_defult == font_size) {
            summary = "$font_size $summary"

        } else {
            summary = value
        }

        return summary
    }

    private fun initDefault() {
        // Every row layout has children with the same ids (text_title, text_summary, underline),
        // so each lookup is scoped to its own row layout to avoid picking up another row's view.
        item_default_title = item_default.findViewById(R.id.text_title)
        item_default_summary = item_default.findViewById(R.id.text_summary)
        item_default_underline = item_default.findViewById<View>(R.id.underline)

        item_default_title.setText(R.string.setting_word_restore_setting_title)
        // This row only triggers the restore action, so it shows a title and no summary.
        item_default_summary.visibility = View.GONE
    }

    private fun initDefinition() {
        item_define_title = item_define.findViewById(R.id.text_title)
        item_define_summary = item_define.findViewById(R.id.text_summary)
        item_define_underline = item_define.findViewById<View>(R.id.underline)

        item_define_title.setText(R.string.setting_word_concise_font_size_title)

        // The summary is computed from AppSettings, so it reflects the size stored before this
        // screen opened.
        val text_define = getSummary("key_vocb_define")
        item_define_summary.setText(text_define)
    }

    private fun initExample() {
        item_example_title = item_example.findViewById(R.id.text_title)
        item_example_summary = item_example.findViewById(R.id.text_summary)
        item_example_underline = item_example.findViewById<View>(R.id.underline)

        item_example_title.setText(R.string.setting_word_example_font_size_title)

        val text_example = getSummary("key_vocb_example")
        item_example_summary.setText(text_example)
    }

    private fun initPronunciation() {
        item_pronunce_title = item_pronunce.findViewById(R.id.text_title)
        item_pronunce_summary = item_pronunce.findViewById(R.id.text_summary)
        item_pronunce_underline = item_pronunce.findViewById<View>(R.id.underline)

        item_pronunce_title.setText(R.string.setting_word_voice_font_size_title)

        val text_pronunce = getSummary("key_vocb_pronunce")
        item_pronunce_summary.setText(text_pronunce)
    }

    private fun initWord() {
        item_word_title = item_word.findViewById(R.id.text_title)
        item_word_summary = item_word.findViewById(R.id.text_summary)
        item_word_underline = item_word.findViewById<View>(R.id.underline)

        item_word_title.setText(R.string.setting_word_word_font_size_title)
        val text_word = getSummary("key_vocb_word")
        item_word_summary.setText(text_word)
    }

    /**
     * The float overload of setTextSize uses the TextView's default unit, so the stored integers
     * are taken as scaled pixels.
     */
    private fun setTextSize() {
        text_main_word.setTextSize(AppSettings.vocbWord.toFloat())
        text_voice_simbol.setTextSize(AppSettings.vocbPronounce.toFloat())
        text_concise.setTextSize(AppSettings.vocbDefine.toFloat())
        text_example.setTextSize(AppSettings.vocbExample.toFloat())
    }

    /**
     * The rows must be initialised before applyTheme, because it writes to the lateinit child
     * views. setTextSize only changes sizes and updateSample only changes text, so those two calls
     * do not depend on each other.
     */
    fun initView() {
        initWord()
        initPronunciation()
        initDefinition()
        initExample()
        initDefault()
        applyTheme()

        setTextSize()
        updateSample()
    }

    /**
     * Both the dismiss path and the failure path set RESULT_OK with an empty Intent and finish, so
     * the caller gets the same result whether or not the ad is shown.
     */
    override fun onBackPressed() {
        showInterstitialAdInstant(object : AdDialog.AdListener {
            override fun onDismiss() {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }

            override fun onFail() {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }, "change_font")
    }

    @OnClick(R.id.button_close)
    fun onClickClose() {
        // Sends the close button through the same ad and result path as the back key.
        onBackPressed()
    }

    @OnClick(R.id.item_default)
    fun onClickItemDefault() {
        // The defaults come from the config each time, so the restore action follows whatever
        // values the config currently reports.
        val font_size_word_defult = ActivityStack.getConfig().getDefaultWordSize()
        val font_size_pronunce_defult = ActivityStack.getConfig().getDefaultPronunciationSize()
        val font_size_define_defult = ActivityStack.getConfig().getDefaultDefinitionSize()
        val font_size_example_defult = ActivityStack.getConfig().getDefaultExampleSize()

        // These are written before the summaries are rebuilt below, because getSummary reads
        // AppSettings. That way each summary then shows its size with the default label.
        AppSettings.vocbWord = font_size_word_defult
        AppSettings.vocbPronounce = font_size_pronunce_defult
        AppSettings.vocbDefine = font_size_define_defult
        AppSettings.vocbExample = font_size_example_defult

        text_main_word.setTextSize(font_size_word_defult.toFloat())
        text_voice_simbol.setTextSize(font_size_pronunce_defult.toFloat())
        text_concise.setTextSize(font_size_define_defult.toFloat())
        text_example.setTextSize(font_size_example_defult.toFloat())

        item_word_summary.setText(getSummary("key_vocb_word"))
        item_pronunce_summary.setText(getSummary("key_vocb_pronunce"))
        item_define_summary.setText(getSummary("key_vocb_define"))
        item_example_summary.setText(getSummary("key_vocb_example"))

        // Returns to the top so the whole preview can be seen after all four sizes change.
        scroll.scrollTo(0, 0)
        ToastUtil.show(R.string.restore_default, Toast.LENGTH_SHORT)
    }

    @OnClick(R.id.item_define)
    fun onClickItemDefinition() {
        ConciseSizeDialog().apply {
            setOnSizeSelectedListener { value ->
                AppSettings.vocbDefine = value
                text_concise.setTextSize(value.toFloat())

                item_define_summary.setText(getSummary("key_vocb_define"))
                // Scrolls the scroll view until the resized definition line is visible.
                ScrollUtil.scrollToView(text_concise, scroll, 0)
            }
        }.show()
    }

    @OnClick(R.id.item_example)
    fun onClickItemExample() {
        ExampleSizeDialog().apply {
            setOnSizeSelectedListener { value ->
                AppSettings.vocbExample = value
                text_example.setTextSize(value.toFloat())
                item_example_summary.setText(getSummary("key_vocb_example"))
                ScrollUtil.scrollToView(text_example, scroll, 0)
            }
        }.show()
    }

    @OnClick(R.id.item_pronunce)
    fun onClickItemPronunciation() {
        PronunciationSizeDialog().apply {
            setOnSizeSelectedListener { value ->
                AppSettings.vocbPronounce = value
                text_voice_simbol.setTextSize(value.toFloat())
                item_pronunce_summary.setText(getSummary("key_vocb_pronunce"))
                ScrollUtil.scrollToView(text_voice_simbol, scroll, 0)
            }
        }.show()
    }

    @OnClick(R.id.item_word)
    fun onClickItemWord() {
        WordSizeDialog().apply {
            setOnSizeSelectedListener { value ->
                AppSettings.vocbWord = value
                text_main_word.setTextSize(value.toFloat())
                item_word_summary.setText(getSummary("key_vocb_word"))
                ScrollUtil.scrollToView(text_main_word, scroll, 0)
            }
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vocab_size)
        ButterKnife.bind(this)
        ThemeHelper.applyStatusBarColorWithIcons(this)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Informs ActivityStack each time this screen comes to the foreground.
        ActivityStack.onActivityResume(this)
    }

    override fun onStop() {
        super.onStop()
        // Finishing in onStop means that leaving the screen, for example by pressing Home, closes
        // it. Reopening it runs onCreate and initView again.
        finish()
    }

    fun updateSample() {
        // The sample item is looked up by the order value from the config. If no item is found,
        // the preview keeps the texts from the layout.
        val order = ActivityStack.getConfig().getSampleItemOrder()
        val item = ItemRepository.findItemById(order)
        updateSampleUi(item)
    }
    fun updateSampleUi(item: Item3?) {
        if (item != null) {
            val word_info = item.getData()
            val wordTitle = item.getContent()
            val pronunce = word_info.getPronunciations()
            // Shown in place of a phonetic when the item has no pronunciations; otherwise the
            // first pronunciation is formatted.
            var pronunceValue = "[word]"
            if (pronunce.size > 0) {
                pronunceValue = TextFormatter.format(pronunce.get(0))
            }
            // The cast to WordItemData is needed for getGrammars and also smart-casts word_info
            // for the getDefinitions and getExamples calls that follow.
            val grammars = TextUtils2.formatGrammar((word_info as WordItemData).getGrammars())
            val definitions = TextUtils2.formatDefinitions(word_info.getDefinitions())
            var example = ""
            val examplesList = word_info.getExamples()
            if (examplesList.size > 0) {
                val array = examplesList.get(0)
                // Only the first example is used. Element 0 goes through TextFormatter and element
                // 1 is added unchanged on the next line, so the array needs at least two entries.
                // With no examples, the example line is left empty.
                example = TextFormatter.format(array[0]) + "\n" + array[1]
            }

            // The preview texts are replaced only when an item exists; the sizes set earlier by
            // setTextSize stay in effect.
            text_main_word.text = wordTitle
            text_voice_simbol.text = pronunceValue
            text_grammar.text = grammars
            text_concise.text = definitions
            text_example.text = example
        }
    }
}
