/*
 * Shows the learning statistics on the settings screen: total, today and max-combo counts from
 * CategorySelection, and word counts for levels 1, 2 and 3 from CategoryItems. A tap on a level
 * panel opens the level editor through ActivityStack. Every view field is lateinit, so bindViews
 * must run before any update, style or click method, or reading a field throws. Each data path has
 * two steps: an update method fetches values into private fields, then an update...Text method
 * copies those fields into the TextViews. refreshAll runs both data paths and then restyles.
 */
package lib.wordbit.setting

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import lib.wordbit.R

import unnamed.ActivityStack
import unnamed.CategoryItems
import unnamed.CategorySelection
import unnamed.FontHelper
import unnamed.ThemeHelper

class LearnInfoSub {
    private lateinit var activity: Activity
    lateinit var layoutLearnCount: LinearLayout
    lateinit var textTotal: TextView
    lateinit var textToday: TextView
    lateinit var textMaxcombo: TextView
    lateinit var layoutUnknown: LinearLayout
    lateinit var textUnknown: TextView
    lateinit var layoutConfuse: LinearLayout
    lateinit var textConfuse: TextView
    lateinit var layoutKnown: LinearLayout
    lateinit var textKnown: TextView
    /**
     * The level counts are cached as Int and become strings only in updateLearnLevelText; they
     * stay 0 until updateLearnLevelCount runs.
     */
    private var unknownCount = 0
    private var confuseCount = 0
    private var knownCount = 0
    lateinit var textTitleTotal: TextView
    lateinit var textTitleToday: TextView
    lateinit var textTitleMaxcombo: TextView
    lateinit var iconUnknown: ImageView
    lateinit var iconConfuse: ImageView
    lateinit var iconKnown: ImageView
    lateinit var delimiter1: View
    lateinit var delimiter2: View
    /**
     * These hold the strings CategorySelection returns and are shown unchanged; each reads "0"
     * until updateLearnCount first runs.
     */
    private var totalCount = "0"
    private var todayCount = "0"
    private var maxComboCount = "0"


    /**
     * Level 3 is the same level whose size updateLearnLevelCount shows in textKnown.
     */
    fun openKnownEdit() {
        val level = 3
        launchEditLevel(level)
    }

    fun openUnknownEdit() {
        val level = 1
        launchEditLevel(level)
    }

    /**
     * Only the cached fields are written, with no refetch, so calling this alone shows the initial
     * "0" values or the last fetched ones.
     */
    fun updateLearnCountText() {
        textTotal.text = totalCount
        textToday.text = todayCount
        textMaxcombo.text = maxComboCount
    }

    fun updateLearnLevelText() {
        textUnknown.text = unknownCount.toString()
        textConfuse.text = confuseCount.toString()
        textKnown.text = knownCount.toString()
    }

    /**
     * Fonts and the panel background go first, then theme colors; neither step touches the
     * displayed numbers.
     */
    fun applyStyle() {
        applyBackgroundAndFonts()
        applyThemeColors()
    }

    /**
     * The theme picks the icon images, the panel backgrounds and the divider colors, while the
     * number text color comes from ThemeHelper after the branch in both cases.
     */
    fun applyThemeColors() {
        if (ThemeHelper.isDarkTheme()) {
            iconUnknown.setImageResource(R.drawable.record_dontknow_icon_bk)
            iconConfuse.setImageResource(R.drawable.record_confused_icon_bk)
            iconKnown.setImageResource(R.drawable.record_learned_icon_bk)
            layoutUnknown.setBackgroundResource(R.drawable.setting_learnlevel_icon_bg_dark)
            layoutConfuse.setBackgroundResource(R.drawable.setting_learnlevel_icon_bg_dark)
            layoutKnown.setBackgroundResource(R.drawable.setting_learnlevel_icon_bg_dark)
            delimiter1.setBackgroundColor(Color.parseColor("#545454"))
            delimiter2.setBackgroundColor(Color.parseColor("#545454"))
        } else {
            iconUnknown.setImageResource(R.drawable.record_dontknow_icon)
            iconConfuse.setImageResource(R.drawable.record_confused_icon)
            iconKnown.setImageResource(R.drawable.record_learned_icon)
            layoutUnknown.setBackgroundResource(R.drawable.setting_learnlevel_icon_bg_light)
            layoutConfuse.setBackgroundResource(R.drawable.setting_learnlevel_icon_bg_light)
            layoutKnown.setBackgroundResource(R.drawable.setting_learnlevel_icon_bg_light)
            delimiter1.setBackgroundColor(Color.parseColor("#cdcdcd"))
            delimiter2.setBackgroundColor(Color.parseColor("#cdcdcd"))
        }

        textUnknown.setTextColor(ThemeHelper.getNormalTextColor())
        textConfuse.setTextColor(ThemeHelper.getNormalTextColor())
        textKnown.setTextColor(ThemeHelper.getNormalTextColor())
    }

    /**
     * Only the three title labels get this font; the value TextViews keep the font their layout
     * gives them.
     */
    fun applyBackgroundAndFonts() {

        layoutLearnCount.setBackgroundColor(ThemeHelper.getNorColor())

        FontHelper.setFont(textTitleTotal, "font/Quicksand-Medium.ttf")
        FontHelper.setFont(textTitleToday, "font/Quicksand-Medium.ttf")
        FontHelper.setFont(textTitleMaxcombo, "font/Quicksand-Medium.ttf")
    }

    /** The view binding a generated twin would do: the statistics views and the three level clicks. */
    fun bindViews(activity: Activity) {
        layoutLearnCount = activity.findViewById(R.id.layout_learn_count)
        textTotal = activity.findViewById(R.id.text_total)
        textToday = activity.findViewById(R.id.text_today)
        textMaxcombo = activity.findViewById(R.id.text_maxcombo)
        layoutUnknown = activity.findViewById(R.id.layout_unknown)
        textUnknown = activity.findViewById(R.id.text_unknown)
        layoutConfuse = activity.findViewById(R.id.layout_confuse)
        textConfuse = activity.findViewById(R.id.text_confuse)
        layoutKnown = activity.findViewById(R.id.layout_known)
        textKnown = activity.findViewById(R.id.text_known)
        textTitleTotal = activity.findViewById(R.id.text_title_total)
        textTitleToday = activity.findViewById(R.id.text_title_today)
        textTitleMaxcombo = activity.findViewById(R.id.text_title_maxcombo)
        iconUnknown = activity.findViewById(R.id.icon_unknown)
        iconConfuse = activity.findViewById(R.id.icon_confuse)
        iconKnown = activity.findViewById(R.id.icon_known)
        delimiter1 = activity.findViewById(R.id.delimiter1)
        delimiter2 = activity.findViewById(R.id.delimiter2)
        // Each panel forwards to its open...Edit method, which passes the panel's level to
        // launchEditLevel.
        layoutUnknown.setOnClickListener { openUnknownEdit() }
        layoutConfuse.setOnClickListener { openConfuseEdit() }
        layoutKnown.setOnClickListener { openKnownEdit() }
    }

    fun initialize(activity: Activity) {
        this.activity = activity
    }

    /**
     * bForce reaches only maxCombo; the total and today counts are fetched the same way either
     * way, and the default is false.
     */
    fun updateLearnCount(bForce: Boolean = false) {
        totalCount = CategorySelection.totalLearnCount()
        todayCount = CategorySelection.todayLearnCount()
        maxComboCount = CategorySelection.maxCombo(bForce)
        updateLearnCountText()
    }

    /**
     * MainSettingActivity calls this on every resume, so the counts pick up level changes made in
     * the editor once the user comes back.
     */
    internal fun updateLearnLevelCount() {
        unknownCount = CategoryItems.countOfLevel(1)
        confuseCount = CategoryItems.countOfLevel(2)
        knownCount = CategoryItems.countOfLevel(3)
        updateLearnLevelText()
    }

    fun refreshLearnLevelCount() {
        updateLearnLevelCount()
    }

    /**
     * This always uses the default bForce of false.
     */
    fun refreshLearnCount() {
        updateLearnCount()
    }

    /**
     * Only -1 is skipped, and the three callers pass 1, 2 and 3, so each tap starts the editor.
     * The level travels in a Bundle under the key "edit_level".
     */
    private fun launchEditLevel(targetLevel: Int) {
        if (targetLevel != -1) {
            val bundle = Bundle()
            bundle.putInt("edit_level", targetLevel)
            ActivityStack.startEditLevel(bundle)
        }
    }

    fun openConfuseEdit() {
        val level = 2
        launchEditLevel(level)
    }

    /**
     * The order is counts, then levels, then styling; the styling step only changes colors, images
     * and fonts.
     */
    fun refreshAll() {
        refreshLearnCount()
        refreshLearnLevelCount()
        applyStyle()
    }
}
