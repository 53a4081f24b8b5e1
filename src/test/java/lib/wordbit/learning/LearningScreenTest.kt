/*
 * Exercises MainActivity2 as the lock screen opens it: ActivityStack.openMainScreen queues the
 * start, and the test builds the activity from that intent. Before each test the settings are
 * reset to planned order, theme1 and learn mode, so the first card is apple in Everyday words.
 * restart destroys the screen and clears ItemRepository.currentItem, so anything shown after it
 * has to come from stored state. screen and fragment are read through controller, so they always
 * refer to the screen opened last.
 */
package lib.wordbit.learning

import android.app.Activity
import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import lib.wordbit.MainActivity2
import lib.wordbit.R
import lib.wordbit.learning.cover.CoverLearningFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.CategoryItems
import unnamed.CategorySelection
import unnamed.ItemRepository
import unnamed.LevelCodes
import unnamed.ThemeHelper

/** J3, J4, J19 and J7: the word screen that the lock screen opens, in learn and cover mode. */
@RunWith(RobolectricTestRunner::class)
class LearningScreenTest {
    private lateinit var controller: ActivityController<out Activity>
    private val screen get() = controller.get()

    @Before
    fun firstRunDone() {
        // The library's startup initializer, which Robolectric does not run.
        try {
            WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        } catch (e: IllegalStateException) {
        }
        CategorySelection.setTutorialSeen(true)
        AppSettings.displayOrder = "planned"
        AppSettings.themeType = "theme1"
        // The theme name is reset after themeType is set, so each test starts from theme1 whatever
        // an earlier test chose.
        ThemeHelper.resetThemeName()
        AppSettings.studyMode = "study"
    }

    /** As the lock screen opens it on screen-on. */
    private fun openMainScreen(): Activity {
        ActivityStack.openMainScreen()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        // setup runs create through resume, and idling afterwards runs the work the screen posted
        // while opening.
        controller = Robolectric.buildActivity(MainActivity2::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return screen
    }

    private val fragment get() = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        screen.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Lets the sheet's settle animation run to its end. */
    private fun settle() = ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)

    private fun restart() {
        controller.pause().stop().destroy()
        // Clearing the item held in memory makes the reopened screen find its place from what was
        // stored.
        ItemRepository.currentItem = null
        openMainScreen()
    }

    @Test
    fun learnModeShowsTheCardAndMovesThroughTheSelectedCategoriesKeepingThePosition() {
        openMainScreen()
        assertEquals("apple", text(R.id.text_word))
        assertEquals("Everyday words", text(R.id.text_category))
        assertEquals("(1/15)", text(R.id.text_category_count))
        // Two nexts from (1/15) give (3/15); prev then gives (2/15), which has to survive the
        // restart.
        click(R.id.button_next)
        click(R.id.button_next)
        assertEquals("(3/15)", text(R.id.text_category_count))
        click(R.id.button_prev)
        val second = text(R.id.text_word)
        assertEquals("(2/15)", text(R.id.text_category_count))
        restart()
        assertEquals(second, text(R.id.text_word))
        assertEquals("(2/15)", text(R.id.text_category_count))
    }

    @Test
    fun learnLevelAndFavouriteAreStoredAndShownAgain() {
        openMainScreen()
        val item = ItemRepository.currentItem!!
        // Learned and then unknown: the later tap wins, so the item ends in category 1 and not in
        // category 3.
        click(R.id.button_learned)
        click(R.id.button_unknown)
        click(R.id.button_favorite)
        assertTrue(CategoryItems.isInUserDefineCategory(1, item.getId()))
        assertFalse(CategoryItems.isInUserDefineCategory(3, item.getId()))
        assertTrue(CategoryItems.isFavorite(screen, item.getId()))
        restart()
        assertTrue(screen.findViewById<View>(R.id.button_unknown).isSelected)
        assertFalse(screen.findViewById<View>(R.id.button_learned).isSelected)
        assertTrue(screen.findViewById<View>(R.id.button_favorite).isSelected)
        click(R.id.button_favorite)
        assertFalse(CategoryItems.isFavorite(screen, item.getId()))
        // None of these taps changes the selection level, which stays Category.
        assertEquals(LevelCodes.Category.code, CategorySelection.getLevel())
    }

    @Test
    fun aThemeChangeRecoloursTheScreen() {
        openMainScreen()
        val bar = screen.findViewById<View>(R.id.action_bar)
        // The cast assumes the bar's background is a plain ColorDrawable.
        val before = (bar.background as ColorDrawable).color
        assertEquals(ThemeHelper.getActionbarColor(), before)
        AppSettings.themeType = "theme2"
        // Only a pause and resume is needed for the new theme to apply; the activity is not
        // recreated.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertNotEquals(before, (bar.background as ColorDrawable).color)
        assertEquals(ThemeHelper.getActionbarColor(), (bar.background as ColorDrawable).color)
    }

    @Test
    fun coverModeCoversTheAnswerAndMovesOnceTheSheetIsBack() {
        AppSettings.studyMode = "cover"
        openMainScreen()
        val fragment = fragment as CoverLearningFragment
        val cover = screen.findViewById<View>(R.id.layout_cover)
        assertEquals(View.VISIBLE, cover.visibility)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.mCoverSheet.sheetState)
        val first = text(R.id.text_word)
        // Hiding the sheet through its behaviour acts as if the user swiped it away; settle runs
        // two seconds of animation so the state callbacks fire.
        fragment.mCoverSheet.behavior.state = BottomSheetBehavior.STATE_HIDDEN
        settle()
        assertTrue(screen.findViewById<View>(R.id.layout_cover_navigator).isSelected)
        // After next, the sheet settles back to collapsed and the card has moved on to another
        // word.
        click(R.id.button_cover_next)
        settle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.mCoverSheet.sheetState)
        assertNotEquals(first, text(R.id.text_word))
    }
}
