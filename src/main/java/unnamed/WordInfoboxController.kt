/*
 * Fills one container layout with infobox views for an item's related entries. onBind stores the
 * item, clears the container and the conjugation binder, then routes each entry by its type string
 * to one sub-binder, and all of them add views to the same container. containerWordInfobox must be
 * assigned before onBind runs.
 */
package unnamed

import android.widget.LinearLayout
import lib.wordbit.data.data3.Item3

open class WordInfoboxController {
    open lateinit var item: Item3
    open var relatedWords: List<InfoboxData> = ArrayList()
    open var infoboxHorizontalSub = HorizontalInfoboxBinder()
    open var infoboxVerticalSub = InfoboxView()
    open var infoboxAntonymSub = AntonymInfoboxPresenter()
    open var infoboxOriginSub = ItemInfoboxPresenter()
    open var infoboxConjuSub = ConjuInfoboxBinder()
    open var infoboxHanziSub = HanziInfoboxPresenter()
    open var infoboxConfuseSub = InfoboxConfuseSub()
    open lateinit var containerWordInfobox: LinearLayout

    open fun onUpdate() {
        refresh()
    }

    fun refreshConjugation() {
        infoboxConjuSub.clear()
    }

    /**
     * Type strings matching no branch are skipped silently; origin and antonym also receive the
     * current item's content, so item must already be bound.
     */
    fun onInfoboxBind(infobox: InfoboxData) {
        val type: String = infobox.getType()
        when (type) {
            "irr_pl", "fem_pl", "pl", "bin", "fem", "ger", "root", "irr_v" -> infoboxHorizontalSub.attachTo(infobox, containerWordInfobox)
            "explanation", "comp_super_irr", "comp_super", "hanzi_name", "case", "literal" -> infoboxVerticalSub.attachInfobox(infobox, containerWordInfobox)
            "hanzi_word", "hanzi" -> infoboxHanziSub.bind(type, infobox, containerWordInfobox)
            "confuse" -> infoboxConfuseSub.bind(infobox, containerWordInfobox)
            "reg", "irr" -> infoboxConjuSub.addConjuInfobox(infobox, containerWordInfobox)
            "origin" -> infoboxOriginSub.bind(
                item.content,
                infobox,
                containerWordInfobox
            )
            "antonym" -> infoboxAntonymSub.setup(
                item.content,
                infobox,
                containerWordInfobox
            )
        }
    }


    open fun onBind(item: Item3) {
        this.item = item
        // The cast requires the item's data to be WordItemData; any other data type throws
        // ClassCastException.
        relatedWords = (this.item.data as WordItemData).relatedWords
        // Old views are removed before new ones are added, so binding a second item does not stack
        // its infoboxes on top of the first item's.
        containerWordInfobox.removeAllViews()
        refreshConjugation()
        for (infobox in relatedWords) {
            onInfoboxBind(infobox)
        }
    }

    // Hook for subclasses; does nothing by default
    open fun refresh() {}
}
