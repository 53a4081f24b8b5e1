/*
 * Reads ad settings from Firebase Remote Config, drives an AdController through the activity
 * lifecycle, and manages interstitial ad dialogs keyed by action. onCreate registers with EventBus
 * and calls initialize, which parses two JSON entries into AppConfig and AdConfig and then
 * configures and attaches the controller. onPause and onResume pause and show the controller, and
 * onDestroy destroys it. openAdConfig, filled in initialize, is the state that getOpenAD and the
 * three interstitial methods all read. loadInterstitialAd caches dialogs, showInterstitialAd shows
 * a cached one, and onStop empties the cache, so a new load must follow each stop.
 */
package lib.page.core

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import android.view.Display
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import lib.page.core.ad.nativead.AdDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdInfoEvent
import unnamed.AdStartEvent
import unnamed.AppConfig
import unnamed.Logger2
import unnamed.ModelFactory

/**
 * Abstract base activity: subclasses get the ad controller, the remote-config values and the
 * interstitial helpers once super.onCreate has run.
 */
abstract class BaseActivity2 : FragmentActivity(), LifecycleOwner {

    companion object {
        /**
         * Fallback ad time of 20,000, passed to setAdTime when the remote config gives none or
         * parsing fails.
         */
        private var DEFAULT_AD_TIME : Long = 1000 * 20
    }

    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null



    /**
     * True between onResume and onPause; the delayed show posted in onResume runs only while this
     * is still true.
     */
    var isResume: Boolean = false

    /**
     * Created in initialize outside the try block, so it is non-null from onCreate until onDestroy
     * sets it back to null.
     */
    var adController: AdController? = null
    /**
     * Both version strings are only copied from the remote AppConfig here; nothing in this class
     * reads them.
     */
    var currentAppVersion: String? = null
    var emergencyAppVersion: String? = null

    /**
     * Created at the end of onCreate; onResume uses it, which is safe because onResume always
     * follows onCreate.
     */
    lateinit var handler: Handler

    /**
     * One AdDialog per action name; filled by loadInterstitialAd and showInterstitialAdInstant,
     * read by showInterstitialAd and emptied in onStop.
     */
    lateinit var adDialogMap : HashMap<String, AdDialog>

    /**
     * Reads the app and open-ad JSON entries, then always sets up the controller, even when
     * reading or parsing fails.
     */
    private fun initialize() {
        var adTime = DEFAULT_AD_TIME
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder().build()
            mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig!!.fetchAndActivate()
            val appContext = BaseApplication2.getAppContext()

            // The remote key is the package name with dots replaced by underscores, e.g. a.b.c
            // becomes a_b_c.
            var appName = appContext.packageName
            appName = appName.replace(".","_")
            val appConfig = mFirebaseRemoteConfig!!.getString(appName)
            Log.d("JHCHOI_AD",appConfig)

            val gson = Gson()
            // Gson returns null for an empty string, so a missing key leaves param null and the
            // defaults in place.
            val param = gson.fromJson(appConfig, AppConfig::class.java)

            if(param != null){
                adTime = param.adTime
                currentAppVersion = param.currentAppVersion
                emergencyAppVersion = param.emergencyAppVersion
                preAdModel = param.preAdModel
                BaseApplication2.flagWriteHistory = param.flagWriteHistory
                Log.d("JHCHOI_AD","FLAG_WRITE_HISTORY :: "+param.flagWriteHistory)
            }

            // The open-ad key uses only the last package segment, e.g. a.b.c gives c_open_ad.
            var openAdKey = BaseApplication2.getAppContext().packageName

            val appNames: List<String> = openAdKey.split(".")
            openAdKey = appNames[appNames.size - 1] + "_open_ad"

            val openAdJson = mFirebaseRemoteConfig!!.getString(openAdKey)
            Logger2.logWithTag("gmldus","openAdConfigure    "+openAdJson.length)
            val gsonOpenAd = Gson()
            openAdConfig = gsonOpenAd.fromJson(openAdJson, AdConfig::class.java)

            // If the open-ad JSON parsed to null, this throws; the catch then resets adTime to the
            // default, even when param had already set it.
            val openConfig = openAdConfig!!.openConfig
            if(openConfig != null){
                alwaysOpen = openConfig.alwaysOpen
            }

        } catch (e: Exception) {
            // Values already copied from param before the failure, such as the app versions, are
            // kept; only adTime is reset.
            adTime = DEFAULT_AD_TIME
            e.printStackTrace()
        }

        // 광고를 실행하는 컨트롤러입니다.
        adController = AdController()

        // 주시하고있는 액티비티작업이 시작된시간을 전달해야합니다.
        adController?.setStartTime(System.currentTimeMillis())


        // 광고이벤트 리스너는 사용하지 않으므로 null 처리합니다.
        adController?.setAdListener(null)

        // 설정된 form 값입니다.
        adController?.setPreAdModel(preAdModel)

        // 광고 시간을 설정합니다.
        adController?.setAdTime(adTime)

        // AdSDK 컨트롤 초기화
        adController?.attach(this)

    }

    /**
     * These three properties are initialized at construction, before onCreate calls initialize, so
     * their initializers do not overwrite what initialize writes.
     */
    var openAdConfig : AdConfig? = null
    var preAdModel: ModelFactory.AdModel? = null
    var alwaysOpen = false

    /**
     * Shows the app open ad only if openConfig has a non-empty adUnitId and the application is a
     * BaseApplication2; otherwise it does nothing. Any exception is caught and only logged.
     */
    fun getOpenAD() {
        try{
            if(openAdConfig != null) {
                val openConfig = openAdConfig!!.openConfig
                if (openConfig != null && openConfig.adUnitId != null && openConfig.adUnitId.isNotEmpty()
                ) {

                    try {
                        Log.d("JHCHOI", "APP OPEN AD START ")

                        var baseApplication: BaseApplication2? = null
                        if(application is BaseApplication2) {
                            baseApplication = application as BaseApplication2
                        }

                        if (baseApplication != null) {
                            // AdCompleteCallback only logs when the ad finishes, so the caller
                            // gets no completion signal from here.
                            baseApplication.showAdIfAvailable(this, AdCompleteCallback(), openAdConfig!!.openConfig
                            )
                        }

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("JHCHOI","onShowAdComplete error  " +  e);
        }

    }

    /**
     * Returns true only if at least one display is not off and the device is interactive; for
     * example, one display in STATE_ON while the device is not interactive gives false.
     */
    fun isScreenOn(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= 20) {
            // API 20 이상
            val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            var screenOn = false
            for (display in dm.displays) {
                if (display.state != Display.STATE_OFF) {
                    screenOn = true
                }
            }
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return (screenOn && pm.isInteractive)
        } else {
            // API 20 미만
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // isInteractive only exists from API 20.
            return powerManager.isScreenOn
        }
    }

    /**
     * Called on the main thread for each AdStartEvent posted while this activity is registered,
     * between onCreate and onDestroy; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdStart(event: AdStartEvent) {
        Logger2.logWithTag("JHCHOI", "AD START EVENT!!")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bundle is cleared only after super.onCreate has used it, so a subclass that reads
        // the same bundle after its super call finds it empty.
        if (savedInstanceState != null)
            savedInstanceState.clear()

        // Registration pairs with the unregister in onDestroy; an activity registered twice makes
        // EventBus throw.
        EventBus.getDefault().register(this)
        initialize()

        // The dialog map and handler are created only after initialize, so calling
        // loadInterstitialAd from inside initialize would hit an uninitialized lateinit.
        adDialogMap = HashMap<String, AdDialog>()

        handler = Handler()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The double-bang relies on onDestroy running only once after onCreate; the controller is
        // nulled afterwards so it cannot be reused.
        adController!!.destroy()
        adController = null

    }

    override fun onPause() {
        // Clearing the flag before anything else stops a show still pending from onResume from
        // running after the pause.
        isResume = false
        super.onPause()
        Logger2.log("ad Pause")
        Logger2.logWithTag("JHCHOI", "ad stopOnPause")
        adController!!.pause()
    }

    override fun onResume() {
        super.onResume()
        Log.d("JHCHOI","onResume()")
        try {
            isResume = true

            // With the screen off, any earlier pending show is cancelled and the show is retried
            // after 200 ms; the retry checks only isResume, not the screen state.
            if(isScreenOn(this)) {
                adController?.show(this)
            } else {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    Logger2.logWithTag("JHCHOI", "ad start")
                    if (isResume) {
                        adController?.show(this)
                    }
                }, 200)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()

        try {
            // Removes entries through the iterator, so the map can be changed during iteration
            // without a ConcurrentModificationException.
            val iterator = adDialogMap.entries.iterator();
            while(iterator.hasNext()) {
                val value = iterator.next().value
                if(value != null) {
                    // Only dialogs currently added are dismissed, and their listener is detached
                    // first; every entry is removed either way, so the map ends up empty.
                    if (value.isAdded()) {
                        value.listener = null
                        value.dismissAllowingStateLoss()
                    }
                    iterator.remove()
                }
            }
        } catch (e: Exception){

        }

        Logger2.log("ad stopOnPause")
        try {
            // Failures from Glide are swallowed so that onStop always completes.
            Glide.with(this).onStop()
        } catch (e: java.lang.Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdInfoEvent(event: AdInfoEvent) {
    }

    /**
     * Prepares the dialog for an action only if that action appears in the comma-separated
     * adActions, its unit uses the admob network and is enabled. Entries are matched exactly
     * without trimming, so in "a, b" the second entry is " b".
     */
    fun loadInterstitialAd(action: String){
        if(openAdConfig != null) {
            val configInterstitial = openAdConfig!!.interstitialConfig
            if(configInterstitial != null) {
                val adActions = configInterstitial.adActions
                if(adActions != null) {
                    val actions = adActions.split(",")

                    Logger2.logWithTag("JHCHOI", "ACTION :: " + action)
                    if (actions.contains(action)) {
                        Logger2.logWithTag("JHCHOI_NT_AD", "CONTAINS!! " + action)
                        val adUnitInfoMap = configInterstitial.adUnits
                        if(adUnitInfoMap != null) {
                            val unitInfo = adUnitInfoMap[action]
                            if (unitInfo != null && unitInfo.network == "admob") {
                                if (unitInfo.enabled) {
                                    // An existing dialog for the action is reused, so its timeout
                                    // stays as first chosen and only load is called again.
                                    var dialog = adDialogMap.get(action)
                                    Logger2.logWithTag("JHCHOI_NT_AD", "CALL!! " + action)
                                    if (dialog == null) {
                                        // A negative timeMillis selects the config's
                                        // defaultTimeMillis, e.g. -1 gives the default; zero or
                                        // more is used as is.
                                        if (unitInfo.timeMillis < 0) {
                                            dialog = AdDialog(
                                                this,
                                                action,
                                                configInterstitial.defaultTimeMillis
                                            )
                                        } else {
                                            dialog = AdDialog(this, action, unitInfo.timeMillis)
                                        }
                                        adDialogMap.put(action, dialog)
                                    }
                                    // Without an ad_unit_id extra, the dialog is still cached but
                                    // nothing is loaded.
                                    val adUnitId: String? = unitInfo.extras["ad_unit_id"] as String?
                                    adUnitId?.let { dialog.load(it) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows only a dialog already cached for the action. A null action, no cached dialog or an
     * exception calls onFail; if the action is no longer listed in adActions, neither show nor
     * onFail is called.
     */
    fun showInterstitialAd(listener: AdDialog.AdListener?, action : String?){
        if(action != null) {
            var dialog = adDialogMap[action]
            if(dialog != null) {

                try {
                    if(openAdConfig != null) {
                        val configInterstitial = openAdConfig!!.interstitialConfig
                        if(configInterstitial != null) {
                            val adActions = configInterstitial.adActions
                            if (adActions != null) {
                                val actions = adActions.split(",")

                                if (actions.contains(action)) {
                                    dialog.show( supportFragmentManager, "ADMOB_NATIVE", listener)
                                }
                            }
                        }
                    }
                }catch (e: Exception){
                    listener?.onFail()
                }
            } else{
                listener?.onFail()
            }
        } else {
            listener?.onFail()
        }
    }

    /**
     * Builds a new dialog and shows it straight away instead of using a cached one; on the
     * configured path every failed check calls onFail.
     */
    fun showInterstitialAdInstant(listener: AdDialog.AdListener?, action: String?){
        if(action == null) {
            // With a null action, the dialog uses a fixed 5000 timeout and a fixed unit id,
            // bypasses the remote config and is not stored in the map.
            val dialog = AdDialog(this, null, 5000L)
            dialog.show("ca-app-pub-3940256099942544/1044960115", supportFragmentManager, "ADMOB_NATIVE", listener)

        } else {
            if (openAdConfig != null) {
                val configInterstitial = openAdConfig!!.interstitialConfig
                if (configInterstitial != null) {
                    val adActions = configInterstitial.adActions
                    if ( adActions != null && adActions.split(",").contains(action)) {
                        Logger2.logWithTag("JHCHOI_NT_AD", "ACTION CONTAIN!! " + action)

                        val adUnitInfoMap = configInterstitial.adUnits
                        if (adUnitInfoMap != null) {
                            val unitInfo = adUnitInfoMap[action]
                            if (unitInfo != null) {
                                if (unitInfo.network == "admob") {
                                    if (unitInfo.enabled) {
                                        var dialog: AdDialog?
                                        if (unitInfo.timeMillis < 0) {
                                            dialog = AdDialog(
                                                this,
                                                action,
                                                configInterstitial.defaultTimeMillis
                                            )
                                        } else {
                                            dialog = AdDialog(this, action, unitInfo.timeMillis)
                                        }
                                        // The new dialog replaces any cached dialog for this
                                        // action, so a later showInterstitialAd uses this one.
                                        adDialogMap.put(action, dialog)
                                        val adUnitId: String? = unitInfo.extras["ad_unit_id"] as String?
                                        if (adUnitId != null) {
                                            dialog.show(
                                                adUnitId,
                                                supportFragmentManager,
                                                "ADMOB_NATIVE",
                                                listener
                                            )
                                        } else {
                                            listener?.onFail()
                                        }
                                    } else {
                                        listener?.onFail()
                                    }
                                } else {
                                    listener?.onFail()
                                }
                            } else {
                                listener?.onFail()
                            }
                        } else {
                            listener?.onFail()
                        }
                    } else {
                        listener?.onFail()
                    }
                } else {
                    listener?.onFail()
                }
            } else {
                listener?.onFail()
            }
        }


    }
}
