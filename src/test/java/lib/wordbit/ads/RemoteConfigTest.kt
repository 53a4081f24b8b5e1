package lib.wordbit.ads

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import lib.page.core.BaseApplication
import lib.page.core.BaseApplication2
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import unnamed.PreferenceStore

/** J21: the remote config's default settings and app config, and the events logged while ads are on. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    companion object {
        // Set before the application starts, as a config fetched on an earlier launch is.
        @JvmStatic @BeforeClass
        fun configure() = useRemoteConfig(AD_CONFIG)

        @JvmStatic @AfterClass
        fun unconfigure() = useRemoteConfig(null)
    }

    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    @Test
    fun configReachesPreferencesAndEventsAreLoggedOnlyWhileAdsAreOn() {
        assertEquals("#112233,#445566", PreferenceStore.getString("KEY_NOTI_COLORS_LIST", null))
        assertEquals(7, PreferenceStore.getInt("KEY_REVIEW_POPUP_ITEM_LIMIT", 0))
        val events = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext<BaseApplication>()).events
        events.clear()

        val screen = startScreen(screens)
        assertTrue(BaseApplication2.flagWriteHistory)
        screen.getOpenAD()
        ShadowLooper.idleMainLooper()
        screen.showInterstitialAdInstant(null, "close_setting")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("appopen_onAdLoaded_u1", "load_native_it_close_setting"), events.map { it.first })

        // An app config without an ad model leaves ads, and event logging, off.
        useRemoteConfig(AD_CONFIG.replace("\"preAdModel\"", "\"unusedModel\""))
        startScreen(screens).showInterstitialAdInstant(null, "close_setting")
        ShadowLooper.idleMainLooper()
        assertEquals(2, events.size)
    }
}
