package unnamed

import android.view.View
import lib.wordbit.data.data3.Item3

/**
 * Four choices: the item and three other items of its category, shuffled. Normally the word is
 * asked and the choices are meanings; switched, the meaning is asked and the choices are words.
 */
class ChoiceQuizView(private val sub: WordQuizSub, private val switched: Boolean) : BaseView() {
    var choiceItems: MutableList<Item3> = ArrayList()
    private var chosen = ""

    private fun textOf(item: Item3): String = if (switched) wordOf(item) else meaningOf(item)

    override val correctAnswer: String
        get() = textOf(mItem)

    override val userAnswer: String
        get() = chosen

    override fun setItem(item: Item3) {
        choiceItems = (ItemRepository.listOtherItems(item, 3) + item).shuffled().toMutableList()
        super.setItem(item)
    }

    override fun refresh() {
        if (!hasItem()) return
        chosen = ""
        mAnswered = false
        mLocked = false
        sub.textQuestion.text = if (switched) meaningOf(mItem) else wordOf(mItem)
        sub.choiceButtons.forEachIndexed { index, button ->
            button.visibility = if (index < choiceItems.size) View.VISIBLE else View.GONE
            if (index < choiceItems.size) button.text = textOf(choiceItems[index])
        }
    }

    fun onChoice(index: Int) {
        if (mLocked || index >= choiceItems.size) return
        chosen = textOf(choiceItems[index])
        submit()
    }
}
