/*
 * Checks a screen's ad paths against a remote config that is passed in through a system property
 * naming a temp JSON file. startScreen builds the tutorial activity and adds the container_banner
 * layout between create and start. It then runs the rest of the lifecycle and records the
 * controller in a list shared with tearDown, which destroys each screen and clears the property.
 * Listener records which AdDialog callback fired. The tests read results from the view tree,
 * Robolectric's latest dialog, the log shadow and the fragment tagged ADMOB_NATIVE, idling the
 * main looper after each call that posts work.
 */
package lib.wordbit.ads

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import lib.page.core.ad.nativead.AdDialog
import lib.wordbit.R
import lib.wordbit.tutorial.TutorialActivity2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The remote config the stand-in answers from: an app config naming a banner and an open-ad config. */
const val AD_CONFIG = """{
  "lib_wordbit": {"adTime": 60000, "flagWriteHistory": true,
    "preAdModel": {"unit": "ucfunnel", "settings": {"ucfunnel_adunit_id": "banner-1"}}},
  "wordbit_open_ad": {
    "openConfig": {"adUnitId": "open", "openUnitKeys": "u1",
      "units": {"u1": {"isEnabled": true, "platform": "admob", "adInfo": {"ad_unit_id": "open-1"}}}},
    "interstitialConfig": {"adActions": "close_setting", "defaultTimeMillis": 3000,
      "adUnits": {"close_setting": {"network": "admob", "enabled": true, "timeMillis": -1, "extras": {"ad_unit_id": "native-1"}}}}},
  "default_settings": {"notiColors": "#112233,#445566", "reviewPopupItemLimit": 7}
}"""

/**
 * A null clears the property, so later code sees no config. Any other value is written to a new
 * temp file, deleted on JVM exit, whose path becomes the property.
 */
fun useRemoteConfig(json: String?) {
    if (json == null) System.clearProperty("wordbit.remoteConfig")
    else System.setProperty("wordbit.remoteConfig", File.createTempFile("remote", ".json").apply { writeText(json); deleteOnExit() }.path)
}

/** Starts a BaseActivity2 screen with the ad area of container_banner in it, as the main and settings screens have. */
fun startScreen(screens: MutableList<ActivityController<*>>): TutorialActivity2 {
    // The banner layout goes in after create but before start, so it is already in the view tree
    // when start, postCreate and resume run.
    val controller = Robolectric.buildActivity(TutorialActivity2::class.java).create()
    val activity = controller.get()
    activity.addContentView(activity.layoutInflater.inflate(R.layout.container_banner, null), ViewGroup.LayoutParams(-1, -2))
    controller.start().postCreate(null).resume().visible()
    ShadowLooper.idleMainLooper()
    // Recording the controller is what lets tearDown pause, stop and destroy every screen a test
    // opened.
    screens.add(controller)
    return activity
}

/**
 * Both flags start false and are only ever set by the matching callback, so a test reads them
 * after the call or after idling.
 */
class Listener : AdDialog.AdListener {
    var failed = false
    var dismissed = false
    override fun onFail() { failed = true }
    override fun onDismiss() { dismissed = true }
}

/** J20: app-open ad, the native interstitial at configured actions and the banner, all from the remote config. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        // Each controller recorded by startScreen goes through pause, stop and destroy, in that
        // order.
        screens.forEach { it.pause().stop().destroy() }
        useRemoteConfig(null)
    }

    @Test
    fun configuredAdsShowOnTheScreens() {
        useRemoteConfig(AD_CONFIG)
        val first = startScreen(screens)
        val container = first.findViewById<ViewGroup>(R.id.ad_container)
        val banner = container.getChildAt(0) as ViewGroup
        // The class is checked by name, which shows that the preAdModel unit in AD_CONFIG picked
        // the banner view.
        assertEquals("com.ucfunnel.ucx.UcxView", banner.javaClass.name)
        assertEquals("Ad", (banner.getChildAt(0) as TextView).text.toString())

        // The first start loads the app-open ad; the next start shows it, and closing it preloads again.
        first.getOpenAD()
        ShadowLooper.idleMainLooper()
        // The first call only loads, so after idling no dialog has been shown yet.
        assertNull(ShadowDialog.getLatestDialog())
        // A second screen's call finds the loaded ad and shows it as a dialog.
        startScreen(screens).getOpenAD()
        val openAd = ShadowDialog.getLatestDialog()
        assertTrue(openAd.isShowing)
        // Asked again while it shows, it lets the caller go on at once.
        ShadowLog.clear()
        first.getOpenAD()
        assertTrue(ShadowLog.getLogsForTag("JHCHOI").any { it.msg == "onShowAdComplete" })
        openAd.dismiss()
        ShadowLooper.idleMainLooper()
        val third = startScreen(screens)
        third.getOpenAD()
        // Dismissing the first ad starts a new load, so the third screen shows a new dialog
        // object, not the old one.
        assertTrue(ShadowDialog.getLatestDialog() !== openAd && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        val listener = Listener()
        // close_setting is the action listed in adActions, with an admob unit, so this call yields
        // the ADMOB_NATIVE fragment.
        third.showInterstitialAdInstant(listener, "close_setting")
        ShadowLooper.idleMainLooper()
        val dialog = third.supportFragmentManager.findFragmentByTag("ADMOB_NATIVE") as AdDialog
        val close = dialog.requireView().findViewById<View>(R.id.progress_close_btn)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.progress_time).visibility)
        assertEquals(View.GONE, close.visibility)
        // Idling 3100 ms moves the clock just past the 3000 ms of defaultTimeMillis in AD_CONFIG;
        // before that, only the timer is visible and the close button stays hidden.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(listener.dismissed)

        val other = Listener()
        // open_search is not in adActions, so the listener's failed flag is set at once, without
        // any idling.
        third.showInterstitialAdInstant(other, "open_search")
        assertTrue(other.failed)
    }

    @Test
    fun anAdPieBannerReloadsInPlaceAndAnAdDialogClosesWhenItsScreenIsRecreated() {
        // adTime 60000 becomes 0, and the banner model becomes adpie_n with a media and a slot id.
        // The replaced text must match AD_CONFIG exactly; otherwise the config stays unchanged.
        useRemoteConfig(AD_CONFIG.replace("60000", "0").replace(""""unit": "ucfunnel", "settings": {"ucfunnel_adunit_id": "banner-1"}""",
            """"unit": "adpie_n", "settings": {"adpie_media_id": "media-1", "adpie_native_slot_id": "slot-1"}"""))
        val screen = startScreen(screens)
        screens.last().pause().resume()
        ShadowLooper.idleMainLooper()
        val banner = screen.findViewById<ViewGroup>(R.id.ad_container).getChildAt(0) as ViewGroup
        // Exactly one NativeAdView after the pause and resume means the reload replaced the ad in
        // the same container instead of adding a second one.
        assertEquals(1, (0 until banner.childCount).count { banner.getChildAt(it) is NativeAdView })

        screen.showInterstitialAdInstant(Listener(), "close_setting")
        ShadowLooper.idleMainLooper()
        // Recreated as before Android 9, which saves the state before onStop closes the dialog.
        val state = Bundle()
        // The controller is taken out of the list so that tearDown does not destroy it a second
        // time; its saved Bundle then feeds the new activity.
        screens.removeAt(screens.size - 1).pause().saveInstanceState(state).stop().destroy()
        val restored = Robolectric.buildActivity(TutorialActivity2::class.java).create(state).start().resume()
        screens.add(restored)
        ShadowLooper.idleMainLooper()
        // No ADMOB_NATIVE fragment on the restored screen means the dialog was not brought back
        // from the saved state.
        assertNull(restored.get().supportFragmentManager.findFragmentByTag("ADMOB_NATIVE"))
    }

    @Test
    fun withoutConfigTheScreenShowsNoAd() {
        // No property is set here, which is the state each tearDown leaves behind.
        val screen = startScreen(screens)
        assertEquals(0, screen.findViewById<ViewGroup>(R.id.ad_container).childCount)
        screen.getOpenAD()
        ShadowLooper.idleMainLooper()
        assertNull(ShadowDialog.getLatestDialog())
        val listener = Listener()
        screen.showInterstitialAdInstant(listener, "close_setting")
        // failed is set without any idling, and dismissed never changes.
        assertTrue(listener.failed)
        assertFalse(listener.dismissed)
    }
}
