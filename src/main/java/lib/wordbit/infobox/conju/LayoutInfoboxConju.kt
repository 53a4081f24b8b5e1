/*
 * Builds the conjugation info box by inflating infobox_conju into this LinearLayout and styling it
 * from ThemeHelper. The constructor inflates, then initViews looks up the child views and applies
 * the theme; applyTheme can be called again later to restyle the same views.
 */
package lib.wordbit.infobox.conju

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R
import unnamed.ThemeHelper

class LayoutInfoboxConju(context: Context) : LinearLayout(context) {

    internal lateinit var header_info: TextView
    private lateinit var container: LinearLayout
    internal lateinit var text_conju_form: TextView
    internal lateinit var image_more: ImageView

    private val context: Context
    private val ownLayout: LinearLayout

    init {
        this.context = context

        // With this as root, the inflated layout is attached to this view and the root is
        // returned, so ownLayout is this view itself and the cast holds.
        ownLayout = LinearLayout.inflate(context, R.layout.infobox_conju, this) as LinearLayout

        initViews()
    }

    fun applyTheme() {
        container.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        ThemeHelper.styleDividerHeader(header_info)

        text_conju_form.setTextColor(ThemeHelper.getDetailText2Color())
        image_more.setImageResource(ThemeHelper.getConjugationIconRes())
    }

    fun initViews() {
        // Full width and content height, stacking the children vertically and centred.
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ownLayout.layoutParams = layoutParams
        ownLayout.orientation = LinearLayout.VERTICAL
        ownLayout.gravity = Gravity.CENTER

        container = ownLayout.findViewById(R.id.container)
        header_info = ownLayout.findViewById(R.id.header_info)
        text_conju_form = ownLayout.findViewById(R.id.text_conju_form)
        image_more = ownLayout.findViewById(R.id.image_more)

        // Must follow the lookups above, since applyTheme uses the lateinit views and throws if
        // any is unset.
        applyTheme()
    }
}
