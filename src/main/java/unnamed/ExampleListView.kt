/*
 * Shows up to five example sentences of a word item, each with an optional meaning, pinyin, user
 * pinyin and a text spoken on tap. bind stores the item, wraps the five row layouts in ExampleRow
 * holders and passes the item's WordItemData to bindItemData. bindItemData splits each example row
 * into parallel lists by column. showRows then hides everything, reveals the header and one layout
 * per example, and calls bindRow to fill each layout from the lists at the same index. All six
 * view properties are lateinit and must be assigned before bind, refresh or hideAllViews runs.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R
import lib.wordbit.data.data3.Item3

open class ExampleListView {
    private val rows: MutableList<ExampleRow> = ArrayList()
    /**
     * Parallel per-example lists, filled by bindItemData and read by bindRow at the example's
     * index. A row shorter than a column adds nothing to that column's list, so meanings, pinyins,
     * userPinyins and ttsTexts can be shorter than examples; bindRow checks their sizes.
     */
    private val examples: MutableList<String> = ArrayList()
    private val ttsTexts: MutableList<String> = ArrayList()
    private val meanings: MutableList<String> = ArrayList()
    private val pinyins: MutableList<String> = ArrayList()
    private val userPinyins: MutableList<String> = ArrayList()

    lateinit var item: Item3
    lateinit var headerView: TextView
    lateinit var exampleView1: LinearLayout
    lateinit var exampleView2: LinearLayout
    lateinit var exampleView3: LinearLayout
    lateinit var exampleView4: LinearLayout
    lateinit var exampleView5: LinearLayout

    // ===== Row Holder =====

    inner class ExampleRow(itemView: LinearLayout) {
        val container: LinearLayout = itemView
        val ttsIcon: ImageView = itemView.findViewById(R.id.icon_tts)
        val exampleText: TextView = itemView.findViewById(R.id.text_example)
        val meanText: TextView = itemView.findViewById(R.id.text_mean)
        val pinyinText: TextView = itemView.findViewById(R.id.text_pinyin)
        val userPinyinText: TextView = itemView.findViewById(R.id.text_user_pinyin)

        /**
         * Called on every bindRow. The meaning color is set only when InputCapability.hasFeature()
         * is true; otherwise meanText's color is left as it was.
         */
        fun applyTheme() {
            container.setBackgroundResource(ThemeHelper.getDetailExampleItemBgRes())
            ttsIcon.setImageResource(ThemeHelper.getTtsIcon())
            exampleText.setTextColor(ThemeHelper.getSettingItemTitleColor())
            if (InputCapability.hasFeature())
                meanText.setTextColor(ThemeHelper.getSettingItemTitleColor())
        }
    }

    /**
     * Restyles only the header; rows pick up theme changes the next time bindRow runs.
     */
    open fun refresh() {
        refreshHeader()
    }

    open fun refreshHeader() {
        ThemeHelper.styleDetailHeader(headerView)
    }

    /**
     * With InputCapability.hasFeature(), the columns are example, meaning, pinyin, user pinyin and
     * TTS text; without it, they are example, meaning and TTS text, and further columns are
     * ignored. An empty TTS column falls back to column 0: the row ["Good morning", "greeting",
     * "", "", ""] with the feature gives ttsTexts "Good morning".
     */
    open fun bindItemData(itemData: WordItemData) {
        val exampleRows: List<List<String>> = itemData.exampleRows
        // Clearing first keeps a rebind from appending to the previous item's examples.
        examples.clear()
        ttsTexts.clear()
        meanings.clear()
        pinyins.clear()
        userPinyins.clear()


        for (exampleRow in exampleRows) {
            if(InputCapability.hasFeature()){
                for (index in 0..exampleRow.size-1){
                    when(index){
                        0 -> examples.add(exampleRow[index])
                        1 -> {
                            meanings.add(exampleRow[index])
                        }
                        2 -> pinyins.add(exampleRow[index])
                        3 -> userPinyins.add(exampleRow[index])
                        4 -> {
                            if(TextUtils.isEmpty(exampleRow[index])) {
                                ttsTexts.add(exampleRow[0])
                            }
                            else{
                                ttsTexts.add(exampleRow[index])
                            }
                        }
                    }
                }
            }
            else{
                for (index in 0..exampleRow.size-1){
                    when(index){
                        0 -> examples.add(exampleRow[index])
                        1 -> {
                            meanings.add(exampleRow[index])
                        }
                        2 -> {
                            if(TextUtils.isEmpty(exampleRow[index])) {
                                ttsTexts.add(exampleRow[0])
                            }
                            else{
                                ttsTexts.add(exampleRow[index])
                            }
                        }
                    }

                }
            }
        }
        showRows()
    }

    /**
     * showRows uses this as a reset, so a shorter example list never leaves the previous item's
     * rows visible.
     */
    fun hideAllViews() {
        headerView.visibility = View.GONE
        exampleView1.visibility = View.GONE
        exampleView2.visibility = View.GONE
        exampleView3.visibility = View.GONE
        exampleView4.visibility = View.GONE
        exampleView5.visibility = View.GONE
    }


    /**
     * Rows are rebuilt on every bind before bindItemData, because showRows reaches them by
     * position. The cast throws for item data that is not WordItemData.
     */
    open fun bind(item: Item3) {
        this.item = item

        rows.clear()
        rows.add(0, ExampleRow(exampleView1))
        rows.add(1, ExampleRow(exampleView2))
        rows.add(2, ExampleRow(exampleView3))
        rows.add(3, ExampleRow(exampleView4))
        rows.add(4, ExampleRow(exampleView5))
        bindItemData(item.getData() as WordItemData)
    }

    /**
     * Precondition: index is below both rows.size and examples.size. showRows calls this only for
     * examples 0 through 4, and only after bind has built rows.
     */
    fun bindRow(index: Int) {
        val row = rows[index]
        val example = examples[index]
        row.exampleText.text = TextFormatter.format(example)

        // A missing or empty meaning hides meanText. When the meaning is missing, the old text
        // stays in place but is not shown.
        val hasMeaning = index < meanings.size
        val mean = if (hasMeaning) meanings[index] else null
        if (hasMeaning) {
            row.meanText.text = mean
        }
        row.meanText.visibility =
            if (hasMeaning && !TextUtils.isEmpty(mean)) View.VISIBLE else View.GONE



        // Without the feature, both pinyin views are always hidden and their text sizes are not
        // updated.
        if (InputCapability.hasFeature()) {
            // If pinyins has no entry at this index, pinyinText is hidden, so an earlier item's
            // pinyin does not stay shown.
            if (pinyins.size > index) {
                val pinyin = pinyins[index]
                if (!TextUtils.isEmpty(pinyin)) {
                    row.pinyinText.visibility = View.VISIBLE
                    row.pinyinText.text = TextFormatter.format(pinyin)
                } else {
                    row.pinyinText.visibility = View.GONE
                }
            } else {
                row.pinyinText.visibility = View.GONE
            }
            if (userPinyins.size > index) {
                val userPinyin = userPinyins[index]
                if (!TextUtils.isEmpty(userPinyin)) {
                    row.userPinyinText.visibility = View.VISIBLE
                    row.userPinyinText.text = TextFormatter.format(userPinyin)
                } else {
                    row.userPinyinText.visibility = View.GONE
                }
            } else {
                row.userPinyinText.visibility = View.GONE
            }
            row.pinyinText.textSize = AppSettings.fontSize
            row.userPinyinText.textSize = AppSettings.fontSize
        } else {
            row.pinyinText.visibility = View.GONE
            row.userPinyinText.visibility = View.GONE
        }


        // Font size is reapplied on each bind, so a change to AppSettings.fontSize shows up on the
        // next bind.
        row.exampleText.textSize = AppSettings.fontSize
        row.meanText.textSize = AppSettings.fontSize
        row.applyTheme()
        // The size check covers examples that have no TTS column; tapping such a row speaks
        // nothing.
        row.container.setOnClickListener { _ ->
            if (index < ttsTexts.size) {
                DebugLog.log("dev_user", "TTS ::  ${ttsTexts[index]}")
                TtsEngine.getInstance().speak(ttsTexts[index])
            }
        }
    }

    // ===== Display Control =====
    fun showRows() {
        // The header is shown only when there is at least one example. Each index from 0 to 4
        // reveals its layout before bindRow fills it, and examples past the fifth have no branch,
        // so they are not shown.
        hideAllViews()

        if (examples.size > 0) headerView.visibility = View.VISIBLE

        for (i in examples.indices) {
            when (i) {
                0 -> {
                    exampleView1.visibility = View.VISIBLE
                    bindRow(i)
                }
                1 -> {
                    exampleView2.visibility = View.VISIBLE
                    bindRow(i)
                }
                2 -> {
                    exampleView3.visibility = View.VISIBLE
                    bindRow(i)
                }
                3 -> {
                    exampleView4.visibility = View.VISIBLE
                    bindRow(i)
                }
                4 -> {
                    exampleView5.visibility = View.VISIBLE
                    bindRow(i)
                }
            }
        }
    }
}
