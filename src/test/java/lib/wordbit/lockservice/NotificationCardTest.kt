/*
 * Tests the lock-screen service's word card by starting ScreenService the way the lock-screen
 * stack asks for it and reading its foreground notification. The service intent is taken from the
 * start request recorded on the application, so ActivityStack.startLockScreen must run first. Each
 * card is inflated from the notification's expanded remote views into a plain FrameLayout, so its
 * TextViews can be read and its buttons clicked as if in the shade. Learn levels set through
 * CategoryItems decide which item the card shows, and taps are checked through the next activity
 * the application records as started.
 */
package lib.wordbit.lockservice

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import lib.page.core.BaseApplication
import lib.page.core.BaseApplication2
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.ActivityStack
import unnamed.CategoryItems
import unnamed.ItemRepository
import unnamed.NotificationHelper

/** J17: the word card that the lock-screen service keeps in the notification shade. */
@RunWith(RobolectricTestRunner::class)
class NotificationCardTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    /**
     * searchItems can return more than the exact word, so first keeps only the item whose content
     * matches exactly; it throws NoSuchElementException when none does.
     */
    private fun item(content: String): Item3 = ItemRepository.searchItems(content).first { it.content == content }

    /** As the main screen starts it; the card is the service's foreground notification. */
    private fun startService(): Notification {
        ActivityStack.startLockScreen()
        // create and then startCommand run the service's start path, which posts the card as its
        // foreground notification.
        val service = Robolectric.buildService(ScreenService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        return shadowOf(service).lastForegroundNotification
    }

    /**
     * Each call inflates a fresh view tree from the remote views; clicks on it fire the
     * PendingIntents the card set on its views.
     */
    private fun shown(notification: Notification): View = notification.bigContentView.apply(app, FrameLayout(app))

    private fun text(card: View, id: Int) = card.findViewById<TextView>(id).text.toString()

    @Test
    fun showsAnItemToReviewNextChangesItAndATapOpensItsPopup() {
        val apple = item("apple")
        // With apple at learn level 1 the card is expected to show apple and its meaning.
        CategoryItems.setLearnLevel(apple, 1)
        val card = shown(startService())
        assertEquals("apple", text(card, R.id.text_main_content))
        assertEquals(apple.data.meaning, text(card, R.id.text_mean))

        // Raising apple to 3 and putting banana at 2 makes banana the item expected after the next
        // button.
        CategoryItems.setLearnLevel(apple, 3)
        val banana = item("banana")
        CategoryItems.setLearnLevel(banana, 2)
        card.findViewById<View>(R.id.button_next).performClick()
        // The next press is handled through the main looper, so it is idled before the reposted
        // card is read.
        ShadowLooper.idleMainLooper()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The card is reposted under NotificationHelper's id, so the updated one is fetched from
        // NotificationManager rather than from the service's recorded foreground notification.
        val next = shown(shadowOf(manager).getNotification(NotificationHelper.getNotificationId()))
        assertEquals("banana", text(next, R.id.text_main_content))

        next.findViewById<View>(R.id.container_noti_review).performClick()
        val popup = shadowOf(app).nextStartedActivity
        assertEquals(BaseApplication2.INTENT_ACTION_CONTENT_POPUP_ACTIIVTY, popup.action)
        assertEquals(banana.id, popup.getIntExtra("item_id", 0))
        // No other app may fill in the tap's intent.
        val tap = PendingIntent.getActivity(app, 1, Intent(BaseApplication2.INTENT_ACTION_CONTENT_POPUP_ACTIIVTY), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        assertTrue(tap != null && shadowOf(tap).isImmutable)
    }

    @Test
    fun withNothingToReviewATapOpensTheMainScreen() {
        // No learn level is set in this test, so the card is expected to hide the review layout
        // and show the nothing-to-review one.
        val card = shown(startService())
        assertEquals(View.GONE, card.findViewById<View>(R.id.layout_reivew).visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.layout_nothing_reivew).visibility)
        card.findViewById<View>(R.id.container_noti_review).performClick()
        assertEquals(BaseApplication2.INTENT_ACTION_MAIN_ACTIIVTY, shadowOf(app).nextStartedActivity.action)
    }
}
