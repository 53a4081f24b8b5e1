/*
 * A custom LinearLayout inflates a layout resource into itself and finds a header, a container and
 * five rows that share one structure. Each row has a divider, three text views and an image. It
 * then applies theme colours and resources to these views. Construction runs inflate, then
 * bindViews, which ends by calling applyTheme. applyTheme reads the lateinit fields, so it depends
 * on bindViews having assigned them first. Any earlier access throws
 * UninitializedPropertyAccessException.
 */
package lib.wordbit.infobox.confuse

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R
import unnamed.ThemeHelper

class LayoutInfoboxConfuse(private val context: Context) : LinearLayout(context) {

    // self
    private val ownLayout: LinearLayout

    /**
     * Private because only applyTheme uses it, to set the background colour.
     */
    private lateinit var container: LinearLayout

    /**
     * Internal visibility lets code in the same module reach this and the row views below.
     * applyTheme styles it through ThemeHelper.styleDividerHeader.
     */
    internal lateinit var header_info: TextView

    /**
     * Each group of six fields is one row. The numeric suffix matches the row ids item_infobox1 to
     * item_infobox5.
     */
    internal lateinit var item_infobox1: LinearLayout
    internal lateinit var divider_infobox_item1: View
    internal lateinit var text_content1: TextView
    /**
     * The text_grammer views are bound but applyTheme sets no colour on them, so they keep
     * whatever the layout resource gives them.
     */
    internal lateinit var text_grammer1: TextView
    internal lateinit var text_mean1: TextView
    internal lateinit var image_more1: ImageView

    internal lateinit var item_infobox2: LinearLayout
    internal lateinit var divider_infobox_item2: View
    internal lateinit var text_content2: TextView
    internal lateinit var text_grammer2: TextView
    internal lateinit var text_mean2: TextView
    internal lateinit var image_more2: ImageView

    internal lateinit var item_infobox3: LinearLayout
    internal lateinit var divider_infobox_item3: View
    internal lateinit var text_content3: TextView
    internal lateinit var text_grammer3: TextView
    internal lateinit var text_mean3: TextView
    internal lateinit var image_more3: ImageView

    internal lateinit var item_infobox4: LinearLayout
    internal lateinit var divider_infobox_item4: View
    internal lateinit var text_content4: TextView
    internal lateinit var text_grammer4: TextView
    internal lateinit var text_mean4: TextView
    internal lateinit var image_more4: ImageView

    internal lateinit var item_infobox5: LinearLayout
    internal lateinit var divider_infobox_item5: View
    internal lateinit var text_content5: TextView
    internal lateinit var text_grammer5: TextView
    internal lateinit var text_mean5: TextView
    internal lateinit var image_more5: ImageView




    init {
        // The inflated children become direct children of this view, so the later findViewById
        // calls can find them.
        ownLayout = inflate(context, R.layout.infobox_linked_items, this) as LinearLayout

        // This must follow inflate, because every lookup in bindViews searches the inflated
        // children.
        bindViews()
    }


    /**
     * Calling this again looks up the same views and reapplies the theme, because the ids do not
     * change after inflation.
     */
    fun bindViews() {

        // Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams: full
        // width, height fitted to the content.
        ownLayout.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        ownLayout.orientation = LinearLayout.VERTICAL
        // The two gravity flags are combined with a bitwise or, so children are centred on both
        // axes.
        ownLayout.gravity= Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        container = ownLayout.findViewById<LinearLayout>(R.id.container)

        header_info = ownLayout.findViewById<TextView>(R.id.header_info)

        item_infobox1 = ownLayout.findViewById<LinearLayout>(R.id.item_infobox1)
        // All five rows reuse the same child ids. Each lookup searches inside its own row rather
        // than ownLayout, which gives that row's views. A search from ownLayout would return only
        // the first match.
        divider_infobox_item1 = item_infobox1.findViewById<View>(R.id.divider_infobox_item)
        text_content1 = item_infobox1.findViewById<TextView>(R.id.text_content)
        text_grammer1 = item_infobox1.findViewById<TextView>(R.id.text_grammer)
        text_mean1 = item_infobox1.findViewById<TextView>(R.id.text_mean)
        image_more1 = item_infobox1.findViewById<ImageView>(R.id.image_more)

        item_infobox2 = ownLayout.findViewById<LinearLayout>(R.id.item_infobox2)
        divider_infobox_item2 = item_infobox2.findViewById<View>(R.id.divider_infobox_item)
        text_content2 = item_infobox2.findViewById<TextView>(R.id.text_content)
        text_grammer2 = item_infobox2.findViewById<TextView>(R.id.text_grammer)
        text_mean2 = item_infobox2.findViewById<TextView>(R.id.text_mean)
        image_more2 = item_infobox2.findViewById<ImageView>(R.id.image_more)


        // Same pattern as row 1, scoped to item_infobox3.
        item_infobox3 = ownLayout.findViewById<LinearLayout>(R.id.item_infobox3)
        divider_infobox_item3 = item_infobox3.findViewById<View>(R.id.divider_infobox_item)
        text_content3 = item_infobox3.findViewById<TextView>(R.id.text_content)
        text_grammer3 = item_infobox3.findViewById<TextView>(R.id.text_grammer)
        text_mean3 = item_infobox3.findViewById<TextView>(R.id.text_mean)
        image_more3 = item_infobox3.findViewById<ImageView>(R.id.image_more)


        item_infobox4 = ownLayout.findViewById<LinearLayout>(R.id.item_infobox4)
        divider_infobox_item4 = item_infobox4.findViewById<View>(R.id.divider_infobox_item)
        text_content4 = item_infobox4.findViewById<TextView>(R.id.text_content)
        text_grammer4 = item_infobox4.findViewById<TextView>(R.id.text_grammer)
        text_mean4 = item_infobox4.findViewById<TextView>(R.id.text_mean)
        image_more4 = item_infobox4.findViewById<ImageView>(R.id.image_more)

        // The last row. Its ids must also exist in the layout, or findViewById returns null.
        item_infobox5 = ownLayout.findViewById<LinearLayout>(R.id.item_infobox5)
        divider_infobox_item5 = item_infobox5.findViewById<View>(R.id.divider_infobox_item)
        text_content5 = item_infobox5.findViewById<TextView>(R.id.text_content)
        text_grammer5 = item_infobox5.findViewById<TextView>(R.id.text_grammer)
        text_mean5 = item_infobox5.findViewById<TextView>(R.id.text_mean)
        image_more5 = item_infobox5.findViewById<ImageView>(R.id.image_more)


        // 테마 적용
        applyTheme()

    }

    /**
     * Reads every value from ThemeHelper on each call, so calling it again picks up the current
     * theme without re-inflating. It needs bindViews to have run first.
     */
    fun applyTheme() {
        container.setBackgroundColor(ThemeHelper.getBgDetail2Color())
        ThemeHelper.styleDividerHeader(header_info)

        // Rows 1 to 5 receive identical styling. Content and meaning text share
        // getDetailText2Color, and the divider uses getDividerListColor.
        item_infobox1.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item1.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content1.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean1.setTextColor(ThemeHelper.getDetailText2Color())
        // The image view's drawable is replaced outright with the icon resource from ThemeHelper.
        image_more1.setImageResource(ThemeHelper.getConjugationIconRes())

        item_infobox2.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item2.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content2.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean2.setTextColor(ThemeHelper.getDetailText2Color())
        image_more2.setImageResource(ThemeHelper.getConjugationIconRes())

        item_infobox3.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item3.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content3.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean3.setTextColor(ThemeHelper.getDetailText2Color())
        image_more3.setImageResource(ThemeHelper.getConjugationIconRes())

        item_infobox4.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item4.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content4.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean4.setTextColor(ThemeHelper.getDetailText2Color())
        image_more4.setImageResource(ThemeHelper.getConjugationIconRes())

        item_infobox5.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item5.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content5.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean5.setTextColor(ThemeHelper.getDetailText2Color())
        image_more5.setImageResource(ThemeHelper.getConjugationIconRes())
    }

}
