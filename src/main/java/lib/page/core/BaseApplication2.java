/*
 * Sets up app-wide static state at process start, trims notification channels, subscribes to
 * messaging topics, copies remote-config settings into PreferenceStore, and tracks the latest
 * foreground activity through lifecycle callbacks. The inner AppOpenAdManager keeps a queue of
 * enabled "admob" unit keys built from the config that showAdIfAvailable passes in. It loads one
 * app-open ad at a time and moves to the next queued key whenever a load fails. Because
 * pendingKeys stays null until showAd has built it, refreshOpenAd does nothing before the first
 * showAdIfAvailable call. The load time is persisted so that an ad older than four hours counts as
 * unavailable, and UnitStatus events go out on EventBus at each load and show step.
 */
package lib.page.core;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import unnamed.AdConfig;
import unnamed.AdController;
import unnamed.AppManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.PreferenceStore;
import unnamed.RemoteSettings;
import unnamed.UnitStatus;

/**
 * The static fields below are filled in onCreate and initialize, and the static getters return
 * null until then.
 */
public class BaseApplication2 extends MultiDexApplication {
    /**
     * Held in the static status field, which starts at READY.
     */
    public enum AppState {
        READY,                  // 시작
        RESUME,                // active
        BACKGROUND,             // 백그라운드
        DESTROY                 // 종료
    }

    /**
     * Held in the static mode field, which starts at APP_MODE.
     */
    public enum AppMode {
        APP_MODE,
        LOCK_MODE
    }

    public static AppState status = AppState.READY;
    public static AppMode mode = AppMode.APP_MODE;
    public static boolean RESUME_ACTIVITY = false;

    /**
     * Set in initialize from getApplicationContext, so it outlives any single Activity and can be
     * kept in statics.
     */
    public static Context mAppContext;       //애플리케이션 context
    public static BaseApplication2 application;
    public static AppManager mBaseAppManager;
    public static long DELAY_TIME;
    /**
     * Both channel ids are the package name plus a fixed suffix, and initialize keeps channels
     * with these ids while deleting others.
     */
    public static String SERVICE_CHANNEL_ID;            // 채널아디
    public static String RECEIVE_CHANNEL_ID;            // 채널아디

    public static String INTENT_ACTION_REFRESH_CONTENT;
    public static String INTENT_ACTION_CONTENT_POPUP_ACTIIVTY;
    public static String INTENT_ACTION_MAIN_ACTIIVTY;

    public static boolean flagWriteHistory;

    //액티비티 상단에 있는 activity
    public static Activity getCurrentActivity() {

        // Throws NullPointerException if called before onCreate assigns application; the value is
        // the latest activity seen in onActivityCreated, onActivityStarted or onActivityResumed,
        // and it is never cleared when that activity stops or is destroyed.
        return application.currentActivity;
    }
    private AppOpenAdManager appOpenAdManager;
    private String LOG_TAG = "AppOpenAdManager";

    /**
     * Written only by lifecycleCallbacks and read through getCurrentActivity.
     */
    public Activity currentActivity = null;

    public static Context getAppContext() {
        return mAppContext;
    }

    public static BaseApplication2 getInstance() {
        return application;
    }

    public static AppManager getBaseAppManager() {
        return mBaseAppManager;
    }

    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance and getCurrentActivity work for anything called during the
        // rest of onCreate.
        application = this;

        // Registered before any activity is created, so the first activity also reaches
        // currentActivity.
        this.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // These ids must be set before initialize runs, because channel ids compared against a
        // null field never match and those channels would be deleted.
        SERVICE_CHANNEL_ID = getApplicationContext().getPackageName() + ".lockscreenservice_silent4";            // 채널아디
        RECEIVE_CHANNEL_ID = getApplicationContext().getPackageName() + ".fullscreenintent_silent4";            // 채널아디
        INTENT_ACTION_REFRESH_CONTENT = getApplicationContext().getPackageName() + ".intent.action..REFRESH_CONTENT";
        INTENT_ACTION_CONTENT_POPUP_ACTIIVTY = getApplicationContext().getPackageName() + ".intent.action.CONTENT_POPUP";
        INTENT_ACTION_MAIN_ACTIIVTY = getApplicationContext().getPackageName() + ".intent.action.MAIN_ACTIVITY";

        Logger.log("" + "INTENT_ACTION_REFRESH_CONTENT :: " + INTENT_ACTION_REFRESH_CONTENT);
        Logger.log("" + "INTENT_ACTION_CONTENT_POPUP_ACTIIVTY :: " + INTENT_ACTION_CONTENT_POPUP_ACTIIVTY);
        Logger.log("" + "INTENT_ACTION_MAIN_ACTIIVTY :: " + INTENT_ACTION_MAIN_ACTIIVTY);

        // Must run before the topic subscription below, which reads mAppContext through
        // getAppContext.
        initialize();


        // Subscribes to one fixed topic and one topic named after the package; the listeners only
        // log, and any exception is swallowed so that startup goes on.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("CNRS_ALL").addOnCompleteListener(
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });

            FirebaseMessaging.getInstance().subscribeToTopic(getAppContext().getPackageName()).addOnCompleteListener(
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                            if (task.isSuccessful()) {
                                Logger.debug("DEVLOG", "taskSuccess");
                            } else {
                                Logger.debug("DEVLOG", "taskSuccess");
                            }

                        }
                    });
            Logger.info("DEVLOG", "task : $h");
        } catch (Exception ignored) {
        }
        // Created with no config, so loading and showing are false and pendingKeys stays null
        // until setConfig and buildAdmobKeys run.
        appOpenAdManager = new AppOpenAdManager();


        // REMOTE CONFIG
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
            // fetchAndActivate is asynchronous and not awaited, so getString below reads the
            // values already active, not the result of this fetch.
            remoteConfig.fetchAndActivate();

            String rcSettings = remoteConfig.getString("default_settings");
            Logger.debug("DEVLOG", "RC SETTINGS :: " + rcSettings);
            // fromJson can return null, hence the second check; malformed JSON throws and the
            // catch below logs it without stopping onCreate.
            if (rcSettings != null) {
                Gson gson = new Gson();

                RemoteSettings settings = gson.fromJson(rcSettings, RemoteSettings.class);
                if (settings != null) {
                    PreferenceStore.putString("KEY_NOTI_COLORS_LIST", settings.notiColors);
                    PreferenceStore.putInt("KEY_REVIEW_POPUP_ITEM_LIMIT", settings.reviewPopupItemLimit);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * On API 26 and up, deletes every notification channel whose id is not one of the three kept
     * ids, so any other channel is removed at each start; each delete has its own try so one
     * failure does not stop the loop.
     */
    private void initialize() {
        mAppContext = getApplicationContext();
        mBaseAppManager = new AppManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = NotificationManagerCompat.from(this).getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (!channel.getId().equals("HUVLE_NOTI_ID") && !channel.getId().equals(SERVICE_CHANNEL_ID) && !channel.getId().equals(RECEIVE_CHANNEL_ID)) {
                    try {
                        NotificationManagerCompat.from(this).deleteNotificationChannel(channel.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Created, started and resumed all overwrite currentActivity, while the other events do
     * nothing, so the field follows the most recent of those three events across all activities.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }


        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }
    };

    /**
     * Has no effect until showAdIfAvailable has run once, because refreshAd returns while
     * pendingKeys is null.
     */
    public void refreshOpenAd(Context context) {
        appOpenAdManager.refreshAd(context);
    }

    /**
     * Logs only when AdController reports event logging enabled; for example openWhat "onAdLoaded"
     * and unit key "open1" give the event name "appopen_onAdLoaded_open1", with the package name
     * as the PACKAGE parameter.
     */
    public void sendEventLog(String openUnit, String openWhat) {
        if (AdController.instance.isEventLogEnabled()) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getAppContext());
            Bundle params = new Bundle();
            params.putString("PACKAGE", getAppContext().getPackageName());
            String eventStr = "appopen_" + openWhat + "_" + openUnit;
            firebaseAnalytics.logEvent(eventStr, params);
        }
    }

    /**
     * showAd calls this at once when it shows no ad, or after the shown ad is dismissed or fails
     * to show, but not when the ad appears.
     */
    public interface AdFinishListener {

        void onFinished();
    }

    /**
     * In this class UnitStatus carries -1 with an empty key here, 1 on load, 0 on a load or show
     * failure and 2 on show; setConfig must come before showAd because showAd rebuilds the queue
     * from the new keys.
     */
    public void showAdIfAvailable(Activity activity, final AdFinishListener listener, AdConfig.AdConfigSource config) {
        EventBus.getDefault().post(new UnitStatus("", -1));
        appOpenAdManager.setConfig(config);
        appOpenAdManager.showAd(activity, listener);
    }

    /**
     * Utility class for managing AppOpenAd objects.
     */
    public class AppOpenAdManager {
        /**
         * Set only by setConfig, and read by buildAdmobKeys and getAdUnitId.
         */
        public AdConfig.AdConfigSource adConfig;

        /**
         * Constructor.
         */
        public AppOpenAdManager() {
        }

        /**
         * Comma-split of the config's open unit keys, so "a,b" gives ["a","b"], in the order the
         * queue will try them.
         */
        public String[] adUnitKeys;

        // admob ad key만 pending List에 넣는다..
        public Queue<String> pendingKeys;

        /**
         * loading blocks a second load while a request is in flight; showing is set just before
         * show and cleared only on dismissal or show failure.
         */
        public boolean loading = false;
        public boolean showing = false;

        /**
         * @return true if an ad is loaded and the last load is less than 4 hours old.
         */
        public final Boolean isAdAvailable() {
            // appOpenAd is not persisted but the load time is, so after a restart this is false
            // until a new ad loads.
            return appOpenAd != null && wasLoadedWithin(4L);
        }

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         *
         * @param numHours The number of hours that an ad is valid for.
         * @return true if the last ad load is less than numHours old.
         */
        public final Boolean wasLoadedWithin(long numHours) {
            // A missing key reads as 0, so elapsed time is the whole epoch time and the check is
            // false; for numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms.
            long loadedTime = PreferenceStore.getLong("APP_OPEN_LOADED", 0L);
            return (new Date().getTime() - loadedTime) < numHours * 3600000L;
        }

        public void setConfig(AdConfig.AdConfigSource adConfig) {
            this.adConfig = adConfig;
            // Replacing the keys does not touch pendingKeys; the next buildAdmobKeys call rebuilds
            // it.
            this.adUnitKeys = adConfig.getOpenUnitKeys().split(",");
        }

        /**
         * Rebuilds the queue by repeating the enabled "admob" keys retryCount times in key order,
         * so keys [a,b,c] with b disabled and retryCount 2 give a,c,a,c; every key must exist in
         * getUnits or unit.isEnabled throws.
         */
        public void buildAdmobKeys() {
            if (adUnitKeys != null && adUnitKeys.length > 0) { // 오픈 유닛 아이디가 있는경우에만..
                Queue<String> pending = new LinkedList<>();
                int retryCount = adConfig.getRetryCount();
                // A zero or negative retry count still gives one round, so enabled keys always
                // reach the queue.
                if (retryCount < 1) retryCount = 1;


                for (int round = 0; round < retryCount; round++) {
                    for (int i = 0; i < adUnitKeys.length; i++) {
                        AdConfig.AdUnitInfo unit = adConfig.getUnits().get(adUnitKeys[i]);
                        if (unit.isEnabled()) {
                            if (unit.getPlatform().equals("admob")) {
                                pending.add(adUnitKeys[i]);
                            }
                        }
                    }
                }
                // A new list replaces the old queue, dropping any keys not yet tried.
                pendingKeys = pending;
            }
        }

        /**
         * Held from onAdLoaded until the shown ad is dismissed or fails to show.
         */
        public AppOpenAd appOpenAd = null;

        /**
         * Returns null when the unit's ad info has no entry for infoKey, which loadAd treats as a
         * cue to skip to the next queued key.
         */
        public String getAdUnitId(String unit_key, String infoKey) {
            Map<String, String> addinfo = adConfig.getUnits().get(unit_key).getAdInfo();
            String OPEN_AD_KEY = addinfo.get(infoKey);

            Logger.debug(LOG_TAG, "OPEN_AD_KEY :: " + OPEN_AD_KEY);

            return OPEN_AD_KEY;
        }

        /**
         * Only preloads, never shows: it skips while an ad is showing, rebuilds the queue, then
         * starts with the first key when no fresh ad is held.
         */
        public void refreshAd(Context context) {
            if (pendingKeys == null) {

            } else {
                // Do not load ad if there is an unused ad or one is already loading.
                if (showing) {
                    Logger.debug(LOG_TAG, "The app open ad is already showing.");
                    return;
                } else {
                    buildAdmobKeys();
                    if (pendingKeys.size() == 0) {
                        Logger.debug(LOG_TAG, "The app open ad is null");
                        return;
                    }
                    if (!isAdAvailable()) {
                        Logger.debug(LOG_TAG, "The app open ad is not ready yet.");
                        String unit_key = pendingKeys.poll();
                        String unit_id = getAdUnitId(unit_key, "ad_unit_id");
                        loadAd(context, unit_key, unit_id);
                    }
                }
            }
        }

        /**
         * With queue a,c,a,c and a polled first, repeated failures try c, a and c in turn before
         * stopping, so each key gets retryCount attempts per build.
         */
        public void loadAd(Context context, final String unit_key, String unit_id) {
            // Do not load ad if there is an unused ad or one is already loading.

            Logger.debug(LOG_TAG, "loadAd    " + unit_id);

            if (loading || isAdAvailable()) {
                Logger.debug(LOG_TAG, "isLoadingAd");
                return;
            }

            // A missing unit id moves straight on to the next queued key until one has an id or
            // the queue is empty.
            if (unit_id == null) {
                if (pendingKeys.size() > 0) {
                    String nextKey = pendingKeys.poll();
                    loadAd(context, nextKey, getAdUnitId(nextKey, "ad_unit_id"));
                }
                return;
            }

            // Set before the async request so calls to refreshAd or showAd during the request stop
            // at the check above.
            loading = true;

            AdRequest request = new AdRequest.Builder().build();

            AppOpenAd.load(
                    context, unit_id, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            appOpenAd = ad;
                            loading = false;
                            // The load time feeds wasLoadedWithin, and the unit key is stored
                            // because the show callbacks do not get unit_key and read it back from
                            // here.
                            PreferenceStore.putLong("APP_OPEN_LOADED", new Date().getTime());
                            Logger.debug(LOG_TAG, "onAdLoaded.");
                            sendEventLog(unit_key, "onAdLoaded");
                            PreferenceStore.putString("KEY_LOADED_OPEN_AD", unit_key);
                            EventBus.getDefault().post(new UnitStatus(unit_key, 1));
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            loading = false;
                            Logger.debug(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                            sendEventLog(unit_key, "onAdFailedToLoad");
                            EventBus.getDefault().post(new UnitStatus(unit_key, 0));
                            // On failure the next queued key is tried at once, after loading was
                            // cleared so the guard above lets it through.
                            if (pendingKeys.size() > 0) {
                                String nextKey = pendingKeys.poll();
                                loadAd(context, nextKey, getAdUnitId(nextKey, "ad_unit_id"));
                            }
                        }
                    });

        }

        /** Show the ad if one isn't already showing. */
        public void showAd(Activity activity, final @NonNull  AdFinishListener listener) {
            // This return and the empty-queue return below call the listener at once, so the
            // caller is not held up.
            if (showing) {
                // The listener runs right away, so the caller goes on while the current ad stays
                // on screen.
                Logger.debug(LOG_TAG, "The app open ad is already showing.");
                listener.onFinished();
                return;
            } else {
                // The queue is rebuilt on every call, so a config passed in through setConfig
                // takes effect here.
                buildAdmobKeys();
                if (pendingKeys.size() == 0) {
                    Logger.debug(LOG_TAG, "The app open ad is null");
                    listener.onFinished();
                    return;
                }

                // If the app open ad is not available yet, invoke the callback then load the ad.
                if (! isAdAvailable()) {
                    Logger.debug(LOG_TAG, "The app open ad is not ready yet.");
                    // The caller is released first, then the load starts so that a later showAd
                    // can find a ready ad.
                    listener.onFinished();
                    String nextKey = pendingKeys.poll();
                    loadAd(activity, nextKey, getAdUnitId(nextKey, "ad_unit_id"));
                    return;
                }

                Logger.debug(LOG_TAG, "Will show ad.");
                // The callback is attached before show so no show event is missed.
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                showing = false;
                                Logger.debug(LOG_TAG, "onAdDismissedFullScreenContent.");
                                listener.onFinished();
                                // After the listener runs, the queue is rebuilt and the next ad is
                                // preloaded right away.
                                buildAdmobKeys();
                                String nextKey = pendingKeys.poll();
                                loadAd(activity, nextKey, getAdUnitId(nextKey, "ad_unit_id"));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                appOpenAd = null;
                                showing = false;
                                Logger.debug(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                // Reads the unit key that onAdLoaded stored, since this callback
                                // does not get it.
                                String open_key = PreferenceStore.getString("KEY_LOADED_OPEN_AD", "");
                                sendEventLog(open_key, "onShowFail");
                                EventBus.getDefault().post(new UnitStatus(open_key, 0));
                                listener.onFinished();
                                buildAdmobKeys();
                                String nextKey = pendingKeys.poll();
                                loadAd(activity, nextKey, getAdUnitId(nextKey, "ad_unit_id"));
                            }


                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Logger.debug(LOG_TAG, "onAdShowedFullScreenContent.");
                                // The listener is not called here; the caller is released only on
                                // dismissal or show failure.
                                String open_key = PreferenceStore.getString("KEY_LOADED_OPEN_AD", "");
                                sendEventLog(open_key, "onShow");
                                EventBus.getDefault().post(new UnitStatus(open_key, 2));

                            }


                        });
                // Set before show so any showAd or refreshAd call made while the ad is up returns
                // early.
                showing = true;
                appOpenAd.show(activity);
            }
        }
      }
}
