/*
 * Fills and themes a settings screen made of eight rows, each a container whose icon, title,
 * summary, optional checkbox and divider are looked up by shared child ids. bindAllRows runs every
 * bind method, which caches those child views into the lateinit fields and fills them from
 * AppSettings, and then applyAllStyles colours them through ThemeHelper; bindClicks attaches the
 * handlers. The row containers, headerGeneral and baseActivity are shared state that must be set
 * first, because the label getters read string arrays through baseActivity. The three toggle
 * handlers flip the checkbox, write AppSettings and show a prompt dialog.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R

open class SettingsRowBinder {

    /**
     * Used only for its resources and as the FontPhraseDialog context; being lateinit, reading it
     * before initialize or setBaseActivity throws UninitializedPropertyAccessException.
     */
    private lateinit var baseActivity: Activity

    /**
     * Styled by applyAllStyles but never bound here, so it must be assigned from outside before
     * styling, like the row containers.
     */
    open lateinit var headerGeneral: TextView
    /**
     * Each row's container field must be assigned before bindAllRows, since its bind method finds
     * the other row views inside it; the icon, title, summary, toggle and underline fields are
     * valid only after that bind method has run.
     */
    open lateinit var themeItem: LinearLayout
    open lateinit var themeIcon: ImageView
    open lateinit var themeTitle: TextView
    open lateinit var themeSummary: TextView
    open lateinit var themeUnderline: View

    open lateinit var notiColorItem: LinearLayout
    open lateinit var notiColorIcon: ImageView
    open lateinit var notiColorTitle: TextView
    open lateinit var notiColorSummary: TextView
    open lateinit var notiColorUnderline: View

    open lateinit var useMarksItem: LinearLayout
    open lateinit var useMarksIcon: ImageView
    open lateinit var useMarksTitle: TextView
    open lateinit var useMarksSummary: TextView
    /**
     * Only the marks, next-word and swap rows have a toggle field; their bind methods make the
     * checkbox visible, and the click handlers read it as the current state.
     */
    open lateinit var useMarksToggle: CheckBox
    open lateinit var useMarksUnderline: View

    open lateinit var sortWordsItem: LinearLayout
    open lateinit var sortWordsIcon: ImageView
    open lateinit var sortWordsTitle: TextView
    open lateinit var sortWordsSummary: TextView
    open lateinit var sortWordsUnderline: View

    open lateinit var okButtonNextItem: LinearLayout
    open lateinit var okButtonNextIcon: ImageView
    open lateinit var okButtonNextTitle: TextView
    open lateinit var okButtonNextSummary: TextView
    open lateinit var okButtonNextToggle: CheckBox
    open lateinit var okButtonNextUnderline: View

    open lateinit var buttonSwapItem: LinearLayout
    open lateinit var buttonSwapIcon: ImageView
    open lateinit var buttonSwapTitle: TextView
    open lateinit var buttonSwapSummary: TextView
    open lateinit var buttonSwapToggle: CheckBox
    open lateinit var buttonSwapUnderline: View

    open lateinit var fontVocabItem: LinearLayout
    open lateinit var fontVocabIcon: ImageView
    open lateinit var fontVocabTitle: TextView
    open lateinit var fontVocabSummary: TextView
    open lateinit var fontVocabUnderline: View

    open lateinit var fontPhraseItem: LinearLayout
    open lateinit var fontPhraseIcon: ImageView
    open lateinit var fontPhraseTitle: TextView
    open lateinit var fontPhraseSummary: TextView
    open lateinit var fontPhraseUnderline: View

    /**
     * Needs bindNotiColorRow to have run, since every view it touches except the container is
     * assigned there.
     */
    fun styleNotiColorRow() {
        ThemeHelper.styleSettingItem(notiColorItem, notiColorTitle)
        notiColorSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        notiColorUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    /**
     * Styles the header and then each row; each row styler reads child fields set by its bind
     * method, so calling this before bindAllRows throws on the first unassigned lateinit field.
     */
    fun applyAllStyles() {
        ThemeHelper.styleCodeText(headerGeneral)
        styleThemeRow()
        styleNotiColorRow()
        styleUseMarksRow()
        styleSortWordsRow()
        styleOkButtonNextRow()
        styleButtonSwapRow()
        styleFontVocabRow()
        styleFontPhraseRow()
    }

    /**
     * The checkbox drawable comes from ThemeHelper.getCheckboxThemeRes so the toggle follows the
     * theme; the other two toggle rows repeat this step.
     */
    fun styleButtonSwapRow() {
        ThemeHelper.styleSettingItem(buttonSwapItem, buttonSwapTitle)
        buttonSwapSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        buttonSwapToggle.setButtonDrawable(ThemeHelper.getCheckboxThemeRes())
        buttonSwapUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun styleFontPhraseRow() {
        ThemeHelper.styleSettingItem(fontPhraseItem, fontPhraseTitle)
        fontPhraseSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        fontPhraseUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun styleFontVocabRow() {
        ThemeHelper.styleSettingItem(fontVocabItem, fontVocabTitle)
        fontVocabSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        fontVocabUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun styleOkButtonNextRow() {
        ThemeHelper.styleSettingItem(okButtonNextItem, okButtonNextTitle)
        okButtonNextSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        okButtonNextToggle.setButtonDrawable(ThemeHelper.getCheckboxThemeRes())
        okButtonNextUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun styleSortWordsRow() {
        ThemeHelper.styleSettingItem(sortWordsItem, sortWordsTitle)
        sortWordsSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        sortWordsUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    /**
     * Unlike the other rows, the title colour is set again after styleSettingItem, so
     * getSettingItemTitleColor decides the theme row's title colour whatever styleSettingItem
     * applied to it.
     */
    fun styleThemeRow() {
        ThemeHelper.styleSettingItem(themeItem, themeTitle)
        themeTitle.setTextColor(ThemeHelper.getSettingItemTitleColor())
        themeSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        themeUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun styleUseMarksRow() {
        ThemeHelper.styleSettingItem(useMarksItem, useMarksTitle)
        useMarksSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        useMarksToggle.setButtonDrawable(ThemeHelper.getCheckboxThemeRes())
        useMarksUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    /**
     * Every row uses the same child ids, so searching inside buttonSwapItem rather than the
     * activity keeps the lookups apart; the checkbox and summary start from the stored
     * AppSettings.buttonSwap value.
     */
    fun bindButtonSwapRow() {
        buttonSwapIcon = buttonSwapItem.findViewById(R.id.image_item_setting_icon)
        buttonSwapTitle = buttonSwapItem.findViewById(R.id.text_item_setting_title)
        buttonSwapSummary = buttonSwapItem.findViewById(R.id.text_item_setting_summary)
        buttonSwapToggle = buttonSwapItem.findViewById(R.id.check_item_setting_toggle)
        buttonSwapUnderline = buttonSwapItem.findViewById(R.id.underline)

        buttonSwapIcon.setImageResource(R.drawable.setting_swaphoriz)
        buttonSwapTitle.setText(R.string.title_button_swap)
        buttonSwapToggle.visibility = View.VISIBLE

        // Read once so the checkbox and the summary text are set from the same value.
        val isOn = isButtonSwapOn
        buttonSwapToggle.isChecked = isOn
        buttonSwapSummary.setText(if (isOn) R.string.des_button_swap_on else R.string.des_button_swap_off)
    }

    /**
     * The font rows show only icon and title: the summary is GONE, and both rows use the same
     * setting_fontsize icon.
     */
    fun bindFontPhraseRow() {
        fontPhraseIcon = fontPhraseItem.findViewById(R.id.image_item_setting_icon)
        fontPhraseTitle = fontPhraseItem.findViewById(R.id.text_item_setting_title)
        fontPhraseSummary = fontPhraseItem.findViewById(R.id.text_item_setting_summary)
        fontPhraseUnderline = fontPhraseItem.findViewById(R.id.underline)
        fontPhraseIcon.setImageResource(R.drawable.setting_fontsize)
        fontPhraseTitle.setText(R.string.title_font_phrase)
        fontPhraseSummary.visibility = View.GONE
    }

    fun bindFontVocabRow() {
        fontVocabIcon = fontVocabItem.findViewById(R.id.image_item_setting_icon)
        fontVocabTitle = fontVocabItem.findViewById(R.id.text_item_setting_title)
        fontVocabSummary = fontVocabItem.findViewById(R.id.text_item_setting_summary)
        fontVocabUnderline = fontVocabItem.findViewById(R.id.underline)
        fontVocabIcon.setImageResource(R.drawable.setting_fontsize)
        fontVocabTitle.setText(R.string.title_font_vobcab)
        fontVocabSummary.visibility = View.GONE
    }

    /**
     * The summary is hidden here, yet styleNotiColorRow still colours it.
     */
    fun bindNotiColorRow() {
        notiColorIcon = notiColorItem.findViewById(R.id.image_item_setting_icon)
        notiColorTitle = notiColorItem.findViewById(R.id.text_item_setting_title)
        notiColorSummary = notiColorItem.findViewById(R.id.text_item_setting_summary)
        notiColorUnderline = notiColorItem.findViewById(R.id.underline)
        notiColorIcon.setImageResource(R.drawable.setting_noti_color)
        notiColorTitle.setText(R.string.title_noti_color)
        notiColorSummary.visibility = View.GONE
    }

    fun bindOkButtonNextRow() {
        okButtonNextIcon = okButtonNextItem.findViewById(R.id.image_item_setting_icon)
        okButtonNextTitle = okButtonNextItem.findViewById(R.id.text_item_setting_title)
        okButtonNextSummary = okButtonNextItem.findViewById(R.id.text_item_setting_summary)
        okButtonNextToggle = okButtonNextItem.findViewById(R.id.check_item_setting_toggle)
        okButtonNextUnderline = okButtonNextItem.findViewById(R.id.underline)

        okButtonNextIcon.setImageResource(R.drawable.setting_nextword)
        okButtonNextTitle.setText(R.string.title_ok_button_next)
        okButtonNextToggle.visibility = View.VISIBLE

        val isOn = isOkButtonNextOn
        okButtonNextToggle.isChecked = isOn
        okButtonNextSummary.setText(if (isOn) R.string.des_ok_button_next_on else R.string.des_ok_button_next_off)
    }

    /**
     * The summary is the display title for AppSettings.displayOrder; when the stored order matches
     * no key the label is null and the TextView shows empty text.
     */
    fun bindSortWordsRow() {
        sortWordsIcon = sortWordsItem.findViewById(R.id.image_item_setting_icon)
        sortWordsTitle = sortWordsItem.findViewById(R.id.text_item_setting_title)
        sortWordsSummary = sortWordsItem.findViewById(R.id.text_item_setting_summary)
        sortWordsUnderline = sortWordsItem.findViewById(R.id.underline)

        sortWordsIcon.setImageResource(R.drawable.setting_random)
        sortWordsTitle.setText(R.string.title_sort_words)
        sortWordsSummary.text = sortWordsLabel
    }

    /**
     * Requires baseActivity, because themeColorLabel reads a string array through it.
     */
    fun bindThemeRow() {
        themeIcon = themeItem.findViewById(R.id.image_item_setting_icon)
        themeTitle = themeItem.findViewById(R.id.text_item_setting_title)
        themeSummary = themeItem.findViewById(R.id.text_item_setting_summary)
        themeUnderline = themeItem.findViewById(R.id.underline)

        themeIcon.setImageResource(R.drawable.setting_theme)
        themeTitle.setText(R.string.title_theme)
        themeSummary.text = themeColorLabel
    }

    /**
     * Shows the message only while AccessManager reports a limited state; otherwise it does
     * nothing.
     */
    fun showRandomOrderNotice() {
        if (AccessManager.getInstance().isLimited) {
            DialogHelper.showMessageDialog(R.string.des_not_support_random_order, null)
        }
    }

    /**
     * The summary is fixed text, so only the checkbox reflects AppSettings.userMarks.
     */
    fun bindUseMarksRow() {
        useMarksIcon = useMarksItem.findViewById(R.id.image_item_setting_icon)
        useMarksTitle = useMarksItem.findViewById(R.id.text_item_setting_title)
        useMarksSummary = useMarksItem.findViewById(R.id.text_item_setting_summary)
        useMarksToggle = useMarksItem.findViewById(R.id.check_item_setting_toggle)
        useMarksUnderline = useMarksItem.findViewById(R.id.underline)

        useMarksIcon.setImageResource(R.drawable.setting_emoji)
        useMarksTitle.setText(R.string.title_use_mark)
        useMarksSummary.setText(R.string.des_use_mark)
        useMarksToggle.visibility = View.VISIBLE
        useMarksToggle.isChecked = isUseMarksOn
    }

    /**
     * Binding must come before applyAllStyles, because the stylers use the child views that the
     * bind calls look up; the method is open, so a subclass can change the sequence.
     */
    open fun bindAllRows() {
        bindThemeRow()
        bindNotiColorRow()
        bindUseMarksRow()
        bindSortWordsRow()
        bindOkButtonNextRow()
        bindButtonSwapRow()
        bindFontVocabRow()
        bindFontPhraseRow()
        applyAllStyles()
    }

    /** The clicks a generated twin would wire; the theme and notification colour rows both open the colour chooser. */
    fun bindClicks() {
        themeItem.setOnClickListener { showNotiColorDialog() }
        notiColorItem.setOnClickListener { showNotiColorDialog() }
        useMarksItem.setOnClickListener { onUseMarksClicked() }
        sortWordsItem.setOnClickListener { onSortWordsClicked() }
        okButtonNextItem.setOnClickListener { onOkButtonNextClicked() }
        buttonSwapItem.setOnClickListener { onButtonSwapClicked() }
        fontVocabItem.setOnClickListener { onFontVocabClicked() }
        fontPhraseItem.setOnClickListener { onFontPhraseClicked() }
    }

    /**
     * Delegates to setBaseActivity, so an override of that method also applies here.
     */
    fun initialize(activity: Activity) = setBaseActivity(activity)

    open fun setBaseActivity(activity: Activity) {
        baseActivity = activity
    }

    /**
     * Read from AppSettings on every access rather than cached.
     */
    val isButtonSwapOn: Boolean
        get() = AppSettings.buttonSwap

    val isOkButtonNextOn: Boolean
        get() = AppSettings.okButtonNext

    val isUseMarksOn: Boolean
        get() = AppSettings.userMarks

    /**
     * Pairs each title in R.array.titles_sort_words with the key at the same index and looks up
     * AppSettings.displayOrder; with titles [A, B, C] and order "planned", the map holds random→A,
     * planned→B and alphabet→C, so the result is B. An order with no matching key returns null.
     */
    val sortWordsLabel: String?
        get() {
            // keys follow the order of R.array.titles_sort_words
            val keys = arrayOf("random", "planned", "alphabet")
            val titles = baseActivity.resources
                    .getStringArray(R.array.titles_sort_words)
            val titleMap = HashMap<String, String>()
            var i = 0
            val last = titles.size - 1
            // Walks indices 0 to titles.size - 1; an empty array leaves the map empty, and the
            // getter then returns null.
            while (i <= last) {
                titleMap[keys[i]] = titles[i]
                i++
            }
            return titleMap[AppSettings.displayOrder]
        }

    /**
     * Uses the same index pairing for R.array.titles_theme_color against thirteen keys, looked up
     * by AppSettings.themeType; a themeType of "theme2" yields the array's second title, and a
     * value with no key yields null.
     */
    val themeColorLabel: String?
        get() {
            val titles = baseActivity.resources
                    .getStringArray(R.array.titles_theme_color)
            // keys follow the order of R.array.titles_theme_color
            val keys = arrayOf("random", "theme2", "theme4", "theme6", "theme8", "theme10", "theme12", "theme1", "theme3", "theme5", "theme7", "theme9", "theme11")
            val titleMap = HashMap<String, String>()
            var i = 0
            val last = titles.size - 1
            while (i <= last) {
                titleMap[keys[i]] = titles[i]
                i++
            }
            return titleMap[AppSettings.themeType]
        }

    /**
     * Derives the new state by inverting the checkbox, not by reading AppSettings; the checkbox,
     * the stored setting and the summary are all set to that value before the prompt dialog
     * receives it.
     */
    open fun onButtonSwapClicked() {
        val turnOn = !buttonSwapToggle.isChecked
        buttonSwapToggle.isChecked = turnOn
        AppSettings.buttonSwap = turnOn
        buttonSwapSummary.setText(if (turnOn) R.string.des_button_swap_on else R.string.des_button_swap_off)
        DialogHelper.showSettingPromptDialog(turnOn)
    }

    /**
     * Navigation is left to ActivityStack; no field or setting changes here.
     */
    open fun onFontPhraseClicked() {
        ActivityStack.openFontPhraseSettings()
    }

    open fun onFontVocabClicked() {
        ActivityStack.openFontVocabSettings()
    }

    /**
     * Needs baseActivity set, since it is the dialog's constructor argument.
     */
    open fun showPhraseDialog() {
        FontPhraseDialog(baseActivity).show()
    }

    /**
     * Same flip, store, summary and prompt sequence as onButtonSwapClicked, applied to
     * AppSettings.okButtonNext.
     */
    open fun onOkButtonNextClicked() {
        val turnOn = !okButtonNextToggle.isChecked
        okButtonNextToggle.isChecked = turnOn
        AppSettings.okButtonNext = turnOn
        okButtonNextSummary.setText(if (turnOn) R.string.des_ok_button_next_on else R.string.des_ok_button_next_off)
        DialogHelper.showSettingPromptDialog(turnOn)
    }

    /**
     * A fresh dialog and ColorChoiceListener are created on every call; a chosen value goes to
     * AppSettings.themeType and is followed by a restart via ActivityStack, while a null choice is
     * ignored, so nothing here refreshes themeSummary.
     */
    open fun showNotiColorDialog() {
        val colorDialog = ColorPickerDialog()
        colorDialog.setListener(ColorChoiceListener())
        colorDialog.show()
    }

    /**
     * When limited, showRandomOrderNotice repeats the same check and shows the message, and no
     * dialog opens; otherwise the picked key is stored and the dialog's label becomes the summary
     * without going through sortWordsLabel.
     */
    open fun onSortWordsClicked() {
        if (AccessManager.getInstance().isLimited) {
            showRandomOrderNotice()
        } else {
            val sortDialog = SortWordDialog()
            sortDialog.setListener(object : SortWordDialog.SortSelectionListener {
                override fun onSelected(prefKey: String?, label: String?) {
                    // A null prefKey makes !! throw NullPointerException before anything is stored
                    // or shown.
                    AppSettings.displayOrder = prefKey!!
                    sortWordsSummary.text = label
                }
            })
            sortDialog.show()
        }
    }

    /**
     * Same flip-and-store pattern, but the summary is not updated, because bindUseMarksRow gives
     * this row fixed text.
     */
    open fun onUseMarksClicked() {
        val turnOn = !useMarksToggle.isChecked
        useMarksToggle.isChecked = turnOn
        AppSettings.userMarks = turnOn
        DialogHelper.showSettingPromptDialog(turnOn)
    }
}
