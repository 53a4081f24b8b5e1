/*
 * Builds a themed info box by inflating the vertical infobox layout into this view. It then binds
 * the container, header and content text views and colours them from ThemeHelper. The constructor
 * runs initLayout, which must come before applyTheme because it binds the views that applyTheme
 * uses.
 */
package lib.wordbit.infobox

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R
import unnamed.ThemeHelper

class LayoutInfoboxVertical(context: Context) : LinearLayout(context) {
    private val context: Context
    private val ownLayout: LinearLayout
    internal lateinit var header_info: TextView
    internal lateinit var text_info_content: TextView
    private lateinit var container: LinearLayout

    init {
        this.context = context
        // Inflating with this as the root attaches the layout's children here and returns this, so
        // ownLayout is this view itself.
        this.ownLayout = LinearLayout.inflate(context, R.layout.infobox_vertical, this) as LinearLayout
        initLayout()
    }

    fun applyTheme() {
        container.setBackgroundColor(ThemeHelper.getBgDetail2Color())
        ThemeHelper.styleDividerHeader(header_info)
        text_info_content.setTextColor(ThemeHelper.getDetailText2Color())
    }

    fun initLayout() {
        val params = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        ownLayout.layoutParams = params
        ownLayout.orientation = LinearLayout.VERTICAL
        ownLayout.gravity = Gravity.CENTER

        // The lateinit views are set only here, so calling applyTheme before initLayout throws
        // UninitializedPropertyAccessException.
        container = ownLayout.findViewById(R.id.container)
        header_info = ownLayout.findViewById(R.id.header_info)
        text_info_content = ownLayout.findViewById(R.id.text_info_content)

        applyTheme()

    }
}
