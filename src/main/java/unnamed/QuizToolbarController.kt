/*
 * Drives the quiz screen's toolbar: difficulty, switch mode, simple mode, favorite, and an icon
 * configured remotely. Views are assigned into the lateinit fields from outside. setBaseFragment
 * and setQuizBlock must run before initialize, a switch tap or a simple-mode toggle, because those
 * reach the fragment or the quiz block. Difficulty, switch mode and quiz type live in QuizMode,
 * and simple mode lives in QuizSettings; each handler changes that shared state and then repaints
 * its own views to match. Icon data flows from Firebase Remote Config through Gson into the icon
 * fields, then through PreferenceUtils counters that decide whether the icon and its notice
 * appear.
 */
package unnamed

import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import lib.page.core.BaseApplication2
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import lib.wordbit.quiz.QuizFragment

class QuizToolbarController {
    /**
     * Supplies the current item and its item controller, and is the lifecycle owner Glide loads
     * the icon image with.
     */
    private lateinit var baseFragment: QuizFragment

    fun getMaxCount(): Int = maxCount

    fun getWantDay(): Int = wantDay
    private lateinit var quizBlock: QuizController
    /**
     * Comes from the remote config and is forced to false when the config is missing, cannot be
     * parsed, or a read fails.
     */
    private var showIcon: Boolean = false

    lateinit var buttonSimpleActionbar: ImageButton
    lateinit var layoutButtonDifficulty: FrameLayout
    lateinit var iconDifficultyEasy: ImageView
    lateinit var iconDifficultyNormal: ImageView
    lateinit var iconDifficultyHard: ImageView
    lateinit var actionButton: Button
    lateinit var layoutButtonSwitch: FrameLayout
    lateinit var buttonSwitch: ImageButton
    lateinit var buttonFavorite: ImageButton
    lateinit var containerQuizContent: LinearLayout
    lateinit var coupangField: ConstraintLayout

    lateinit var layoutQuizType4x1: ConstraintLayout
    lateinit var layoutQuizType4x1Switch: ConstraintLayout
    lateinit var layoutQuizTypeSpelling: LinearLayout
    lateinit var layoutQuizTypeOrderingSentence: LinearLayout
    lateinit var layoutQuizTypeOrderingPattern: LinearLayout
    lateinit var buttonCoupang: ImageButton
    lateinit var notiCoupang: TextView
    lateinit var navigator: LinearLayout

    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * These start empty; with an empty iconUrl, an icon tap only bumps the stored counter and
     * opens nothing.
     */
    private var iconImg: String = ""
    private var iconUrl: String = ""
    private var iconText: String = ""
    /**
     * Copied from the remote config and left at 0 until a config carrying them is parsed;
     * updateCoupangIcon pushes them into PreferenceUtils.
     */
    private var wantDay: Int = 0
    private var maxCount: Int = 0

    /**
     * Order matters. The icons repaint from the stored QuizMode and QuizSettings state before the
     * icon step runs, and the icon step needs baseFragment already set for Glide. Every view
     * touched here must already be assigned.
     */
    fun initialize() {
        this.applyDifficulty(QuizMode.difficulty)
        this.updateSwitchIcon(QuizMode.switchMode)
        this.setSimpleMode(QuizSettings.isSimpleMode())
        updateCoupangIcon()
        applyTheme()
    }

    fun setBaseFragment(fragment: Fragment) {
        // Throws ClassCastException if the fragment is not a QuizFragment.
        baseFragment = fragment as QuizFragment
    }

    fun isShowIcon(): Boolean {
        return this.showIcon
    }

    fun cycleDifficulty() {
        // Cycles in a fixed loop, for example HARD goes back to EASY.
        val next = when (QuizMode.difficulty) {
            QuizMode.Difficulty.EASY -> QuizMode.Difficulty.NORMAL
            QuizMode.Difficulty.NORMAL -> QuizMode.Difficulty.HARD
            QuizMode.Difficulty.HARD -> QuizMode.Difficulty.EASY
        }
        QuizMode.difficulty = next
        applyDifficulty(next)
        // Redisplays the current item so the new difficulty applies to the shown question.
        baseFragment.mItemController.displayItem(baseFragment.getCurrentItem(), true)
    }

    fun onSwitchClick() {
        playSwitchAnimation()
    }

    fun onIconClick(v: View) {
        // The counter is bumped before the URL check, so a tap counts even when no URL is set.
        PreferenceUtils.updateCoupangCount()
        if (iconUrl != "") {
            ActivityStack.openUrl(iconUrl)
        }
    }

    /**
     * Performs the same steps as onIconClick.
     */
    fun onIconLinkClick(v: View) {
        PreferenceUtils.updateCoupangCount()
        if (iconUrl != "") {
            ActivityStack.openUrl(iconUrl)
        }
    }

    fun onFavoriteClick(v: View) {
        toggleFavorite()
    }

    private fun playSwitchAnimation() {
        val rotateAnimation = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.rotate_180)
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                buttonSwitch.isEnabled = true
                // Clears any highlight tint first, because updateSwitchIcon tints only for SWITCH
                // and never clears the tint itself.
                buttonSwitch.clearColorFilter()
                // Advances NORMAL to SWITCH to RANDOM and back to NORMAL. This happens only once
                // the rotation ends.
                val newMode =
                    when (QuizMode.switchMode) {
                        QuizMode.Mode.NORMAL -> QuizMode.Mode.SWITCH
                        QuizMode.Mode.SWITCH -> QuizMode.Mode.RANDOM
                        QuizMode.Mode.RANDOM -> QuizMode.Mode.NORMAL
                    }
                QuizMode.switchMode = newMode
                updateSwitchIcon(newMode)
                // Reloads the current item so it is shown under the new switch mode.
                baseFragment.mItemController.onItemLoaded(baseFragment.getCurrentItem())
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                // The button stays disabled for the whole rotation, so further taps cannot start
                // overlapping animations; onAnimationEnd enables it again.
                buttonSwitch.isEnabled = false
            }
        })
        buttonSwitch.startAnimation(rotateAnimation)
    }

    /** The quiz block's action bar: its buttons take taps only while enabled. */
    fun setEnabled(enabled: Boolean) {
        layoutButtonDifficulty.isEnabled = enabled
        buttonSwitch.isEnabled = enabled
        buttonSimpleActionbar.isEnabled = enabled
        buttonFavorite.isEnabled = enabled
    }

    fun setFavoriteSelected(selected: Boolean) {
        buttonFavorite.isSelected = selected
    }

    fun bindItem(item: Item3) {
        // The favorite button is hidden only for the item whose id equals the app's configured
        // itemId. Its selected state reflects membership in the favorite user category.
        setFavoriteVisible(!(item.id == (ActivityStack.appInfo.itemId)))
        setFavoriteSelected(CategoryItems.isInUserDefineCategory(LevelCodes.CategoryCodes.getFavoriteCode(), item.id))
    }

    /**
     * Reads the icon settings into the fields. Every path that ends with the icon hidden also
     * resets the stored counter through PreferenceUtils.resetCoupang.
     */
    private fun loadRemoteConfig() {
        try {
            this.remoteConfig = FirebaseRemoteConfig.getInstance()
            val settings: FirebaseRemoteConfigSettings =
                FirebaseRemoteConfigSettings.Builder()
                    .build()
            this.remoteConfig.setConfigSettingsAsync(settings)
            // fetchAndActivate is not awaited, so getString below returns whatever values are
            // active at this moment.
            this.remoteConfig.fetchAndActivate()
            var configName = ActivityStack.appInfo.configKey
            // The key is the app's config key followed by "_icon".
            configName += "_icon"
            val config = this.remoteConfig.getString(configName)
            Logger2.debug("devtag", "quiz " + "bannerConfigure    " + config)

            Logger2.debug("devtag", "quizconfigName   ::   [$configName]   내용 ::  $config")
            // Gson returns null for an empty string, so a key with no value falls through to the
            // hidden path below.
            val adConfig: IconAdConfig? = Gson().fromJson(config, IconAdConfig::class.java)
            if (adConfig != null) {
                Logger2.debug(
                    "devtag", "quiz " + "adConfig.is_show_icon   " + adConfig.isShowIcon + "\n" +
                            "adConfig.icon_img   " + adConfig.iconImg + "\n" +
                            "adConfig.icon_url   " + adConfig.iconUrl + "\n" +
                            "adConfig.icon_txt     " + adConfig.iconTxt + "\n" +
                            "adConfig.txt_want_day     " + adConfig.txtWantDay + "\n" +
                            "adConfig.txt_max_count    " + adConfig.txtMaxCount
                )
                setShowIcon(adConfig.isShowIcon)
                // A missing image, URL or text throws here. The catch then forces showIcon back to
                // false, even though it was just set from the config.
                setIconImg(adConfig.iconImg!!)
                setIconUrl(adConfig.iconUrl!!)
                setIconText(adConfig.iconTxt!!)
                setWantDay(adConfig.txtWantDay)
                setMaxCount(adConfig.txtMaxCount)
                // Both branches return; only the hidden case also resets the counter.
                if (!isShowIcon()) {
                    PreferenceUtils.resetCoupang()
                    return
                }
                return
            }
            setShowIcon(false)
            PreferenceUtils.resetCoupang()
        } catch (e: Exception) {
            Log.d("MainActionbar", "FirebaseRemoteConfig  error   :::   $e")
            setShowIcon(false)
            PreferenceUtils.resetCoupang()
        }
    }

    fun setIconImg(iconImg: String) {
        this.iconImg = iconImg
    }

    fun setIconText(iconText: String) {
        this.iconText = iconText
    }

    fun setIconUrl(iconUrl: String) {
        this.iconUrl = iconUrl
    }

    fun getIconImg(): String = iconImg

    fun getIconText(): String = iconText

    fun getIconUrl(): String = iconUrl


    /**
     * Loads the config first so that showIcon and the icon fields are current, then decides the
     * visibility of the icon field, the button and the notice.
     */
    private fun updateCoupangIcon() {

        this.loadRemoteConfig()
        // Raises the stored counter by one step while it is below 2. The button needs a count of
        // at least 2 further down.
        if (PreferenceUtils.getCoupangCount() < 2)
            PreferenceUtils.updateCoupangCount()


        Logger2.debug("devtag", "isShowicon   " + isShowIcon())
        if (isShowIcon()) {
            this.coupangField.visibility = View.VISIBLE
            // Glide shows a transparent drawable while loading, on error, or when iconImg is null.
            Glide.with(this.baseFragment)
                .load(iconImg)
                .placeholder(R.drawable.transparent)
                .error(R.drawable.transparent)
                .fallback(R.drawable.transparent)
                .into(buttonCoupang)

            this.notiCoupang.text = iconText + " "
            // Whichever branch runs, the saved want-day ends equal to wantDay.
            if (PreferenceUtils.getSavedWantDay() == 0) {
                PreferenceUtils.setSavedWantDay(getWantDay())
            }
            PreferenceUtils.setWantDay(getWantDay())
            PreferenceUtils.setMaxCount(getMaxCount())
            if (PreferenceUtils.getSavedWantDay() != getWantDay()) {
                PreferenceUtils.setSavedWantDay(getWantDay())
            }
            if (PreferenceUtils.getCoupangCount() < getMaxCount()) {
                // The yyyyMMdd string is eight digits, so comparing it as an integer orders days
                // correctly; any later day than getLastDay yields a larger number.
                val currentTime: String = SimpleDateFormat("yyyyMMdd").format(Date())
                if (currentTime.toInt() > PreferenceUtils.getLastDay().toInt()) {
                    // This runs only when the counter is below maxCount and a new day has started.
                    PreferenceUtils.refreshCoupangCount(getMaxCount())
                }
            }
            // With a count below 2, the button and notice are hidden, but the icon field itself
            // stays visible.
            if (PreferenceUtils.getCoupangCount() < 2) {
                this.buttonCoupang.visibility = View.GONE
                this.notiCoupang.visibility = View.GONE
                return
            }
            this.buttonCoupang.visibility = View.VISIBLE
            Logger2.log("PreferenceUtils.showAdCoupang()   " + PreferenceUtils.showAdCoupang())
            if (PreferenceUtils.showAdCoupang()) {
                Logger2.log("noti_coupang.visibility = View.VISIBLE")
                this.notiCoupang.visibility = View.VISIBLE
                // The notice hides itself 7000 ms later on the thread that created this Handler.
                Handler().postDelayed(
                    {
                        notiCoupang.visibility = View.GONE
                    }, 7000
                )
                return
            }
            this.notiCoupang.visibility = View.GONE
            return
        }
        // Reached only when showIcon is false; all three icon views are hidden.
        this.buttonCoupang.visibility = View.GONE
        this.notiCoupang.visibility = View.GONE
        this.coupangField.visibility = View.GONE
    }

    fun setQuizBlock(quizSub: QuizController) {
        this.quizBlock = quizSub
    }

    /**
     * Flips simple mode on both the toolbar and the quiz block; setQuizBlock must have been called
     * first.
     */
    internal fun onClickSimpleActionbar(v: View) {
        val isSimple = QuizSettings.isSimpleMode()
        setSimpleMode(!isSimple)
        quizBlock.setSimpleMode(!isSimple)
    }

    fun setShowIcon(show: Boolean) {
        this.showIcon = show
    }

    fun setSimpleMode(isSimple: Boolean) {
        QuizSettings.setSimpleMode(isSimple)
        // The selected state is inverted: the button reads as selected when simple mode is off.
        this.buttonSimpleActionbar.isSelected = !isSimple
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun setWantDay(wantDay: Int) {
        this.wantDay = wantDay
    }


    fun showDialog() {
        BookmarkDialog().show()
    }

    // Difficulty button is shown only for spelling and ordering quizzes
    private fun updateDifficultyLayout() {
        val mode = QuizMode.type
        // Kotlin matches a branch when the subject Boolean equals the branch Boolean. SPELLING
        // gives false against true, and ORDERING_SENTENCE gives true against false, so both fall
        // to else and show the button. Any other type gives true against true, and only
        // ORDERING_PATTERN then stays visible.
        when (mode != QuizMode.Type.SPELLING) {
            (mode != QuizMode.Type.ORDERING_SENTENCE) -> {
                if (mode != QuizMode.Type.ORDERING_PATTERN) {
                    layoutButtonDifficulty.visibility = View.GONE
                } else {
                    layoutButtonDifficulty.visibility = View.VISIBLE
                }
            }
            else -> {
                layoutButtonDifficulty.visibility = View.VISIBLE
            }
        }
    }

    fun setFavoriteVisible(visible: Boolean) {
        buttonFavorite.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun applyTheme() {
        buttonFavorite.setImageResource(ThemeHelper.getFavoriteIcon())
        buttonSimpleActionbar.setImageResource(ThemeHelper.getSimpleActionbarIcon())
        containerQuizContent.setBackgroundResource(ThemeHelper.getDetailBgRes())
        navigator.setBackgroundColor(ThemeHelper.getBgColor())
    }


    // Switch button is shown only for the multiple choice quizzes
    private fun updateSwitchLayout() {
        val mode = QuizMode.type
        // Uses the same Boolean matching: x1CHOICE and x1CHOICE_SWITCH each make the two values
        // differ and reach else. Every other type matches the first branch and hides the layout.
        when (mode != QuizMode.Type.x1CHOICE) {
            (mode != QuizMode.Type.x1CHOICE_SWITCH) -> {
                layoutButtonSwitch.visibility = View.GONE
            }
            else -> {
                layoutButtonSwitch.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only this method calls the difficulty and switch layout updates; initialize does not, so the
     * caller must run this whenever QuizMode.type is set or changed.
     */
    fun updateQuizTypeLayout() {
        val mode = QuizMode.type
        // Hides all five layouts first so that at most one is visible. A type not listed below
        // leaves all of them hidden.
        layoutQuizType4x1.visibility = View.GONE
        layoutQuizType4x1Switch.visibility = View.GONE
        layoutQuizTypeSpelling.visibility = View.GONE
        layoutQuizTypeOrderingSentence.visibility = View.GONE
        layoutQuizTypeOrderingPattern.visibility = View.GONE

        when {
            mode == QuizMode.Type.x1CHOICE -> {
                layoutQuizType4x1.visibility = View.VISIBLE
            }
            mode == QuizMode.Type.x1CHOICE_SWITCH -> {
                layoutQuizType4x1Switch.visibility = View.VISIBLE
            }
            mode == QuizMode.Type.SPELLING -> {
                layoutQuizTypeSpelling.visibility = View.VISIBLE
            }
            mode == QuizMode.Type.ORDERING_SENTENCE -> {
                layoutQuizTypeOrderingSentence.visibility = View.VISIBLE
            }
            mode == QuizMode.Type.ORDERING_PATTERN -> {
                layoutQuizTypeOrderingPattern.visibility = View.VISIBLE
            }
        }

        updateDifficultyLayout()
        updateSwitchLayout()
    }

    private fun applyDifficulty(difficulty: QuizMode.Difficulty) {
        // Clears all three tints so that only the chosen difficulty stays highlighted.
        iconDifficultyEasy.clearColorFilter()
        iconDifficultyNormal.clearColorFilter()
        iconDifficultyHard.clearColorFilter()

        when (difficulty) {
            QuizMode.Difficulty.EASY -> {
                iconDifficultyEasy.setColorFilter(ThemeHelper.getHighlightColor())
            }
            QuizMode.Difficulty.NORMAL -> {
                iconDifficultyNormal.setColorFilter(ThemeHelper.getHighlightColor())
            }
            QuizMode.Difficulty.HARD -> {
                iconDifficultyHard.setColorFilter(ThemeHelper.getHighlightColor())
            }
        }
    }

    fun checkAndShowDialog() {
        val itemsCount = CategoryItems.size
        val myWordCount = QuizStatus.selectedFilterCount
        // Shows the dialog only when the category is larger than the selected filter count and
        // below 900 items. For example, 120 items against 100 shows it, while 900 items never
        // does.
        if (itemsCount > myWordCount && itemsCount < 900) {
            showDialog()
        }
    }

    fun toggleFavorite() {
        // Does nothing when there is no current item.
        baseFragment.getCurrentItem()?.let {
            setFavorite(CategoryItems.toggleFavorite(it))
        }
    }

    fun setFavorite(bookmarked: Boolean) {
        FormatUtil.pulse(buttonFavorite)
        setFavoriteSelected(bookmarked)

        if (bookmarked) {
            ToastUtil.showToast(R.string.bookmark_saved, Toast.LENGTH_SHORT)
            // The bookmark dialog check runs only when an item is saved, not when it is removed.
            checkAndShowDialog()
        } else {
            ToastUtil.showToast(R.string.bookmark_delete, Toast.LENGTH_SHORT)
        }

    }

    private fun updateSwitchIcon(mode: QuizMode.Mode) {
        when (mode) {
            // NORMAL and RANDOM leave any existing tint in place, so the caller has to clear it,
            // as onAnimationEnd does.
            QuizMode.Mode.NORMAL -> {
                buttonSwitch.setImageResource(R.drawable.switching_icon)
            }
            QuizMode.Mode.SWITCH -> {
                buttonSwitch.setImageResource(R.drawable.switching_icon)
                buttonSwitch.setColorFilter(ThemeHelper.getHighlightColor())
            }
            QuizMode.Mode.RANDOM -> {
                buttonSwitch.setImageResource(R.drawable.random_icon)
            }
        }
    }

}
