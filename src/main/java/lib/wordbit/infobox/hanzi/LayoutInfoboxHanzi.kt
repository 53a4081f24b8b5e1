/*
 * Builds a themed view that holds a header and five fixed rows for linked entries. Each row has
 * content, voice and meaning text, a divider and a trailing image. The constructor inflates the
 * layout into this view. bindViews then looks up every child into fields and ends by calling
 * applyColors, which sets backgrounds, text colors and icons from ThemeHelper. The internal fields
 * expose these views to the rest of the module, and all of them are assigned before the
 * constructor returns.
 */
package lib.wordbit.infobox.hanzi

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import lib.wordbit.R

import unnamed.ThemeHelper

class LayoutInfoboxHanzi(private val context: Context) : LinearLayout(context) {
    /**
     * Because a non-null root is passed, the inflated children are attached to this view and the
     * call returns that root, so ownLayout is this same LinearLayout and the cast holds. This
     * initializer sits above the init block, and Kotlin runs initializers in textual order, so
     * ownLayout is ready when bindViews runs.
     */
    private val ownLayout: LinearLayout = inflate(context, R.layout.infobox_linked_items, this) as LinearLayout
    /**
     * Private because it is only used here, to take the detail background color.
     */
    private lateinit var container: LinearLayout
    /**
     * Each lateinit field stays unset until bindViews runs, and reading one earlier throws
     * UninitializedPropertyAccessException. A field ending in a digit from 1 to 5 belongs to the
     * row with that number.
     */
    internal lateinit var header_info: TextView
    internal lateinit var item_infobox1: LinearLayout
    internal lateinit var divider_infobox_item1: View
    internal lateinit var text_content1: TextView
    internal lateinit var text_voice1: TextView
    internal lateinit var text_mean1: TextView
    internal lateinit var image_more1: ImageView
    internal lateinit var item_infobox2: LinearLayout
    internal lateinit var divider_infobox_item2: View
    internal lateinit var text_content2: TextView
    internal lateinit var text_voice2: TextView
    internal lateinit var text_mean2: TextView
    internal lateinit var image_more2: ImageView
    internal lateinit var item_infobox3: LinearLayout
    internal lateinit var divider_infobox_item3: View
    internal lateinit var text_content3: TextView
    internal lateinit var text_voice3: TextView
    internal lateinit var text_mean3: TextView
    internal lateinit var image_more3: ImageView
    internal lateinit var item_infobox4: LinearLayout
    internal lateinit var divider_infobox_item4: View
    internal lateinit var text_content4: TextView
    internal lateinit var text_voice4: TextView
    internal lateinit var text_mean4: TextView
    internal lateinit var image_more4: ImageView
    internal lateinit var item_infobox5: LinearLayout
    internal lateinit var divider_infobox_item5: View
    internal lateinit var text_content5: TextView
    internal lateinit var text_voice5: TextView
    internal lateinit var text_mean5: TextView
    internal lateinit var image_more5: ImageView

    /**
     * bindViews has to run here, because any later code that touches a field would otherwise find
     * it unset.
     */
    init {
        bindViews()
    }

    fun bindViews() {
        // These params ask for full parent width and height fitted to the content. A parent that
        // adds this view with its own params replaces them.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ownLayout.layoutParams = layoutParams
        ownLayout.orientation = LinearLayout.VERTICAL
        // On a vertical layout, CENTER centers the rows horizontally. The vertical part only shows
        // if the view is given more height than its content needs.
        ownLayout.gravity = Gravity.CENTER
        container = ownLayout.findViewById(R.id.container)
        header_info = ownLayout.findViewById(R.id.header_info)
        item_infobox1 = ownLayout.findViewById(R.id.item_infobox1)
        // All five rows reuse the same child ids, so each lookup starts from its own row.
        // Searching from ownLayout would return the first match in the tree every time, not this
        // row's view.
        divider_infobox_item1 = item_infobox1.findViewById(R.id.divider_infobox_item)
        text_content1 = item_infobox1.findViewById(R.id.text_content)
        text_voice1 = item_infobox1.findViewById(R.id.text_voice)
        text_mean1 = item_infobox1.findViewById(R.id.text_mean)
        image_more1 = item_infobox1.findViewById(R.id.image_more)
        item_infobox2 = ownLayout.findViewById(R.id.item_infobox2)
        divider_infobox_item2 = item_infobox2.findViewById(R.id.divider_infobox_item)
        text_content2 = item_infobox2.findViewById(R.id.text_content)
        text_voice2 = item_infobox2.findViewById(R.id.text_voice)
        text_mean2 = item_infobox2.findViewById(R.id.text_mean)
        image_more2 = item_infobox2.findViewById(R.id.image_more)
        item_infobox3 = ownLayout.findViewById(R.id.item_infobox3)
        divider_infobox_item3 = item_infobox3.findViewById(R.id.divider_infobox_item)
        text_content3 = item_infobox3.findViewById(R.id.text_content)
        text_voice3 = item_infobox3.findViewById(R.id.text_voice)
        text_mean3 = item_infobox3.findViewById(R.id.text_mean)
        image_more3 = item_infobox3.findViewById(R.id.image_more)
        item_infobox4 = ownLayout.findViewById(R.id.item_infobox4)
        divider_infobox_item4 = item_infobox4.findViewById(R.id.divider_infobox_item)
        text_content4 = item_infobox4.findViewById(R.id.text_content)
        text_voice4 = item_infobox4.findViewById(R.id.text_voice)
        text_mean4 = item_infobox4.findViewById(R.id.text_mean)
        image_more4 = item_infobox4.findViewById(R.id.image_more)
        item_infobox5 = ownLayout.findViewById(R.id.item_infobox5)
        divider_infobox_item5 = item_infobox5.findViewById(R.id.divider_infobox_item)
        text_content5 = item_infobox5.findViewById(R.id.text_content)
        text_voice5 = item_infobox5.findViewById(R.id.text_voice)
        text_mean5 = item_infobox5.findViewById(R.id.text_mean)
        image_more5 = item_infobox5.findViewById(R.id.image_more)

        // This call comes last because applyColors reads every field bound above.
        applyColors()
    }

    /**
     * It reads ThemeHelper on each call, so calling it again restyles the rows with the current
     * theme values. Only the content and meaning text are recolored here, so the voice text keeps
     * whatever color the layout gives it.
     */
    fun applyColors() {
        container.setBackgroundColor(ThemeHelper.getBgDetail2Color())

        // Header
        ThemeHelper.styleDividerHeader(header_info)

        // Item 1
        item_infobox1.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item1.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content1.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean1.setTextColor(ThemeHelper.getDetailText2Color())
        // Every row's trailing image gets the same icon resource from ThemeHelper.
        image_more1.setImageResource(ThemeHelper.getConjugationIconRes())

        // Item 2
        item_infobox2.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item2.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content2.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean2.setTextColor(ThemeHelper.getDetailText2Color())
        image_more2.setImageResource(ThemeHelper.getConjugationIconRes())

        // Item 3
        item_infobox3.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item3.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content3.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean3.setTextColor(ThemeHelper.getDetailText2Color())
        image_more3.setImageResource(ThemeHelper.getConjugationIconRes())

        // Item 4
        item_infobox4.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item4.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content4.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean4.setTextColor(ThemeHelper.getDetailText2Color())
        image_more4.setImageResource(ThemeHelper.getConjugationIconRes())

        // Item 5
        item_infobox5.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        // Row 5 gets the same treatment as rows 1 to 4. Adding a row would need its own fields,
        // its own lookups in bindViews and a matching block here.
        divider_infobox_item5.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content5.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean5.setTextColor(ThemeHelper.getDetailText2Color())
        image_more5.setImageResource(ThemeHelper.getConjugationIconRes())
    }
}
