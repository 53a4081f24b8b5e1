/*
 * Builds a settings screen from one inflated layout and wires each settings section object to its
 * views. When launched with the CLICK_ICON extra, it also overlays a slide-up popup that lists
 * review items and today/yesterday counts, with a button that leaves the screen. onCreate keeps a
 * fixed order: bindViews assigns every lateinit view and section, each section's initialize
 * receives this activity, and only then initSections fills the sections and initView builds the
 * popup and theme. Google sign-in results come back through onActivityResult and are handed to the
 * others section. Open-ad status events are delivered on the main thread through the @Subscribe
 * method and shown in a status label.
 */
package lib.wordbit.setting

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import java.text.DecimalFormat

import lib.page.core.BaseApplication2
import lib.page.core.ad.nativead.AdDialog
import lib.wordbit.LockScreenActivity2
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import lib.wordbit.databinding.ActivitySetting2Binding
import lib.wordbit.databinding.PopupReviewItemBinding
import lib.wordbit.databinding.PopupSlideMainBinding

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityStack
import unnamed.AdController
import unnamed.AppInfoSub
import unnamed.CategoryItems
import unnamed.CategorySelection
import unnamed.FontHelper
import unnamed.ItemRepository
import unnamed.Logger2
import unnamed.OthersSub
import unnamed.PreferenceStore
import unnamed.PronunciationSub
import unnamed.SettingsMenu
import unnamed.SettingsRowBinder
import unnamed.TextFormatter
import unnamed.TextUtils2
import unnamed.ThemeHelper
import unnamed.UnitStatus
import unnamed.WordItemData

open class SettingActivity2 : LockScreenActivity2() {

    /**
     * Category codes matched against CategoryItems.Entry.category in ItemAdapter;
     * UNKNOWN_UNCERTAIN has no branch of its own, so code 3, like any unlisted code, reaches the
     * else branch with the combined icon.
     */
    companion object {
        const val UNKNOWN = 1
        const val UNCERTAIN = 2
        const val UNKNOWN_UNCERTAIN = 3
        const val FAVORITE = 5
    }

    private val LOG_TAG = SettingActivity2::class.java.simpleName
    /**
     * Both request codes are handled alike in onActivityResult; the code is forwarded unchanged to
     * mOthersSub.onSignedIn, which receives it as its only argument.
     */
    private val RC_SIGN_IN_BACKUP = 123
    private val RC_SIGN_IN_SYNC = 124

    /**
     * All lateinit views here are assigned only in bindViews; reading any of them before onCreate
     * has called bindViews throws UninitializedPropertyAccessException.
     */
    lateinit var btn_lockscreen_container: LinearLayout
    lateinit var btn_lockscreen: Button

    lateinit var bg: LinearLayout
    lateinit var scroll: ScrollView

    lateinit var button_close: Button

    /**
     * popup_slide_main is the root of the included popup layout; popup_dim is always shown and
     * hidden together with it in getPopup.
     */
    lateinit var popup_slide_main: RelativeLayout
    lateinit var popup_dim: FrameLayout

    /**
     * Each section is created in bindViews and gets this activity through initialize or
     * setBaseActivity in onCreate before initSections asks it to fill its views.
     */
    lateinit var mSelectMode: SelectModeSub
    lateinit var mSupportSub: SettingsMenu
    lateinit var mLearnInfoSub: LearnInfoSub
    lateinit var mGeneralSub: SettingsRowBinder
    lateinit var mPronunciationSub: PronunciationSub
    lateinit var mOthersSub: OthersSub
    lateinit var mAppInfoSub: AppInfoSub

    lateinit var ad_layout: RelativeLayout
    lateinit var open_ad_status: TextView

    /**
     * Open so a subclass can restyle the screen; it runs from initView after getPopup and reads
     * the ThemeHelper colors at call time, so a theme change appears only when it runs again.
     */
    protected open fun applyTheme() {
        bg.setBackgroundColor(ThemeHelper.getContentBgColor())
        button_close.setBackgroundResource(ThemeHelper.getBgThemeRes())
        FontHelper.setFont(button_close, "font/Quicksand-Bold.ttf")

        btn_lockscreen_container.setBackgroundColor(ThemeHelper.getNorColor())
    }

    /**
     * getResult with ApiException::class.java turns a failed sign-in task into a thrown
     * ApiException, caught below; on success the profile fields are only logged, and the request
     * code is then passed to the others section.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>, requestCode: Int) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            val personName = account.displayName
            val personGivenName = account.givenName
            val personFamilyName = account.familyName
            val personEmail = account.email
            val personId = account.id
            val personPhoto = account.photoUrl
            val token = account.idToken

            Log.d(LOG_TAG, "handleSignInResult:personName $personName")
            Log.d(LOG_TAG, "handleSignInResult:personGivenName $personGivenName")
            Log.d(LOG_TAG, "handleSignInResult:personEmail $personEmail")
            Log.d(LOG_TAG, "handleSignInResult:personId $personId")
            Log.d(LOG_TAG, "handleSignInResult:personFamilyName $personFamilyName")
            Log.d(LOG_TAG, "handleSignInResult:personPhoto $personPhoto")
            // The token itself is a credential and is not written to the log.
            Log.d(LOG_TAG, "handleSignInResult:token " + if (token != null) "received" else "null")
            Log.e(LOG_TAG, "Granted scopes - " + account.grantedScopes)
            mOthersSub.onSignedIn(requestCode)
        } catch (e: ApiException) {
            // On failure mOthersSub is not notified; only the status code and message are logged.
            Log.e(LOG_TAG, "signInResult:failed code=" + e.statusCode + e.message)
        }
    }

    /** The view binding that a generated twin of this screen would do: views, sections, clicks. */
    private fun bindViews() {
        // Inflating and calling setContentView must come first, because every assignment below
        // reads from this binding; popupSlideMain and adLayout are included layouts, so their root
        // views are taken.
        val binding = ActivitySetting2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        btn_lockscreen_container = binding.btnLockscreenContainer
        btn_lockscreen = binding.btnLockscreen
        bg = binding.bg
        scroll = binding.scroll
        button_close = binding.buttonClose
        popup_slide_main = binding.popupSlideMain.root
        popup_dim = binding.popupDim
        ad_layout = binding.adLayout.root
        open_ad_status = binding.openAdStatus
        button_close.setOnClickListener { onClickButtonClose() }

        // Each section's views are assigned inside apply before its bindClicks call, so the
        // section already holds its views when bindClicks runs.
        mSelectMode = SelectModeSub().apply {
            headerSelectMode = binding.headerSelectMode
            radioStudy = binding.itemSelectMode.radioStudy
            radioCover = binding.itemSelectMode.radioCover
            radioQuiz = binding.itemSelectMode.radioQuiz
            radioRandom = binding.itemSelectMode.radioRandom
        }
        mSelectMode.bindClicks()
        // LearnInfoSub takes the activity itself to find its views instead of taking fields from
        // the binding.
        mLearnInfoSub = LearnInfoSub().apply { bindViews(this@SettingActivity2) }
        mGeneralSub = SettingsRowBinder().apply {
            headerGeneral = binding.headerGeneral
            themeItem = binding.itemTheme.root
            notiColorItem = binding.itemNotiColor.root
            useMarksItem = binding.itemUseMarks.root
            sortWordsItem = binding.itemSortWords.root
            okButtonNextItem = binding.itemOkButtonNext.root
            buttonSwapItem = binding.itemButtonSwap.root
            fontVocabItem = binding.itemFontVocb.root
            fontPhraseItem = binding.itemFontPhrase.root
        }
        mGeneralSub.bindClicks()
        // These three sections take the whole binding in their constructors instead of having
        // views assigned one by one.
        mPronunciationSub = PronunciationSub(binding)
        mOthersSub = OthersSub(binding)
        mAppInfoSub = AppInfoSub(binding)
        mSupportSub = SettingsMenu().apply {
            headerSupport = binding.headerSupport
            cautionBatteryItem = binding.itemCautionBattery.root
            otherLanguagesItem = binding.itemOtherLanguages.root
            shareItem = binding.itemShare.root
            feedbackItem = binding.itemFeedback.root
            playstoreItem = binding.itemGoPlaystore.root
            tutorialItem = binding.itemTutorial.root
            shortcutItem = binding.itemShortcut.root
        }
        mSupportSub.bindClicks()
    }

    /** Fills and themes every section, once the sections know this screen. */
    private fun initSections() {
        // Runs only after every initialize call in onCreate; initView comes last, so the popup and
        // theme colors are set after all sections are filled.
        mSelectMode.initView()
        mLearnInfoSub.applyStyle()
        mLearnInfoSub.updateLearnCount()
        mGeneralSub.bindAllRows()
        mPronunciationSub.initView()
        mOthersSub.initView()
        mAppInfoSub.initView()
        mSupportSub.initViews()
        initView()
    }

    fun getPopup() {
        // The lock screen button closes the screen the same way btnStart does: finish, then report
        // the closed activity to ActivityStack.
        btn_lockscreen.setOnClickListener {
            finish()
            ActivityStack.onActivityClosed(this)
        }

        // bind attaches to the popup view that was already inflated with the activity layout; it
        // does not inflate a second copy.
        val popupBinding = PopupSlideMainBinding.bind(popup_slide_main)
        // SRC_IN keeps the shape of the existing title background and replaces its colors with the
        // theme color.
        popupBinding.popupTitle.background.setColorFilter(PorterDuffColorFilter(ThemeHelper.getNorColor(), PorterDuff.Mode.SRC_IN))

        setReviewContents(popupBinding)
        setCountText(popupBinding)

        popupBinding.popupMain.background.setColorFilter(PorterDuffColorFilter(ThemeHelper.getContentBgColor(), PorterDuff.Mode.SRC_IN))
        popupBinding.btnStart.setBackgroundResource(ThemeHelper.getStartLockscreenBgRes())

        Logger2.debug("JHCHOI", "btnStartLockscreen :: ${popupBinding.btnStart.visibility}")

        // mainField is the area around the panel; hiding the popup and the dim together uncovers
        // the settings underneath.
        popupBinding.mainField.setOnClickListener {
            popup_slide_main.visibility = View.GONE
            popup_dim.visibility = View.GONE
        }

        popupBinding.btnStart.setOnClickListener {
            finish()
            ActivityStack.onActivityClosed(this)
        }

        // Swallow clicks so they don't reach mainField and close the popup
        popupBinding.popupMain.setOnClickListener { }

        // The extra defaults to false, so a launch without CLICK_ICON gets the normal settings
        // with the close button and no popup.
        val isClickIcon = intent.getBooleanExtra("CLICK_ICON", false)

        if (isClickIcon) {
            // Only an icon launch requests the open ad and tells ActivityStack so; the lock screen
            // button then takes the place of the close button.
            getOpenAD()
            ActivityStack.onOpenedFromIcon()
            btn_lockscreen_container.visibility = View.VISIBLE
            button_close.visibility = View.GONE
            popup_slide_main.visibility = View.VISIBLE
            popup_dim.visibility = View.VISIBLE
        } else {
            btn_lockscreen_container.visibility = View.GONE
            button_close.visibility = View.VISIBLE
            popup_slide_main.visibility = View.GONE
            popup_dim.visibility = View.GONE
        }
    }

    /**
     * Called only from initSections; getPopup must run before applyTheme, which then sets the
     * colors of the screen background, the close button and the lock screen button container.
     */
    fun initView() {
        getPopup()
        applyTheme()
    }

    override
    /**
     * Only the two sign-in request codes are handled here; any other result goes to super alone.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN_BACKUP || requestCode == RC_SIGN_IN_SYNC) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task, requestCode)
        }
    }

    /**
     * Status values map to one label line: for a unit named U, status 1 gives "U\nLOADED". A value
     * outside -1..2 leaves logStr empty and blanks the label. Only status 2 notifies adController,
     * and the ?. call skips that when the controller is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppOpenEvent(aOpenAdStatus: UnitStatus) {
        var logStr = ""

        when (aOpenAdStatus.getStatus()) {
            -1 -> logStr = aOpenAdStatus.getUnit() + "\nIDLE"
            0 -> logStr = aOpenAdStatus.getUnit() + "\nFAIL"
            1 -> logStr = aOpenAdStatus.getUnit() + "\nLOADED"
            2 -> {
                logStr = aOpenAdStatus.getUnit() + "\nSHOW"
                adController?.onOpenAdShown()
            }
        }

        // The label is written only while it is visible; onResume sets its visibility from the
        // stored open-ad-status preference.
        if(open_ad_status != null && open_ad_status.visibility == View.VISIBLE) {
            open_ad_status.text = logStr
        }
    }

    /**
     * A non-icon launch shows an interstitial tagged "close_setting"; onDismiss and onFail both
     * close the screen, so it closes whether or not an ad is shown. An icon launch closes at once.
     */
    override fun onBackPressed() {
        val isClickIcon = intent.getBooleanExtra("CLICK_ICON", false)

        if (!isClickIcon) {
            showInterstitialAdInstant(object : AdDialog.AdListener {
                override fun onDismiss() {
                    ActivityStack.onActivityClosed(this@SettingActivity2)
                    finish()
                }

                override fun onFail() {
                    ActivityStack.onActivityClosed(this@SettingActivity2)
                    finish()
                }
                // 광고 닫으면 finish()
            }, "close_setting")
        } else {
            ActivityStack.onActivityClosed(this)
            finish()
        }
    }


    /**
     * The close button goes through onBackPressed, so it gets the same interstitial path as the
     * back key.
     */
    fun onClickButtonClose() {
        onBackPressed()
    }

    /**
     * Order matters: bindViews creates the section objects, each initialize then gives a section
     * this activity, and initSections must come after all of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        bindViews()

        ThemeHelper.applyStatusBarColorWithIcons(this)

        mLearnInfoSub.initialize(this)
        mSelectMode.initialize(this)
        mSupportSub.initialize(this)

        mGeneralSub.setBaseActivity(this)
        mPronunciationSub.initialize(this)
        mOthersSub.initialize(this)
        mAppInfoSub.initialize(this)
        initSections()
    }

    /**
     * Runs on every return to the screen: it refreshes the level counts and reads the
     * open-ad-status preference again, so a change to it shows on the next resume. adController
     * must be non-null here, because the !! throws otherwise.
     */
    override fun onResume() {
        super.onResume()
        ActivityStack.onActivityResumed(this)

        mLearnInfoSub.updateLearnLevelCount()

        adController!!.setThemeColor(ThemeHelper.getNorColor())
    	if(!PreferenceStore.getBoolean(AdController.getOpenAdStatusKey(), false)) {
            open_ad_status.visibility = View.GONE
        } else {
            open_ad_status.visibility = View.VISIBLE
        }
    }

    /**
     * Passes true to updateLearnCount, refreshes the level counts and scrolls back to the top of
     * the settings list.
     */
    fun resetUi() {
        mLearnInfoSub.updateLearnCount(true)
        mLearnInfoSub.updateLearnLevelCount()

        scroll.fullScroll(ScrollView.FOCUS_UP)
    }

    /**
     * The counts are converted with toInt and then grouped by thousands, so 12345 shows as
     * "12,345"; the grouping separator follows the default locale.
     */
    fun setCountText(binding: PopupSlideMainBinding) {
        val intFormat = DecimalFormat("###,###")
        binding.todayCount.text = intFormat.format(CategorySelection.getTodayCount().toInt())
        binding.yesterdayCount.text = intFormat.format(CategorySelection.getYesterdayCount().toInt())
    }

    /**
     * The row limit comes from the preference and defaults to 3. A non-empty result gets a new
     * layout manager and adapter on each call. An empty result shows the empty panel instead, with
     * its four texts recolored to the theme's title color.
     */
    fun setReviewContents(binding: PopupSlideMainBinding) {
        val limit = PreferenceStore.getInt("KEY_REVIEW_POPUP_ITEM_LIMIT", 3)
        val resultList = CategoryItems.getReviewItems(limit)

        Logger2.debug("JHCHOI", "REVIEW CONTENTS :: ${resultList.size}")

        if (resultList.size > 0) {
            binding.empty.visibility = View.GONE
            binding.listField.layoutManager = LinearLayoutManager(this)
            binding.listField.adapter = ItemAdapter(resultList)
            binding.listField.visibility = View.VISIBLE
        } else {
            binding.listField.visibility = View.GONE
            binding.empty.visibility = View.VISIBLE

            binding.emptyTitle.setTextColor(ThemeHelper.getSettingItemTitleColor())
            binding.emptyFavorite.setTextColor(ThemeHelper.getSettingItemTitleColor())
            binding.emptyUnknown.setTextColor(ThemeHelper.getSettingItemTitleColor())
            binding.emptyUncertain.setTextColor(ThemeHelper.getSettingItemTitleColor())
        }
    }

    /**
     * Keeps the row's data binding so onBindViewHolder can reach the views without looking them
     * up.
     */
    class ItemViewHolder(val itemBinding: PopupReviewItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Each entry holds only the item id and its category; the full item is fetched from
     * ItemRepository while the row is bound.
     */
    class ItemAdapter(val list: ArrayList<CategoryItems.Entry>) : RecyclerView.Adapter<ItemViewHolder>() {

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val listItem = list[position]
            val item = ItemRepository.findItemById(listItem.itemId)

            // The row is filled only when an item with that id is found and has content.
            item?.content?.let { main ->
                Logger2.debug("JHCHOI", "POPUP ITEM :: ${item.content}")
                holder.itemBinding.let { binding ->
                    when (listItem.category) {
                        UNKNOWN -> {
                            binding.iconField.setImageResource(R.drawable.category_dontknow_icon)
                            binding.iconField2.setImageResource(R.drawable.category_dontknow_icon)
                            binding.title.setText(R.string.dialog_category_toplevel_unknown_title)
                        }
                        UNCERTAIN -> {
                            binding.iconField.setImageResource(R.drawable.category_confused_icon)
                            binding.iconField2.setImageResource(R.drawable.category_confused_icon)
                            binding.title.setText(R.string.dialog_category_toplevel_uncertain_title)
                        }
                        FAVORITE -> {
                            val icon = ContextCompat.getDrawable(BaseApplication2.getAppContext(), R.drawable.category_bookmark_icon)
                            icon?.setColorFilter(PorterDuffColorFilter(ThemeHelper.getNorColor(), PorterDuff.Mode.SRC_IN))
                            binding.iconField.setImageDrawable(icon)
                            binding.iconField2.setImageDrawable(icon)
                            binding.title.setText(R.string.favorite_text)
                        }
                        else -> {
                            val icon = ContextCompat.getDrawable(BaseApplication2.getAppContext(), R.drawable.noti_category_both_icon)
                            binding.iconField.setImageDrawable(icon)
                            binding.iconField2.setImageDrawable(icon)
                            binding.title.setText(R.string.dialog_category_toplevel_unknown_uncertain_title)
                        }
                    }

                    binding.textMainContent.text = TextFormatter.formatContent(main, true)
                    binding.textMainContent.setTextColor(ThemeHelper.getMainContentNorColor())

                    val itemType = item.type

                    val mainColor = ThemeHelper.getNormalTextColor()
                    binding.textMean.setTextColor(mainColor)

                    // WORD items cast data to WordItemData and use formatWordMeaning; every other
                    // type uses formatMeaning on item.data.meaning.
                    if (itemType == Item3.Type.WORD) {
                        binding.textMean.text = TextUtils2.formatWordMeaning((item.data as WordItemData).meaning)
                    } else {
                        binding.textMean.text = TextUtils2.formatMeaning(item.data.meaning)
                    }

                    // A row click passes the item id, the search icon and the review title to
                    // ActivityStack.openReviewItem in a Bundle.
                    holder.itemBinding.root.setOnClickListener {
                        val bundle: Bundle = Bundle()
                        bundle.putInt("item_id", item.id)
                        bundle.putInt("icon", R.drawable.search_white)
                        bundle.putInt("title", R.string.title_review)

                        ActivityStack.openReviewItem(bundle)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = DataBindingUtil.inflate<PopupReviewItemBinding>(LayoutInflater.from(parent.context), R.layout.popup_review_item, parent, false)
            return ItemViewHolder(binding)
        }
    }

}
