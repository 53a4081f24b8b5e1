/*
 * Opens the word screen, searches "ban" in its drawer, and follows the first result into
 * ContentPopupActivity, built from the intent the word screen started. The popup takes a list of
 * ids and walks it with prev and next. Its bookmark button toggles the shown item's favourite.
 * Close finishes with ActivityStack.REQUEST_ITEM_POPUP as the result code, which the test hands
 * back to the word screen by hand. The second test builds the popup intent itself to check prev
 * from an item that is not in the list.
 */
package lib.wordbit.editedlist

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import lib.page.core.BaseApplication
import lib.page.core.BaseApplication2
import lib.wordbit.MainActivity2
import lib.wordbit.R
import lib.wordbit.search.AutoCompleteView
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
import unnamed.CategorySelection
import java.util.concurrent.TimeUnit

/** J10: the item popup as a search result on the word screen opens it: the item, prev / next through the results, bookmark, close. */
@RunWith(RobolectricTestRunner::class)
class ItemPopupTest {
    @Test
    fun showsTheItemWalksTheResultsTogglesTheBookmarkAndCloses() {
        try {
            WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        } catch (e: IllegalStateException) {
        }
        CategorySelection.setTutorialSeen(true)
        ActivityStack.openMainScreen()
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val main = Robolectric.buildActivity(MainActivity2::class.java, shadowOf(app).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        main.get().findViewById<View>(R.id.action_bar).findViewById<View>(R.id.button_search).performClick()
        val drawerLayout = main.get().findViewById<DrawerLayout>(R.id.layout_drawer_layout)
        // The drawer opens by animation on a paused clock. Forty 16 ms steps, about 640 ms, each
        // followed by computeScroll, let it reach the open state.
        repeat(40) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); drawerLayout.computeScroll() }
        val drawer = main.get().findViewById<View>(R.id.container_search)
        drawer.findViewById<AutoCompleteView>(R.id.view_auto_search).setText("ban")
        drawer.findViewById<View>(R.id.button_search).performClick()
        val results = drawer.findViewById<RecyclerView>(R.id.list_search_result)
        val end = System.currentTimeMillis() + 30000
        // The search finishes off the main thread, so the looper is drained for up to 30 seconds
        // until the adapter holds exactly two results.
        while (results.adapter?.itemCount != 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // Measuring and laying out the list at 480 by 4000 pixels creates its row views, so the
        // first row can be clicked.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        results.layout(0, 0, 480, 4000)
        results.getChildAt(0).performClick()

        val intent = shadowOf(main.get()).nextStartedActivity
        val popup = Robolectric.buildActivity(ContentPopupActivity::class.java, intent).setup().get()
        fun <T : View> v(id: Int): T = popup.findViewById(id)
        fun shown() = v<TextView>(R.id.text_word).text.toString()

        assertEquals("Search result", v<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, v<View>(R.id.container_word).visibility)
        assertEquals("banana", shown())
        // On the first entry, prev is hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, v<View>(R.id.button_prev).visibility)

        v<View>(R.id.button_next).performClick()
        assertEquals("bandana", shown())
        // bandana is the second and last entry, so next hides.
        assertEquals(View.INVISIBLE, v<View>(R.id.button_next).visibility)
        v<View>(R.id.button_prev).performClick()
        assertEquals("banana", shown())

        // The list extra holds the result ids in order; its first entry is banana, the item shown
        // again after prev.
        val id = intent.getIntegerArrayListExtra("list")!![0]
        // The favourite state is read before the click, so the check holds whether or not the item
        // started as a favourite.
        val was = CategoryItems.isFavorite(app, id)
        v<View>(R.id.button_favorite).performClick()
        assertEquals(!was, CategoryItems.isFavorite(app, id))
        assertEquals(!was, v<View>(R.id.button_favorite).isSelected)

        v<View>(R.id.button_close).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(popup.isFinishing)
        assertEquals(ActivityStack.REQUEST_ITEM_POPUP, shadowOf(popup).resultCode)

        // Back on the word screen the drawer stays open.
        main.pause()
        // The result is delivered between pause and resume, the order in which a paused activity
        // receives results.
        shadowOf(main.get()).receiveResult(intent, shadowOf(popup).resultCode, null)
        main.resume()
        repeat(40) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); drawerLayout.computeScroll() }
        assertTrue(drawerLayout.isDrawerOpen(drawer.parent as View))

        // The notification's tap opens the review popup.
        val review = app.packageManager.resolveActivity(Intent(BaseApplication2.INTENT_ACTION_CONTENT_POPUP_ACTIIVTY), 0)
        assertEquals(ReviewPopupActivity::class.java.name, review!!.activityInfo.name)
    }

    @Test
    fun prevFromAnItemOutsideTheListGoesToItsLastEntry() {
        // Item 1 is not in the list [2, 4], so prev from it goes to the list's last id, 4, which
        // shows bandana.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ContentPopupActivity::class.java)
            .putExtra("list", arrayListOf(2, 4)).putExtra("item_id", 1)
        val popup = Robolectric.buildActivity(ContentPopupActivity::class.java, intent).setup().get()
        assertEquals("apple", popup.findViewById<TextView>(R.id.text_word).text.toString())
        popup.findViewById<View>(R.id.button_prev).performClick()
        assertEquals("bandana", popup.findViewById<TextView>(R.id.text_word).text.toString())
    }
}
