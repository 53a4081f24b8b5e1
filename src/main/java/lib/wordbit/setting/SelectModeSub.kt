/*
 * Mode selector on the settings screen. It has four radio buttons, each tied to one string stored
 * in AppSettings.studyMode: "study", "cover", "quiz" or "random". A click stores its mode and then
 * updateSelection reads the stored value back to set the checks, so the checked state always
 * follows AppSettings and not the tap itself. initView syncs the checks and then styles the header
 * and buttons. The view fields are lateinit and must be assigned before initView or bindClicks.
 */
package lib.wordbit.setting

import android.app.Activity
import android.graphics.Color
import android.widget.RadioButton
import android.widget.TextView

import unnamed.AppSettings
import unnamed.ButtonStyler
import unnamed.FontHelper
import unnamed.ThemeHelper

class SelectModeSub {
    private lateinit var activity: Activity
    lateinit var headerSelectMode: TextView
    lateinit var radioStudy: RadioButton
    lateinit var radioCover: RadioButton
    lateinit var radioQuiz: RadioButton
    lateinit var radioRandom: RadioButton

    /**
     * The header color depends on the theme and is followed by the font. applyRadioStyles then
     * runs, so this one call styles the whole panel.
     */
    fun applyHeaderStyle() {
        if (ThemeHelper.isDarkTheme()) {
            headerSelectMode.setTextColor(Color.parseColor("#7e7e7e"))
        } else {
            headerSelectMode.setTextColor(Color.parseColor("#4a4a4a"))
        }

        FontHelper.setFont(headerSelectMode, "font/Quicksand-Bold.ttf")

        applyRadioStyles()
    }

    fun applyRadioStyles() {
        FontHelper.setButtonFont(radioStudy, "font/Asap-Bold.ttf")
        FontHelper.setButtonFont(radioCover, "font/Asap-Bold.ttf")
        FontHelper.setButtonFont(radioQuiz, "font/Asap-Bold.ttf")
        FontHelper.setButtonFont(radioRandom, "font/Asap-Bold.ttf")

        // Each button gets its own background resource from ThemeHelper: start, center, end and
        // all.
        radioStudy.setBackgroundResource(ThemeHelper.getSettingModeStartRes())
        radioCover.setBackgroundResource(ThemeHelper.getSettingModeCenterRes())
        radioQuiz.setBackgroundResource(ThemeHelper.getSettingModeEndIcon())
        radioRandom.setBackgroundResource(ThemeHelper.getSettingModeAllRes())

        // Only the first two colors differ by theme, white in dark and #4a4a4a in light. The third
        // color is white and the fourth is Color.GRAY in both themes.
        if(ThemeHelper.isDarkTheme()) {
            ButtonStyler.setTextColors(radioStudy, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
            ButtonStyler.setTextColors(radioCover, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
            ButtonStyler.setTextColors(radioQuiz, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
            ButtonStyler.setTextColors(radioRandom, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
        } else {
            ButtonStyler.setTextColors(radioStudy, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
            ButtonStyler.setTextColors(radioCover, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
            ButtonStyler.setTextColors(radioQuiz, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
            ButtonStyler.setTextColors(radioRandom, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
        }
    }

    /**
     * The source of truth is the stored AppSettings value, not any button's current state.
     */
    fun updateSelection() {
        val studyMode = AppSettings.studyMode
        setCheckedMode(studyMode)
    }

    /**
     * Each select method only writes the setting; the checks do not change until updateSelection
     * runs, which bindClicks does right after.
     */
    fun selectCoverMode() {
        AppSettings.studyMode = "cover"
    }

    fun selectRandomMode() {
        AppSettings.studyMode = "random"
    }

    fun selectStudyMode() {
        AppSettings.studyMode = "study"
    }

    fun selectQuizMode() {
        AppSettings.studyMode = "quiz"
    }

    /** The clicks a generated twin would wire: each button stores its mode and the check follows. */
    fun bindClicks() {
        radioStudy.setOnClickListener { selectStudyMode(); updateSelection() }
        radioCover.setOnClickListener { selectCoverMode(); updateSelection() }
        radioQuiz.setOnClickListener { selectQuizMode(); updateSelection() }
        radioRandom.setOnClickListener { selectRandomMode(); updateSelection() }
    }

    fun initialize(activity: Activity) {
        this.activity = activity
    }

    /**
     * The checks are set from the stored mode before the styling, and neither step writes
     * AppSettings.
     */
    internal fun initView() {
        updateSelection()
        applyHeaderStyle()
    }

    /**
     * Each button is set on its own by exact string match, so "quiz" checks only radioQuiz. A
     * value that matches none of the four strings leaves all four unchecked.
     */
    fun setCheckedMode(studyMode: String) {
        radioStudy.isChecked = studyMode.contentEquals("study")
        radioCover.isChecked = studyMode.contentEquals("cover")
        radioQuiz.isChecked = studyMode.contentEquals("quiz")
        radioRandom.isChecked = studyMode.contentEquals("random")
    }
}
