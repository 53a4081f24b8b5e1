/*
 * Drives the tutorial screen from its first page to its last under Robolectric. It clicks next and
 * drains the main looper after each click, so the page change and the button visibility updates
 * run before the next click. It then finds the page fragment whose end button is showing and
 * clicks it. Reading CategorySelection before and after that click ties the seen flag to the end
 * button, and the application shadow's next started activity shows which screen the tutorial
 * opens.
 */
package lib.wordbit

import android.view.View
import android.widget.ImageButton
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import lib.page.core.BaseApplication
import lib.wordbit.tutorial.TutorialActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.CategorySelection

/** J2: seven pages, prev/next, and the last page's button marks the tutorial seen and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    @Test
    fun walksTheSevenPagesAndEndsOnTheMainScreen() {
        val activity = Robolectric.buildActivity(TutorialActivity2::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        val next = activity.findViewById<ImageButton>(R.id.button_next)
        val prev = activity.findViewById<ImageButton>(R.id.button_prev)
        assertEquals(7, pager.adapter!!.count)
        assertEquals(View.GONE, prev.visibility)
        // Six clicks from index 0 reach index 6, the last of the seven pages the adapter reports.
        repeat(6) {
            next.performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals(6, pager.currentItem)
        assertEquals(View.GONE, next.visibility)
        assertEquals(View.VISIBLE, prev.visibility)
        // The pager can hold several page fragments at once, so the one picked is both resumed and
        // showing its end button, not simply the last in the list.
        val last = activity.supportFragmentManager.fragments.first { it.isResumed && it.view!!.findViewById<View>(R.id.button_end).visibility == View.VISIBLE }
        assertFalse(CategorySelection.isTutorialSeen())
        last.view!!.findViewById<View>(R.id.button_end).performClick()
        assertTrue(CategorySelection.isTutorialSeen())
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        assertEquals("lib.wordbit.MainActivity2", shadowOf(app).nextStartedActivity.component!!.className)
    }
}
