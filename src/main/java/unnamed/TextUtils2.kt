package unnamed

import lib.wordbit.data.data3.Item3

/** Text forms of item data for the card, the quiz result and the settings' sample item. */
object TextUtils2 {

    @JvmStatic
    fun format(text: String?, maxLines: Int): String = FormatUtil.formatLines(text, maxLines)

    @JvmStatic
    fun format(text: String?): String = FormatUtil.format(text)

    @JvmStatic
    fun toListText(items: List<String>?): String = FormatUtil.numbered(items.orEmpty())

    @JvmStatic
    fun toDefinitionText(items: List<String>?): String = toListText(items)

    @JvmStatic
    fun formatDefinitions(items: List<String>?): String = toListText(items)

    @JvmStatic
    fun formatGrammar(items: List<String>?): String = items.orEmpty().filter { it.isNotBlank() }.joinToString(" / ")

    @JvmStatic
    fun formatWordMeaning(text: String?): String = FormatUtil.formatMeaning(text)

    @JvmStatic
    fun formatMeaning(text: String?): String = FormatUtil.format(text)

    @JvmStatic
    fun formatExplain(text: String?): String = text.orEmpty().trim()

    /** The sentence as first written, when the item's data keeps one beside its content; else null. */
    @JvmStatic
    fun getSentenceOrigin(item: Item3): String? {
        val origin = item.data?.texts?.firstOrNull()
        return if (origin.isNullOrBlank() || origin == item.content) null else origin
    }
}
