/*
 * Inflates the antonym info box layout into this LinearLayout, binds its header, content and link
 * texts and five identical item rows to fields, then colours them from ThemeHelper. Construction
 * runs bindViews, which sets up the inflated root, assigns every lateinit view field and ends by
 * calling applyTheme, so the box is themed as soon as it exists. applyTheme can be called again
 * later to repaint with the current ThemeHelper values, but only after bindViews has filled the
 * fields. The internal fields are open to code in the same module for filling in content.
 */
package lib.wordbit.infobox.antonym

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R
import unnamed.ThemeHelper

/**
 * 반의어정보 뷰레이아웃
 */
class LayoutInfoboxAntonym(context: Context) : LinearLayout(context) {
    private val mContext: Context = context
    /**
     * Inflating with this as the root attaches the layout's children to this view and returns the
     * root itself, so mOwnLayout is this object and the cast cannot fail. Property initializers
     * run in declaration order before the init block, so this is ready when bindViews runs.
     */
    private val mOwnLayout: LinearLayout = View.inflate(context, R.layout.infobox_antonym, this) as LinearLayout

    /**
     * Set only in bindViews; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var container: LinearLayout                   // 항목컨테너
    internal lateinit var header_info: TextView                    // 반의어정보 구획 제목
    internal lateinit var text_item_content: TextView              // 정보내용항목제목
    internal lateinit var mark_antonym: TextView                   // 반의어 표시
    internal lateinit var text_link_content: TextView              // 링크내용

    /**
     * The five rows are copies of one layout whose children share ids, so each row's children are
     * looked up inside that row.
     */
    internal lateinit var item_infobox1: LinearLayout              // 정보내용항목(1)
    internal lateinit var divider_infobox_item1: View              // 경계분함선(1)
    internal lateinit var text_content1: TextView                  // 내용(1)
    /**
     * applyTheme never colours the grammar texts, so they keep the look the layout gives them.
     */
    internal lateinit var text_grammer1: TextView                  // 문법(1)
    internal lateinit var text_mean1: TextView                     // 해석(1)
    internal lateinit var image_more1: ImageView                   // 더보기이미지

    internal lateinit var item_infobox2: LinearLayout              // 정보내용항목(2)
    internal lateinit var divider_infobox_item2: View              // 경계분함선(2)
    internal lateinit var text_content2: TextView                  // 내용(2)
    internal lateinit var text_grammer2: TextView                  // 문법(2)
    internal lateinit var text_mean2: TextView                     // 해석(2)
    internal lateinit var image_more2: ImageView                   // 더보기이미지

    internal lateinit var item_infobox3: LinearLayout              // 정보내용항목(3)
    internal lateinit var divider_infobox_item3: View              // 경계분함선(3)
    internal lateinit var text_content3: TextView                  // 내용(3)
    internal lateinit var text_grammer3: TextView                  // 문법(3)
    internal lateinit var text_mean3: TextView                     // 해석(3)
    internal lateinit var image_more3: ImageView                   // 더보기이미지

    internal lateinit var item_infobox4: LinearLayout              // 정보내용항목(4)
    internal lateinit var divider_infobox_item4: View              // 경계분함선(4)
    internal lateinit var text_content4: TextView                  // 내용(4)
    internal lateinit var text_grammer4: TextView                  // 문법(4)
    internal lateinit var text_mean4: TextView                     // 해석(4)
    internal lateinit var image_more4: ImageView                   // 더보기이미지

    internal lateinit var item_infobox5: LinearLayout              // 정보내용항목(5)
    internal lateinit var divider_infobox_item5: View              // 경계분함선(5)
    internal lateinit var text_content5: TextView                  // 내용(5)
    internal lateinit var text_grammer5: TextView                  // 문법(5)
    internal lateinit var text_mean5: TextView                     // 해석(5)
    internal lateinit var image_more5: ImageView                   // 더보기이미지

    /**
     * Binding here ties the object's lifetime to one bind: no caller has to call bindViews or
     * applyTheme before the box is usable.
     */
    init {
        bindViews()
    }

    /**
     * Every value is read from ThemeHelper at call time, so a second call picks up a changed
     * theme. All five rows get the same background, divider colour, text colour and icon; a new
     * row must be added here and in bindViews.
     */
    fun applyTheme() {
        container.setBackgroundColor(ThemeHelper.getBgDetail2Color())
        // The header is styled through a ThemeHelper routine rather than a single text colour.
        ThemeHelper.styleDividerHeader(header_info)
        text_item_content.setTextColor(ThemeHelper.getDetailText2Color())
        mark_antonym.setTextColor(ThemeHelper.getDetailText2Color())
        text_link_content.setTextColor(ThemeHelper.getDetailText2Color())
        item_infobox1.setBackgroundResource(ThemeHelper.getInfoboxItemBgRes())
        divider_infobox_item1.setBackgroundColor(ThemeHelper.getDividerListColor())
        text_content1.setTextColor(ThemeHelper.getDetailText2Color())
        text_mean1.setTextColor(ThemeHelper.getDetailText2Color())
        // The more icon is the drawable ThemeHelper gives as its conjugation icon.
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

    /**
     * Calling this again finds the same child views, reassigns the fields to them and reapplies
     * the theme.
     */
    fun bindViews() {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Since mOwnLayout is this view, these params belong to the box itself: full parent width,
        // height wrapping its content. A parent that adds the box without its own params keeps
        // these.
        mOwnLayout.layoutParams = layoutParams
        mOwnLayout.orientation = LinearLayout.VERTICAL
        // Centres the inflated children inside this vertical layout.
        mOwnLayout.gravity = Gravity.CENTER

        // findViewById searches this view's subtree, so ids must exist in infobox_antonym.
        container = mOwnLayout.findViewById(R.id.container)
        header_info = mOwnLayout.findViewById(R.id.header_info)
        text_item_content = mOwnLayout.findViewById(R.id.text_item_content)
        mark_antonym = mOwnLayout.findViewById(R.id.mark_antonym)
        text_link_content = mOwnLayout.findViewById(R.id.text_link_content)

        item_infobox1 = mOwnLayout.findViewById(R.id.item_infobox1)
        // Searching from the row keeps the shared ids apart: looking up divider_infobox_item from
        // mOwnLayout would return the first match in the tree for all five rows, leaving rows 2 to
        // 5 unbound and row 1 themed five times.
        divider_infobox_item1 = item_infobox1.findViewById<View>(R.id.divider_infobox_item)
        text_content1 = item_infobox1.findViewById<TextView>(R.id.text_content)
        text_grammer1 = item_infobox1.findViewById<TextView>(R.id.text_grammer)
        text_mean1  = item_infobox1.findViewById<TextView>(R.id.text_mean)
        image_more1 = item_infobox1.findViewById<ImageView>(R.id.image_more)

        item_infobox2 = mOwnLayout.findViewById(R.id.item_infobox2)
        divider_infobox_item2 = item_infobox2.findViewById<View>(R.id.divider_infobox_item)
        text_content2 = item_infobox2.findViewById<TextView>(R.id.text_content)
        text_grammer2 = item_infobox2.findViewById<TextView>(R.id.text_grammer)
        text_mean2  = item_infobox2.findViewById<TextView>(R.id.text_mean)
        image_more2 = item_infobox2.findViewById<ImageView>(R.id.image_more)

        item_infobox3 = mOwnLayout.findViewById(R.id.item_infobox3)
        divider_infobox_item3 = item_infobox3.findViewById<View>(R.id.divider_infobox_item)
        text_content3 = item_infobox3.findViewById<TextView>(R.id.text_content)
        text_grammer3 = item_infobox3.findViewById<TextView>(R.id.text_grammer)
        text_mean3  = item_infobox3.findViewById<TextView>(R.id.text_mean)
        image_more3 = item_infobox3.findViewById<ImageView>(R.id.image_more)

        item_infobox4 = mOwnLayout.findViewById(R.id.item_infobox4)
        divider_infobox_item4 = item_infobox4.findViewById<View>(R.id.divider_infobox_item)
        text_content4 = item_infobox4.findViewById<TextView>(R.id.text_content)
        text_grammer4 = item_infobox4.findViewById<TextView>(R.id.text_grammer)
        text_mean4  = item_infobox4.findViewById<TextView>(R.id.text_mean)
        image_more4 = item_infobox4.findViewById<ImageView>(R.id.image_more)

        item_infobox5 = mOwnLayout.findViewById(R.id.item_infobox5)
        divider_infobox_item5 = item_infobox5.findViewById<View>(R.id.divider_infobox_item)
        text_content5 = item_infobox5.findViewById<TextView>(R.id.text_content)
        text_grammer5 = item_infobox5.findViewById<TextView>(R.id.text_grammer)
        text_mean5  = item_infobox5.findViewById<TextView>(R.id.text_mean)
        image_more5 = item_infobox5.findViewById<ImageView>(R.id.image_more)

        // Must stay last: applyTheme touches every field, so calling it before all assignments
        // above would throw on the first unset lateinit.
        applyTheme()
    }
}
