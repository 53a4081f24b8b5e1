/*
 * Tests the search drawer, either inside MainActivity2 opened through ActivityStack or as
 * SearchDrawerFragment alone in a bare activity. root is the drawer's view, and the v helper finds
 * views under it, so root must be set before v or waitFor is used. Searches finish asynchronously,
 * so waitFor polls a condition while idling the main looper, and texts forces a layout of a
 * RecyclerView so its rows exist to read. Tests cover suggestions, results, the empty result,
 * history, paging on scroll and the numbering of long meanings.
 */
package lib.wordbit.search

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import lib.page.core.BaseApplication
import lib.wordbit.MainActivity2
import lib.wordbit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.ActivityStack
import unnamed.CategorySelection
import unnamed.ItemRepository

/** J9: the search drawer of the word screen: suggestions, results, no result, history, a result opens the popup. */
@RunWith(RobolectricTestRunner::class)
class SearchDrawerTest {
    private lateinit var root: View

    /**
     * The view type is inferred at the call site and not checked here, so a wrong type fails where
     * the view is used.
     */
    private fun <T : View> v(id: Int): T = root.findViewById(id)

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!what()) {
            // On timeout the message lists the visibility of the history, suggestion, result and
            // nothing panels (0 visible, 4 invisible, 8 gone).
            check(System.currentTimeMillis() < end) { "timed out " + listOf(R.id.layout_history, R.id.layout_search_auto, R.id.layout_search_result, R.id.layout_search_result_nothing).map { v<View>(it).visibility } }
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        // An exact 480 by 4000 pixel measure and layout makes the list bind as many rows as fit,
        // since nothing is drawn; rows below 4000 px are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Before
    fun firstRunDone() {
        // The library's startup initializer, which Robolectric does not run.
        try {
            WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        } catch (e: IllegalStateException) {
        }
        CategorySelection.setTutorialSeen(true)
    }

    @Test
    fun searchesSuggestsKeepsHistoryAndOpensTheItemPopup() {
        // The word screen as the lock screen opens it; its action bar's search button opens the drawer.
        ActivityStack.openMainScreen()
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val activity = Robolectric.buildActivity(MainActivity2::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.action_bar).findViewById<View>(R.id.button_search).performClick()
        val drawerLayout = activity.findViewById<DrawerLayout>(R.id.layout_drawer_layout)
        // Runs the drawer's slide, which the view's drawing would run.
        repeat(40) { ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS); drawerLayout.computeScroll() }
        root = activity.findViewById(R.id.container_search)
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START))
        assertEquals(View.VISIBLE, v<View>(R.id.layout_history).visibility)

        val field = v<AutoCompleteView>(R.id.view_auto_search)
        field.setText("ban")
        waitFor { v<View>(R.id.layout_search_auto).visibility == View.VISIBLE }
        // Suggestions show each word split into syllables with middle dots.
        assertEquals(listOf("ba·na·na", "ban·dan·a"), texts(v(R.id.list_search_auto), R.id.text_content))

        v<View>(R.id.button_search).performClick()
        waitFor { v<View>(R.id.layout_search_result).visibility == View.VISIBLE }
        assertEquals("Total 2", v<TextView>(R.id.text_search_total_count).text.toString())
        val results = v<RecyclerView>(R.id.list_search_result)
        assertEquals(listOf("ba·na·na", "ban·dan·a"), texts(results, R.id.text_content))

        field.setText("zzz")
        v<View>(R.id.button_search).performClick()
        waitFor { v<View>(R.id.layout_search_result_nothing).visibility == View.VISIBLE }
        assertTrue(v<TextView>(R.id.text_search_result_nothing).text.contains("zzz"))

        val history = v<RecyclerView>(R.id.list_history)
        // History lists the newest search first: "zzz" before "ban".
        assertEquals(listOf("zzz", "ban"), texts(history, R.id.text_item))
        // The icon on a history row removes only that entry.
        history.getChildAt(0).findViewById<View>(R.id.icon_item).performClick()
        assertEquals(listOf("ban"), texts(history, R.id.text_item))

        // Lays the result list out again so its second row is bound before it is clicked.
        texts(results, R.id.text_content)
        results.getChildAt(1).performClick()
        val popup = shadowOf(activity).nextStartedActivity
        assertEquals("lib.wordbit.editedlist.ContentPopupActivity", popup.component!!.className)
        // The popup gets the ids of the whole result list, both results here, not only the clicked
        // one.
        assertEquals(2, popup.getIntegerArrayListExtra("list")!!.size)

        v<View>(R.id.button_delete_all).performClick()
        assertEquals(0, history.adapter!!.itemCount)
    }

    /** The drawer on its own, searching by meaning. */
    private fun searchByMeaning(word: String): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val drawer = SearchDrawerFragment_.builder().build()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, drawer).commitNow()
        // requireView succeeds because commitNow has already created the fragment's view.
        root = drawer.requireView()
        // Switches to the meaning tab before the word is typed, so the search runs over meanings.
        drawer.onClickTabMean()
        v<AutoCompleteView>(R.id.view_auto_search).setText(word)
        v<View>(R.id.button_search).performClick()
        return v(R.id.list_search_result)
    }

    @Test
    fun searchesByMeaningPageByPageOnScroll() {
        // The total comes from the repository directly and must exceed 20 so a second page exists.
        val total = ItemRepository.searchItemsByMeaning("e").size
        assertTrue(total > 20)
        val results = searchByMeaning("e")
        // The first page holds 20 results and the more label shows the rest: a total of 45 would
        // give "25 more".
        waitFor { results.adapter!!.itemCount == 20 }
        assertEquals("Total $total", v<TextView>(R.id.text_search_total_count).text.toString())
        assertEquals("${total - 20} more", v<TextView>(R.id.text_result_more).text.toString())
        assertTrue(results.getChildAt(0).findViewById<TextView>(R.id.text_mean).text.startsWith("①"))

        // Scrolling far past the end loads the remaining results until the count equals the total,
        // and the more label is then hidden.
        results.scrollBy(0, 100000)
        waitFor { results.adapter!!.itemCount == total }
        assertEquals(View.GONE, v<View>(R.id.text_result_more).visibility)
    }

    @Test
    fun aMeaningOfMoreThanNinePartsIsNumberedThrough() {
        val meaning = "a round fruit with red or green skin"
        val parts = "fruit,red,green,round,sweet,crisp,tree,pie,juice,cider"
        // Rewrites apple's stored data by plain text replacement in SQL; the finally block swaps
        // it back so later tests see the original meaning.
        fun setMeaning(from: String, to: String) = ItemRepository.database.writableDatabase
            .execSQL("UPDATE items SET data = replace(data, ?, ?) WHERE content = ?", arrayOf(from, to, "apple"))
        setMeaning(meaning, parts)
        try {
            val results = searchByMeaning("cider")
            waitFor { results.adapter!!.itemCount == 1 }
            // Ten comma-separated parts are numbered ① to ⑨ and then "(10)", so the last part ends
            // "⑨ juice (10) cider".
            assertTrue(texts(results, R.id.text_mean).single().endsWith("⑨ juice (10) cider"))
        } finally {
            setMeaning(parts, meaning)
        }
    }
}
