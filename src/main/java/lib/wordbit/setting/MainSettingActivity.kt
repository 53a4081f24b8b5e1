/*
 * Settings screen built on SettingActivity2. onCreate hands this activity to seven sub-panels
 * through their initialize methods. Each onResume refreshes the level counts and paints the ad
 * container. It then either sends the user to the guide when CategorySelection is not ready, or
 * goes on to the lock-screen prompt.
 */
package lib.wordbit.setting

import android.os.Build
import android.os.Bundle

import unnamed.ActivityStack
import unnamed.CategorySelection
import unnamed.FontHelper
import unnamed.ThemeHelper

class MainSettingActivity : SettingActivity2() {
    private var isOpenAD = false
    private val LOG_TAG = "Setting AppOpenAdManager"

    override fun applyTheme() {
        bg.setBackgroundColor(ThemeHelper.getContentBgColor())
        button_close.setBackgroundResource(ThemeHelper.getBgThemeRes())
        FontHelper.setButtonFont(button_close, "font/Quicksand-Bold.ttf")
        btn_lockscreen_container.setBackgroundColor(ThemeHelper.getNorColor())
    }

    /**
     * On false, the guide has already started and this activity is finishing, so the caller must
     * not go on with screen setup.
     */
    private fun checkShowGuide(): Boolean {
        val isReady = CategorySelection.isReady()
        if (!isReady) {
            // Opens the guide instead and closes this screen
            ActivityStack.startGuide()
            finish()
            return false
        }
        return isReady
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeHelper.applyStatusBarColorWithIcons(this)

        mLearnInfoSub.initialize(this)
        mSelectMode.initialize(this)
        mSupportSub.initialize(this)
        mGeneralSub.initialize(this)
        mPronunciationSub.initialize(this)
        mOthersSub.initialize(this)
        mAppInfoSub.initialize(this)
    }

    override fun onResume() {
        super.onResume()

        // This runs before the guide check, so the counts refresh even on a resume that ends by
        // closing the screen.
        mLearnInfoSub.updateLearnLevelCount()
        // The !! throws if the parent has not set adController by the time of resume.
        adController!!.setBackgroundColor(ThemeHelper.getNorColor())
        if (checkShowGuide()) {
            showUseLockScreen()
        }
    }

    fun showUseLockScreen() {
        // On API 28 and lower the prefs decide whether the popup shows; on API 29 and higher the
        // popup method is called without that check here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ActivityStack.lockScreenPrefs().shouldShowLockScreenPopup()) {
                showUseLockScreenPopupUnderP()
            }
        } else {
            showUseLockScreenPopupOverQ()
        }
    }
}
