/*
 * Builds and drives a settings screen of fixed rows: battery caution, other languages, share,
 * feedback, store rating, tutorial and a banner shortcut configured remotely. Each row is a
 * LinearLayout whose child views are looked up by shared ids. A caller assigns baseActivity
 * through initialize, sets headerSupport and the seven row layouts, then calls initViews.
 * initViews reads the banner fields from Firebase Remote Config, fills or hides each row, then
 * colors the rows through ThemeHelper. bindClicks maps each row to a method that starts an Intent.
 * Those methods, and updateShortcut and openBannerUrl, read the banner fields that
 * fetchBannerConfig writes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

import lib.page.core.BaseApplication2
import lib.wordbit.R

/**
 * The views are open lateinit properties, so a subclass can supply or override them. Reading any
 * of them before it is assigned throws UninitializedPropertyAccessException.
 */
open class SettingsMenu {

    /**
     * Assigned in fetchBannerConfig, so it stays null until initViews has run.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Controls whether the shortcut row is visible. It is false by default and is forced back to
     * false when the banner config is missing, parses to null or throws.
     */
    var showBanner = false
    /**
     * Starts every Intent and is Glide's lifecycle owner, so initialize must run before initViews
     * or any click.
     */
    open lateinit var baseActivity: Activity

    /**
     * Section header styled by applyTheme. It must be assigned before initViews.
     */
    open lateinit var headerSupport: TextView;

    /**
     * Each row's caller-supplied LinearLayout holds four child views. The init method for that row
     * looks up its icon, title, summary and underline by the same ids, so those fields are only
     * valid after that call.
     */
    open lateinit var cautionBatteryItem: LinearLayout
    open lateinit var cautionBatteryIcon: ImageView
    open lateinit var cautionBatteryTitle: TextView
    open lateinit var cautionBatterySummary: TextView
    open lateinit var cautionBatteryUnderline: View

    open lateinit var otherLanguagesItem: LinearLayout
    open lateinit var otherLanguagesIcon: ImageView
    open lateinit var otherLanguagesTitle: TextView
    open lateinit var otherLanguagesSummary: TextView
    open lateinit var otherLanguagesUnderline: View

    open lateinit var shareItem: LinearLayout
    open lateinit var shareIcon: ImageView
    open lateinit var shareTitle: TextView
    open lateinit var shareSummary: TextView
    open lateinit var shareUnderline: View

    open lateinit var feedbackItem: LinearLayout
    open lateinit var feedbackIcon: ImageView
    open lateinit var feedbackTitle: TextView
    open lateinit var feedbackSummary: TextView
    open lateinit var feedbackUnderline: View

    open lateinit var playstoreItem: LinearLayout
    open lateinit var playstoreIcon: ImageView
    open lateinit var playstoreTitle: TextView
    open lateinit var playstoreSummary: TextView
    open lateinit var playstoreUnderline: View

    open lateinit var tutorialItem: LinearLayout
    open lateinit var tutorialIcon: ImageView
    open lateinit var tutorialTitle: TextView
    open lateinit var tutorialSummary: TextView
    open lateinit var tutorialUnderline: View

    open lateinit var shortcutItem: LinearLayout
    open lateinit var shortcutIcon: ImageView
    open lateinit var shortcutTitle: TextView
    open lateinit var shortcutSummary: TextView
    open lateinit var shortcutUnderline: View
    /**
     * This second icon uses the id that other rows use for their main icon, while shortcutIcon
     * comes from the separate short_icon id.
     */
    open lateinit var shortcutSettingIcon: ImageView
    /**
     * Banner values copied from the remote config. An empty bannerUrl or bannerImageUrl is the
     * "not set" case that openBannerUrl and updateShortcut test for.
     */
    var bannerUrl = ""
    var bannerText = ""
    var bannerImageUrl = ""

    /**
     * Must run first, because openBatteryOptimizationSettings, the other Intent openers and
     * updateShortcut all use baseActivity.
     */
    fun initialize(activity: Activity) {
        baseActivity = activity
    }

    /** The clicks a generated twin would wire, one per row. */
    fun bindClicks() {
        cautionBatteryItem.setOnClickListener { openBatteryOptimizationSettings() }
        otherLanguagesItem.setOnClickListener { openOtherLanguagesUrl() }
        shareItem.setOnClickListener { shareApp() }
        feedbackItem.setOnClickListener { openVoiceOfCustomer() }
        playstoreItem.setOnClickListener { openGoogleLink() }
        // The tutorial click calls ActivityStack directly rather than a method of this class, so
        // overriding a SettingsMenu method does not change it.
        tutorialItem.setOnClickListener { ActivityStack.startGuide() }
        shortcutItem.setOnClickListener { openBannerUrl() }
    }

    /**
     * The warning row shows only on API 23 and above, where isIgnoringBatteryOptimizations exists.
     * The app must also not be exempt yet, and the url_other_languages string must be non-empty.
     * Every other case hides the row. For example, on API 22 the row becomes GONE without querying
     * PowerManager. The views are looked up first because applyCautionBatteryTheme styles them
     * even when the row is hidden.
     */
    fun initCautionBatteryItem() {
        cautionBatteryIcon = cautionBatteryItem.findViewById(R.id.image_item_setting_icon)
        cautionBatteryTitle = cautionBatteryItem.findViewById(R.id.text_item_setting_title)
        cautionBatterySummary = cautionBatteryItem.findViewById(R.id.text_item_setting_summary)
        cautionBatteryUnderline = cautionBatteryItem.findViewById(R.id.underline)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val powerManager = BaseApplication2.getAppContext().getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
            if (!powerManager.isIgnoringBatteryOptimizations(BaseApplication2.getAppContext().getPackageName())) {
                val urlOtherLanguages = BaseApplication2.getAppContext().getResources().getString(R.string.url_other_languages)
                if (!TextUtils.isEmpty(urlOtherLanguages)) {
                    cautionBatteryIcon.setImageResource(R.drawable.setting_warning)
                    cautionBatteryTitle.setText(R.string.caution_batter_01)
                    cautionBatterySummary.setText(R.string.caution_batter_02)
                } else {
                    cautionBatteryItem.setVisibility(View.GONE)
                }
            } else {
                cautionBatteryItem.setVisibility(View.GONE)
            }
        } else {
            cautionBatteryItem.setVisibility(View.GONE)
        }

    }

    /**
     * An empty url_other_languages string hides this row. The lookups happen before that check
     * because applyOtherLanguagesTheme touches these views in both cases.
     */
    fun initOtherLanguagesItem() {
        otherLanguagesIcon = otherLanguagesItem.findViewById(R.id.image_item_setting_icon)
        otherLanguagesTitle = otherLanguagesItem.findViewById(R.id.text_item_setting_title)
        otherLanguagesSummary = otherLanguagesItem.findViewById(R.id.text_item_setting_summary)
        otherLanguagesUnderline = otherLanguagesItem.findViewById(R.id.underline)
        val urlOtherLanguages = BaseApplication2.getAppContext().getResources().getString(R.string.url_other_languages)
        if (!TextUtils.isEmpty(urlOtherLanguages)) {
            otherLanguagesIcon.setImageResource(R.drawable.setting_otherlanguages)
            otherLanguagesTitle.setText(R.string.title_other_language)
            otherLanguagesSummary.setText(R.string.des_other_language)
        } else {
            otherLanguagesItem.setVisibility(View.GONE)
        }

    }

    /**
     * The share, feedback and store rows are always shown, with fixed icon and text resources.
     */
    fun initShareItem() {
        shareIcon = shareItem.findViewById(R.id.image_item_setting_icon)
        shareTitle = shareItem.findViewById(R.id.text_item_setting_title)
        shareSummary = shareItem.findViewById(R.id.text_item_setting_summary)
        shareUnderline = shareItem.findViewById(R.id.underline)
        shareIcon.setImageResource(R.drawable.setting_share)
        shareTitle.setText(R.string.title_share)
        shareSummary.setText(R.string.des_share)
    }

    fun initFeedbackItem() {
        feedbackIcon = feedbackItem.findViewById(R.id.image_item_setting_icon)
        feedbackTitle = feedbackItem.findViewById(R.id.text_item_setting_title)
        feedbackSummary = feedbackItem.findViewById(R.id.text_item_setting_summary)
        feedbackUnderline = feedbackItem.findViewById(R.id.underline)
        feedbackIcon.setImageResource(R.drawable.setting_send)
        feedbackTitle.setText(R.string.title_voice_of_customer)
        feedbackSummary.setText(R.string.des_voice_of_customer)
    }


    fun initPlaystoreItem() {
        playstoreIcon = playstoreItem.findViewById(R.id.image_item_setting_icon)
        playstoreTitle = playstoreItem.findViewById(R.id.text_item_setting_title)
        playstoreSummary = playstoreItem.findViewById(R.id.text_item_setting_summary)
        playstoreUnderline = playstoreItem.findViewById(R.id.underline)
        playstoreIcon.setImageResource(R.drawable.setting_rating)
        playstoreTitle.setText(R.string.setting_go_google_play_title)
        playstoreSummary.setText(R.string.setting_go_google_play_description)
    }

    /**
     * The tutorial row has no summary text, so its summary view is hidden, though
     * applyTutorialTheme still colors it.
     */
    fun initTutorialItem() {
        tutorialIcon = tutorialItem.findViewById(R.id.image_item_setting_icon)
        tutorialTitle = tutorialItem.findViewById(R.id.text_item_setting_title)
        tutorialSummary = tutorialItem.findViewById(R.id.text_item_setting_summary)
        tutorialUnderline = tutorialItem.findViewById(R.id.underline)
        tutorialIcon.setImageResource(R.drawable.setting_tutorial)
        tutorialTitle.setText(R.string.title_guide)
        tutorialSummary.setVisibility(View.GONE)
    }

    /**
     * The row starts hidden and updateShortcut decides its final state. fetchBannerConfig must
     * already have set showBanner and the banner strings, which initViews ensures by calling it
     * first.
     */
    fun initShortcutItem() {
        shortcutIcon = shortcutItem.findViewById(R.id.short_icon)
        shortcutTitle = shortcutItem.findViewById(R.id.text_item_setting_title)
        shortcutSummary = shortcutItem.findViewById(R.id.text_item_setting_summary)
        shortcutUnderline = shortcutItem.findViewById(R.id.underline)
        shortcutSettingIcon = shortcutItem.findViewById(R.id.image_item_setting_icon)
        shortcutItem.setVisibility(View.GONE)
        updateShortcut()
    }

    /**
     * The order matters. Banner fields are fetched before initShortcutItem reads them, and every
     * init runs before applyTheme, which uses the views those inits look up.
     */
    open fun initViews() {
        fetchBannerConfig()
        initCautionBatteryItem()
        initOtherLanguagesItem()
        initShareItem()
        initFeedbackItem()
        initPlaystoreItem()
        initTutorialItem()
        initShortcutItem()
        applyTheme()
    }

    /**
     * Styles the header and six of the rows through ThemeHelper. The shortcut row is not passed
     * here.
     */
    fun applyTheme() {
        ThemeHelper.styleCodeText(headerSupport)
        applyCautionBatteryTheme()
        applyOtherLanguagesTheme()
        applyShareTheme()
        applyFeedbackTheme()
        applyPlaystoreTheme()
        applyTutorialTheme()
    }

    /**
     * Each apply*Theme method follows the same three steps: ThemeHelper styles the row and its
     * title, then the summary gets the summary color and the underline gets the divider color.
     */
    fun applyFeedbackTheme() {
        ThemeHelper.styleSettingItem(feedbackItem, feedbackTitle)
        feedbackSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        feedbackUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun applyPlaystoreTheme() {
        ThemeHelper.styleSettingItem(playstoreItem, playstoreTitle)
        playstoreSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        playstoreUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun applyOtherLanguagesTheme() {
        ThemeHelper.styleSettingItem(otherLanguagesItem, otherLanguagesTitle)
        otherLanguagesSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        otherLanguagesUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun applyShareTheme() {
        ThemeHelper.styleSettingItem(shareItem, shareTitle)
        shareSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        shareUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun applyTutorialTheme() {
        ThemeHelper.styleSettingItem(tutorialItem, tutorialTitle)
        tutorialSummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        tutorialUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    fun applyCautionBatteryTheme() {
        ThemeHelper.styleSettingItem(cautionBatteryItem, cautionBatteryTitle)
        cautionBatterySummary.setTextColor(ThemeHelper.getSettingItemSummaryColor())
        cautionBatteryUnderline.setBackgroundColor(ThemeHelper.getDividerListColor())
    }

    /**
     * Asks the system to exempt this package from battery optimization through a "package:" URI,
     * then hides the caution row at once, whatever the user chooses. If startActivity throws, the
     * exception is swallowed before that line runs, so the row stays visible.
     */
    open fun openBatteryOptimizationSettings() {
        try {
            val intent = Intent();
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS;
            val packageName = BaseApplication2.getAppContext().getPackageName();
            intent.data = Uri.parse("package:" + packageName);
            baseActivity.startActivity(intent);
            cautionBatteryItem.visibility = View.GONE
        } catch (e: Exception) {

        }
    }

    /**
     * Opens the url_voice_of_customer string in a viewer. There is no try/catch here, so a missing
     * handler's ActivityNotFoundException reaches the click listener.
     */
    open fun openVoiceOfCustomer() {
            val url = BaseApplication2.getAppContext().getResources().getString(R.string.url_voice_of_customer)
        val uri = Uri.parse(url)
        val intents = Intent(Intent.ACTION_VIEW, uri)
        intents.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        baseActivity.startActivity(intents)
    }

    /**
     * Follows the same pattern as openVoiceOfCustomer, using the google_url_5 string.
     */
    open fun openGoogleLink() {
        val url = BaseApplication2.getAppContext().getResources().getString(R.string.google_url_5)
        val uri = Uri.parse(url)
        val intents = Intent(Intent.ACTION_VIEW, uri)
        intents.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        baseActivity.startActivity(intents)
    }

    /**
     * Sends the google_url_3 string as plain text through a chooser titled by
     * select_app_for_share.
     */
    open fun shareApp() {
        val share = Intent(Intent.ACTION_SEND)
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        share.action = Intent.ACTION_SEND
        share.type = "text/plain"
        val shareBody = BaseApplication2.getAppContext().getResources().getString(R.string.google_url_3)
        share.putExtra(Intent.EXTRA_TEXT, shareBody)
        baseActivity.startActivity(Intent.createChooser(share, BaseApplication2.getAppContext().getResources().getString(R.string.select_app_for_share)))
    }


    /**
     * Does nothing while bannerUrl is still empty, for example when the remote config supplied
     * none.
     */
    open fun openBannerUrl(){
        if (bannerUrl != ""){
            var uri = Uri.parse(bannerUrl)
            var intents = Intent(android.content.Intent.ACTION_VIEW, uri)
            intents.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            baseActivity.startActivity(intents)
        }
    }

    /**
     * Delegates to ActivityStack.refresh.
     */
    open fun refreshAppState() {
        ActivityStack.refresh()
    }

    /**
     * Picks one of two layouts. When bannerImageUrl is set, the loaded image replaces the row
     * background and the title and both icons are hidden. Otherwise the fixed shortcut icon, the
     * second icon and bannerText are shown and the summary is hidden. For example, showBanner true
     * with an empty image URL and bannerText "Hi" gives a visible row with both icons and "Hi".
     */
    open fun updateShortcut(){
        if (showBanner) shortcutItem.visibility = View.VISIBLE else shortcutItem.visibility = View.GONE
        if (bannerImageUrl != "") {
            // The banner image becomes the item background; title and icons are hidden.
                Glide.with(baseActivity).load(bannerImageUrl).error(R.drawable.transparent)
                .into(object : SimpleTarget<Drawable>() {
                    // Glide calls this asynchronously after the load succeeds, so the background
                    // can change after updateShortcut has already returned.
                    override fun onResourceReady(resource: Drawable,transition: Transition<in Drawable>?) {
                        shortcutItem.background = resource
                    }
                })
            shortcutTitle.setText("")
            shortcutIcon.visibility = View.GONE
            shortcutSettingIcon.visibility = View.GONE
        } else {
            // Without a banner image, show the shortcut icon and the banner text.
            shortcutIcon.setImageResource(R.drawable.icon_shortcut)
            shortcutIcon.visibility = View.VISIBLE
            shortcutSettingIcon.visibility = View.VISIBLE
            shortcutTitle.setText(bannerText)
            shortcutSummary.visibility = View.GONE
        }
    }

    /**
     * Works like openVoiceOfCustomer, but any exception, such as having no app for the URL, is
     * caught and ignored.
     */
    open fun openOtherLanguagesUrl() {
        try {
            val url = BaseApplication2.getAppContext().getResources().getString(R.string.url_other_languages)
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            baseActivity.startActivity(intent)
        } catch(e : Exception){

        }
    }

    /**
     * Reads a JSON string from Remote Config and maps it with Gson onto AdConfig, then copies its
     * four banner fields into this object. getString returns the values active at the moment of
     * the call, because the Task from fetchAndActivate is not awaited here.
     */
    fun fetchBannerConfig() {
   try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
            remoteConfig!!.setConfigSettingsAsync(configSettings)
            remoteConfig!!.fetchAndActivate()
            // The key is the app key plus "_banner". For example, app key "abc" reads the key
            // "abc_banner".
            val configName = ActivityStack.getAppConfig().getAppKey() + "_banner"
            val bannerConfigure = remoteConfig!!.getString(configName)
       Logger2.debug("gmldus","bannerConfigure    " + bannerConfigure.length)
            // Gson returns null for an empty string, and the else branch below handles that by
            // hiding the banner. Malformed JSON throws instead, and the catch hides the banner the
            // same way.
            val adConfig = Gson().fromJson(bannerConfigure, AdConfig::class.java)
            if (adConfig != null){
                // This log runs before the assignments below, so it prints the previous bannerText
                // and bannerUrl, not the new ones.
                Logger2.debug("gmldus","adConfig != null    adConfig.is_show_banner   " + adConfig.isShowBanner() + "   bannerText    " + bannerText + "    bannerUrl    " + bannerUrl)
                showBanner = adConfig.isShowBanner()
                bannerText = adConfig.getBannerText()
                bannerUrl = adConfig.getBannerUrl()
                bannerImageUrl = adConfig.getBannerImageUrl()
            } else {
                Logger2.debug("gmldus","adConfig = null")
                showBanner = false
            }
        }catch (e:Exception){
            Logger2.debug("gmldus","e   :::   " + e)
            showBanner = false
        }
    }
}
