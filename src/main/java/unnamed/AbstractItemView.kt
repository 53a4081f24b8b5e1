/*
 * Binds one sentence item onto a set of views and restyles them from theme and app settings. None
 * of the views are assigned here, so the owner must set them before bind, refresh or applyColors
 * runs. bind stores the item, casts its data to ItemDataSentence, fills the main text, TTS line,
 * explanation and information, and may speak the sentence. refresh reapplies colors and then text
 * sizes. The click handlers open the report dialog or speak the sentence, and both read mItem, so
 * bind must come first.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.data.data3.Item3
import lib.wordbit.data.data3.ItemDataSentence

abstract class AbstractItemView {

    /**
     * Set only by bind; playSentence and showErrorReportDialog read it, so calling either before
     * bind throws UninitializedPropertyAccessException.
     */
    lateinit var mItem: Item3
    lateinit var layout_main: LinearLayout
    lateinit var text_main: TextView
    lateinit var icon_tts: ImageView
    lateinit var text_tts: TextView
    lateinit var text_explain: TextView
    lateinit var text_information: TextView
    lateinit var button_report_error: Button

    /**
     * Empty by default; subclasses may override it.
     */
    open fun onInit() {

    }

    open fun applyColors() {
        text_main.setTextColor(ThemeHelper.getMainContentColorList())

        icon_tts.setImageResource(ThemeHelper.getTtsIcon())
        text_tts.setTextColor(ThemeHelper.getTtsTextColorList())

        text_explain.setTextColor(ThemeHelper.getPlainTextColorList())
        button_report_error.setTextColor(ThemeHelper.getErrorReportTextColor())

        FontHelper.setFont(button_report_error, "font/Quicksand-Bold.ttf")
    }

    open fun refresh() {
        applyColors()
        applyTextSizes()
    }

    open fun playSentence() {
        TtsEngine.getInstance().speak(mItem.getContent())
    }

    fun showErrorReportDialog() {
        val dialog = ErrorReportDialog()
        dialog.setItem(mItem)
        dialog.show()
    }

    /**
     * Each size comes from its own AppSettings value, so the main text, explanation and
     * information scale independently.
     */
    open fun applyTextSizes() {
        text_main.setTextSize(AppSettings.phraseSentence.toFloat())

        text_explain.setTextSize(AppSettings.phraseMean.toFloat())

        text_information.setTextSize(AppSettings.phraseDetail.toFloat())
    }


    // click event ========================================================================
    internal open fun onClickErrorReport(view: View) {
        showErrorReportDialog()
    }

    internal open fun onClickSentenceExample(view: View) {
        playSentence()
    }


     open fun bind(item: Item3) {
        this.mItem = item
        // The cast throws ClassCastException when the item's data is not an ItemDataSentence.
        val data = item.getData() as ItemDataSentence

        bindMainText()
        bindTts(data)
        bindExplain(data)
        bindInformation(data)

        button_report_error.visibility = View.VISIBLE

        // Speech runs on every bind, so binding the same item again speaks it again.
        if (AppSettings.isAutoTtsEnabled) {
            TtsEngine.getInstance().speak(item.getContent())
        }
    }

    private fun bindInformation(dataSentence: ItemDataSentence) {
        if (dataSentence is ItemDataSentence) {
            val information = dataSentence.getInformation()

            // TextUtils.isEmpty treats both null and "" as empty, so either hides the information
            // line.
            if (!TextUtils.isEmpty(information)) {
                text_information.visibility = View.VISIBLE
                text_information.text = information
            } else {
                text_information.visibility = View.GONE
            }
        }
    }


    private fun bindMainText() {
        val sentence: String = mItem.getContent()

        // Uses the origin text from TextUtils2 when there is one and falls back to the item's
        // content when it returns null.
        var sentenceOrigin = TextUtils2.getSentenceOrigin(mItem)
        if (sentenceOrigin == null) sentenceOrigin = sentence

        text_main.text = TextFormatter.formatSentence(sentenceOrigin, true)
    }


    private fun bindExplain(dataSentence: ItemDataSentence?) {
        if (dataSentence is ItemDataSentence) {
            text_explain.text = TextUtils2.formatExplain(dataSentence.getExplain())
        }
    }

    private fun bindTts(dataSentence: ItemDataSentence) {
        // Only the first TTS entry is shown; an empty list hides the line.
        if (dataSentence.getTtsList().size > 0) {
            val tts = dataSentence.getTtsList()[0]

            text_tts.visibility = View.VISIBLE
            text_tts.text = TextFormatter.formatTts(tts)
        } else {
            text_tts.visibility = View.GONE
        }
    }

}
