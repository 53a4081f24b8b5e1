/*
 * Builds a themed view that shows an origin infobox with a header, three origin rows and two
 * infobox rows. The constructor inflates the layout resource into this LinearLayout. initViews
 * then configures the inflated root, looks up every child view into the lateinit fields, and
 * colours them from ThemeHelper. Binding must finish before any theme method runs, because each
 * theme call reads those fields. The fields are internal, so other code in the module can read
 * them and fill in text; this class sets only colours, backgrounds and one icon, never text.
 */
package lib.wordbit.infobox.origin

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R
import unnamed.ThemeHelper

class LayoutInfoboxOrigin(private val context: Context) : LinearLayout(context) {
    private val ownLayout: LinearLayout
    private lateinit var container: LinearLayout
    internal lateinit var header_info: TextView
    internal lateinit var text_item_content: TextView

    internal lateinit var item_infobox_origin1: LinearLayout
    internal lateinit var text_part_origin1: TextView
    internal lateinit var text_era_origin1: TextView
    internal lateinit var text_mean_origin1: TextView

    internal lateinit var item_infobox_origin2: LinearLayout
    internal lateinit var text_part_origin2: TextView
    internal lateinit var text_era_origin2: TextView
    internal lateinit var text_mean_origin2: TextView

    internal lateinit var item_infobox_origin3: LinearLayout
    internal lateinit var text_part_origin3: TextView
    internal lateinit var text_era_origin3: TextView
    internal lateinit var text_mean_origin3: TextView

    internal lateinit var item_infobox1: LinearLayout
    internal lateinit var divider_infobox_item1: View
    internal lateinit var text_content1: TextView
    internal lateinit var text_grammer1: TextView
    internal lateinit var text_mean1: TextView
    internal lateinit var image_more1: ImageView

    internal lateinit var item_infobox2: LinearLayout
    internal lateinit var divider_infobox_item2: View
    internal lateinit var text_content2: TextView
    internal lateinit var text_grammer2: TextView
    internal lateinit var text_mean2: TextView
    internal lateinit var image_more2: ImageView

    init {
        // inflate with a non-null root attaches the layout's views to this object and returns the
        // root, which is this view. So the cast succeeds, and ownLayout and this refer to the same
        // LinearLayout.
        ownLayout = inflate(context, R.layout.infobox_origin, this) as LinearLayout
        initViews()
    }

    fun initViews() {
        // The view sets these params on itself; a parent that adds it with its own LayoutParams
        // replaces them.
        val params: LayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
        ownLayout.setLayoutParams(params)
        ownLayout.setOrientation(VERTICAL)
        // CENTER centres the children both horizontally and vertically inside this vertical
        // layout.
        ownLayout.setGravity(Gravity.CENTER)

        // container is private and only used for its background colour in applyTheme.
        container = ownLayout.findViewById<LinearLayout>(R.id.container)
        header_info = ownLayout.findViewById<TextView>(R.id.header_info)
        text_item_content = ownLayout.findViewById<TextView>(R.id.text_item_content)

        bindOriginItems()
        bindInfoboxItems()

        applyTheme()
    }

    /**
     * The three origin rows share the same child ids (text_part, text_era, text_mean). Each lookup
     * is therefore scoped to its row. A lookup from ownLayout would return only the first match in
     * traversal order, and all three rows would bind to row one's views.
     */
    fun bindOriginItems() {
        item_infobox_origin1 = ownLayout.findViewById<LinearLayout>(R.id.item_infobox_origin1)
        text_part_origin1 = item_infobox_origin1.findViewById<TextView>(R.id.text_part)
        text_era_origin1 = item_infobox_origin1.findViewById<TextView>(R.id.text_era)
        text_mean_origin1 = item_infobox_origin1.findViewById<TextView>(R.id.text_mean)

        item_infobox_origin2 = ownLayout.findViewById<LinearLayout>(R.id.item_infobox_origin2)
        text_part_origin2 = item_infobox_origin2.findViewById<TextView>(R.id.text_part)
        text_era_origin2 = item_infobox_origin2.findViewById<TextView>(R.id.text_era)
        text_mean_origin2 = item_infobox_origin2.findViewById<TextView>(R.id.text_mean)

        item_infobox_origin3 = ownLayout.findViewById<LinearLayout>(R.id.item_infobox_origin3)
        text_part_origin3 = item_infobox_origin3.findViewById<TextView>(R.id.text_part)
        text_era_origin3 = item_infobox_origin3.findViewById<TextView>(R.id.text_era)
        text_mean_origin3 = item_infobox_origin3.findViewById<TextView>(R.id.text_mean)
    }

    /**
     * Both infobox rows also reuse identical child ids, so each lookup is scoped to its own row
     * view.
     */
    fun bindInfoboxItems() {
        item_infobox1 = ownLayout.findViewById(R.id.item_infobox1)
        divider_infobox_item1 = item_infobox1.findViewById<View>(R.id.divider_infobox_item)
        text_content1 = item_infobox1.findViewById<TextView>(R.id.text_content)
        text_grammer1 = item_infobox1.findViewById<TextView>(R.id.text_grammer)
        text_mean1 = item_infobox1.findViewById<TextView>(R.id.text_mean)
        image_more1 = item_infobox1.findViewById<ImageView>(R.id.image_more)

        item_infobox2 = ownLayout.findViewById(R.id.item_infobox2)
        divider_infobox_item2 = item_infobox2.findViewById<View>(R.id.divider_infobox_item)
        text_content2 = item_infobox2.findViewById<TextView>(R.id.text_content)
        text_grammer2 = item_infobox2.findViewById<TextView>(R.id.text_grammer)
        text_mean2 = item_infobox2.findViewById<TextView>(R.id.text_mean)
        image_more2 = item_infobox2.findViewById<ImageView>(R.id.image_more)
    }

    /**
     * Must run after bindOriginItems and bindInfoboxItems. Otherwise the first lateinit read
     * throws UninitializedPropertyAccessException. A later call reapplies whatever ThemeHelper
     * currently returns.
     */
    fun applyTheme() {
        container.setBackgroundColor(ThemeHelper.getBgDetail2Color())
        ThemeHelper.styleDividerHeader(header_info)
        text_item_content.setTextColor(ThemeHelper.getQuizResultDetailHeaderColor())

        applyOriginItemTheme()
        applyInfoboxItemTheme()
    }

    /**
     * text_grammer1 and text_grammer2 are bound but not styled here, so they keep the colours from
     * the layout resource.
     */
    fun applyInfoboxItemTheme() {
        item_infobox1.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item1.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content1.setTextColor(ThemeHelper.getMainContentColorList())
        text_mean1.setTextColor(ThemeHelper.getDetailText2Color())
        // The "more" image on each infobox row takes its drawable from ThemeHelper, so it follows
        // the theme like the colours.
        image_more1.setImageResource(ThemeHelper.getConjugationIconRes())

        item_infobox2.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item2.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content2.setTextColor(ThemeHelper.getMainContentColorList())
        text_mean2.setTextColor(ThemeHelper.getDetailText2Color())
        image_more2.setImageResource(ThemeHelper.getConjugationIconRes())

    }

    /**
     * Only the part and meaning texts are recoloured. text_era_origin1 to 3 keep the colours from
     * the layout resource.
     */
    fun applyOriginItemTheme() {
        item_infobox_origin1.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        text_part_origin1.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean_origin1.setTextColor(ThemeHelper.getDetailText2Color())

        item_infobox_origin2.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        text_part_origin2.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean_origin2.setTextColor(ThemeHelper.getDetailText2Color())

        item_infobox_origin3.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        text_part_origin3.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean_origin3.setTextColor(ThemeHelper.getDetailText2Color())
    }
}
