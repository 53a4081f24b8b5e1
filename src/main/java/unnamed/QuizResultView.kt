/*
 * Fills the detail area of a quiz result screen from a result block. bind must come first: it
 * stores the block's result data and item, hides the definition, example and others sections, and
 * applies theme colours. display then works only for word items. It shows the container and each
 * section that has content: the definition, the example list, the infobox, and three other
 * choices, each marked when it matches the result's word. For any other item type, display hides
 * the whole container.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.result3.ResultData

open class QuizResultView {

    /**
     * These are set by bind, and reading them before bind throws.
     */
    lateinit var resultBlock: ResultBlock
    lateinit var resultData: ResultData
    lateinit var item: Item3

    /**
     * All views are lateinit and must be assigned before bind, which hides and styles them at
     * once.
     */
    open lateinit var containerDetail: LinearLayout

    // definition
    open lateinit var layoutDefinition: LinearLayout
    open lateinit var headerDefinition: TextView
    open lateinit var textDefinition: TextView

    // examples
    open lateinit var layoutExample: LinearLayout
    open lateinit var wordExamples: ExampleListView
    open lateinit var wordInfobox: WordInfoboxController

    // others
    open lateinit var layoutOthers: LinearLayout
    open lateinit var headerOthers: TextView

    /**
     * These are the views for the first of three other choices. Slots 2 and 3 mirror them and are
     * filled from items[1] and items[2].
     */
    open lateinit var textWordOther1: TextView
    open lateinit var textGrammarOther1: TextView
    open lateinit var markMyAnswer1: LinearLayout
    open lateinit var textMeanOther1: TextView

    open lateinit var textWordOther2: TextView
    open lateinit var textGrammarOther2: TextView
    open lateinit var markMyAnswer2: LinearLayout
    open lateinit var textMeanOther2: TextView

    open lateinit var textWordOther3: TextView
    open lateinit var textGrammarOther3: TextView
    open lateinit var markMyAnswer3: LinearLayout
    open lateinit var textMeanOther3: TextView

    /**
     * Reveals the section only when the meanings yield non-empty text; otherwise it stays hidden
     * as bind left it.
     */
    private fun showDefinition() {
        val itemData = item.data
        val definition = TextUtils2.toDefinitionText(itemData.meanings)
        if (!TextUtils.isEmpty(definition)) {
            layoutDefinition.visibility = View.VISIBLE
            textDefinition.text = definition
        }
    }

    private fun showExamples() {
        // display calls this only for WORD items, and the data is cast to WordItemData to reach
        // its examples.
        val itemData = item.data as WordItemData
        if (itemData.examples.size > 0) {
            layoutExample.visibility = View.VISIBLE
            wordExamples.bind(item)
        }
    }

    private fun showInfobox() {
        wordInfobox.onBind(item)
    }

    private fun hideSections() {
        layoutDefinition.visibility = View.GONE
        layoutExample.visibility = View.GONE
        layoutOthers.visibility = View.GONE
    }

    /**
     * Returns true when the result word is non-empty and either the choice's word or the given
     * meaning matches it by TextCompare. An empty or null answer never matches.
     */
    private fun matchesAnswer(word: String, candidate: String): Boolean {
        val answer = resultData.word
        var isMatch = false

        if (!TextUtils.isEmpty(answer)) {
            if (TextCompare.matches(word, answer) || TextCompare.matches(candidate, answer)) {
                isMatch = true
            }
        }

        return isMatch
    }

    /**
     * Fills the section only when exactly three items are present; any other count leaves it
     * hidden. Each slot has its own try block. A ClassCastException in one slot, where the data
     * isn't WordItemData, skips only the rest of that slot, leaving its word set but its grammar
     * and meaning unchanged.
     */
    private fun showOthers() {
        val items = resultData.items
        if (items.size == 3) {
            layoutOthers.visibility = View.VISIBLE

            // other 1
            try {
                val other = items[0]
                val otherData = other.data

                val otherWord = other.content
                val otherMeans = otherData.meanings

                textWordOther1.text = otherWord
                textGrammarOther1.text = TextUtils2.toListText((otherData as WordItemData).grammars)
                textGrammarOther1.visibility = View.VISIBLE
                textMeanOther1.text = TextUtils2.toListText(otherMeans)

                // Only the first meaning is compared, so meanings must hold at least one entry.
                // The else resets a mark left visible by an earlier display.
                if (matchesAnswer(otherWord, otherMeans[0])) {
                    markMyAnswer1.visibility = View.VISIBLE
                } else {
                    markMyAnswer1.visibility = View.GONE
                }
            } catch (e: ClassCastException) {

            }

            // other 2
            try {
                val other = items[1]
                val otherData = other.data

                val otherWord = other.content
                val otherMeans = otherData.meanings

                textWordOther2.text = otherWord
                textGrammarOther2.text = TextUtils2.toListText((otherData as WordItemData).grammars)
                textGrammarOther2.visibility = View.VISIBLE
                textMeanOther2.text = TextUtils2.toListText(otherMeans)

                if (matchesAnswer(otherWord, otherMeans[0])) {
                    markMyAnswer2.visibility = View.VISIBLE
                } else {
                    markMyAnswer2.visibility = View.GONE
                }

            } catch (e: ClassCastException) {

            }

            // other 3
            try {
                val other = items[2]
                val otherData = other.data

                val otherWord = other.content
                val otherMeans = otherData.meanings

                textWordOther3.text = otherWord
                textGrammarOther3.text = TextUtils2.toListText((otherData as WordItemData).grammars)
                textGrammarOther3.visibility = View.VISIBLE
                textMeanOther3.text = TextUtils2.toListText(otherMeans)

                if (matchesAnswer(otherWord, otherMeans[0])) {
                    markMyAnswer3.visibility = View.VISIBLE
                } else {
                    markMyAnswer3.visibility = View.GONE
                }

            } catch (e: ClassCastException) {

            }
        }
    }

    /**
     * Applies the current theme to both headers, the definition text and the three choice words,
     * and refreshes the example list. It runs on every bind.
     */
    private fun applyTheme() {
        ThemeHelper.styleDetailHeader(headerDefinition)
        wordExamples.refresh()
        textDefinition.setTextColor(ThemeHelper.getNormalTextColor())
        ThemeHelper.styleDetailHeader(headerOthers)
        textWordOther1.setTextColor(ThemeHelper.getNormalTextColor())
        textWordOther2.setTextColor(ThemeHelper.getNormalTextColor())
        textWordOther3.setTextColor(ThemeHelper.getNormalTextColor())
    }

    /**
     * Sets the block, result data and item that display reads, then resets all three sections to
     * gone, so display reveals only the sections that have content.
     */
    open fun bind(resultBlock: ResultBlock) {
        this.resultBlock = resultBlock
        resultData = this.resultBlock.data
        item = this.resultBlock.item

        hideSections()
        applyTheme()
    }

    open fun display() {
        // Only word items get details; other types hide the whole container.
        if (item.type == Item3.Type.WORD) {
            containerDetail.visibility = View.VISIBLE

            showDefinition()
            showExamples()
            showInfobox()
            showOthers()
        } else {
            containerDetail.visibility = View.GONE
        }
    }
}
