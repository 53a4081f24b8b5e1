/*
 * Drives the settings screens under Robolectric and checks what their rows store. Each screen is
 * started from the intent the app itself produced, and the test reads that store back from
 * AppSettings, CategoryItems and CategorySelection. Before each test, items 1 and 2 go to learn
 * level 1 and into the history, and item 3 is made a favourite, so the counts the tests expect
 * start at 2. Every activity goes through open(), which keeps its controller so closeScreens can
 * take each screen down after the test. Settings dialogs are answered through choose(), which lays
 * out the dialog's list before searching its rows.
 */
package lib.wordbit.setting

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import lib.page.core.BaseApplication
import lib.wordbit.R
import lib.wordbit.editedlist.EditedListActivity
import lib.wordbit.editedlist.ItemTouchHelperCallback
import lib.wordbit.setting.general.scale.vocab.VocabSizeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.CategoryItems
import unnamed.CategorySelection
import unnamed.ItemRepository

/** J13 settings, J14 text sizes and J15 the learn-level list editor, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so each use asks ApplicationProvider again instead of holding one instance across
     * tests.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * Controllers in the order open() started them; the last test relies on opened[0] being the
     * settings screen.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    /**
     * Runs before every test; each findItemById(...)!! throws at once if the repository lacks ids
     * 1 to 3.
     */
    @Before
    fun learnSomeWords() {
        // apple and banana unknown, cat bookmarked; two words learned today
        for (id in listOf(1, 2)) CategoryItems.setLearnLevel(ItemRepository.findItemById(id)!!, 1)
        CategoryItems.toggleFavorite(ItemRepository.findItemById(3)!!)
        // Two history entries are what the "2" counts asserted below are built on.
        for (id in listOf(1, 2)) CategorySelection.addHistory(ItemRepository.findItemById(id)!!)
    }

    /**
     * Pause, stop and destroy in lifecycle order for every opened controller, so no screen
     * outlives its test.
     */
    @After
    fun closeScreens() = opened.forEach { it.pause().stop().destroy() }

    /**
     * Checks that the intent names the expected class before building, so a start aimed at another
     * screen fails here. setup() runs the activity up to visible, and idling the main looper then
     * runs whatever those steps posted.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        // component!! throws for an intent with no explicit component.
        assertEquals(type.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(type, intent).setup()
        opened.add(controller)
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    /**
     * What the app's icon does on a later run that may draw over other apps: the main screen
     * records the click, which opens the settings.
     */
    private fun openFromIcon(): MainSettingActivity {
        // Marks the tutorial as seen and allows overlays, which is the later-run case the helper
        // describes; recordEvent then leads to a started intent.
        CategorySelection.setTutorialSeen(true)
        ShadowSettings.setCanDrawOverlays(true)
        ActivityStack.recordEvent("CLICK_ICON")
        // nextStartedActivity takes the oldest intent not yet read from the application's queue,
        // so an earlier unread start would be picked up instead.
        return open(MainSettingActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    /**
     * Builds the intent directly, so this path skips the icon route and its review popup.
     */
    private fun openSettings(): SettingActivity2 = open(SettingActivity2::class.java, Intent(app, SettingActivity2::class.java))

    /**
     * The view type comes from the call site, as in view<TextView>(...), and the result is not
     * checked for null.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    private fun row(activity: Activity, id: Int): View = activity.view(id)

    private fun summary(activity: Activity, id: Int): String =
        row(activity, id).findViewById<TextView>(R.id.text_item_setting_summary).text.toString()

    /** Taps the choice with this title in the open settings dialog, then its done button. */
    private fun choose(title: String) {
        // Idles first so a dialog posted by the row's click exists before getLatestDialog looks
        // for it.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        val list = dialog.findViewById<RecyclerView>(R.id.list)
        // A RecyclerView creates no children until it is measured and laid out; only rows inside
        // this 600 by 2000 box become children that can be searched.
        list.measure(0, 0)
        list.layout(0, 0, 600, 2000)
        // first{} throws NoSuchElementException when no laid-out row carries the title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_content).text.toString() == title }
        // The tap goes to the row's layout_item child, not to the row view itself.
        row.findViewById<View>(R.id.layout_item).performClick()
        dialog.findViewById<Button>(R.id.button_done).performClick()
        // Idles again so posted updates land before the caller's assertions.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun iconStartShowsTheReviewPopupWhoseItemsOpenTheItemPopup() {
        val settings = openFromIcon()
        // Started from the icon, the review popup shows without its close button, and the counts
        // read 2 for today and 0 for yesterday.
        assertEquals(View.VISIBLE, settings.view<View>(R.id.popup_slide_main).visibility)
        assertEquals(View.GONE, settings.view<View>(R.id.button_close).visibility)
        assertEquals("2", settings.view<TextView>(R.id.today_count).text.toString())
        assertEquals("0", settings.view<TextView>(R.id.yesterday_count).text.toString())

        val list = settings.view<RecyclerView>(R.id.list_field)
        assertEquals(3, list.adapter!!.itemCount)
        // the latest first: the bookmarked cat
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("cat", first.findViewById<TextView>(R.id.text_main_content).text.toString())
        assertEquals(app.getString(R.string.favorite_text), first.findViewById<TextView>(R.id.title).text.toString())
        first.performClick()
        // Tapping the cat row starts ContentPopupActivity with item_id 3, the item made a
        // favourite in the setup.
        val popup = shadowOf(app).nextStartedActivity
        assertEquals("lib.wordbit.editedlist.ContentPopupActivity", popup.component!!.className)
        assertEquals(3, popup.getIntExtra("item_id", -1))

        settings.view<Button>(R.id.btn_start).performClick()
        // isFinishing turns true once finish() is called, before the activity is destroyed.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun rowsStoreWhatTheySay() {
        // Fixed starting values, so each assertion below begins from a known state whatever
        // earlier tests stored.
        AppSettings.studyMode = "study"
        AppSettings.buttonSwap = false
        AppSettings.displayOrder = "planned"
        AppSettings.usePin = false
        val settings = openSettings()
        // When opened directly rather than from the icon, the review popup stays hidden.
        assertEquals(View.GONE, settings.view<View>(R.id.popup_slide_main).visibility)
        assertEquals("2", settings.view<TextView>(R.id.text_total).text.toString())
        assertEquals("2", settings.view<TextView>(R.id.text_unknown).text.toString())

        // Tapping quiz stores "quiz" and unchecks study, so the two radios stay exclusive.
        settings.view<View>(R.id.radio_quiz).performClick()
        assertEquals("quiz", AppSettings.studyMode)
        assertTrue(settings.view<android.widget.RadioButton>(R.id.radio_quiz).isChecked)
        assertTrue(!settings.view<android.widget.RadioButton>(R.id.radio_study).isChecked)

        // The swap row flips the value at once; the dialog left open is dismissed so that the next
        // getLatestDialog finds the sort dialog.
        row(settings, R.id.item_button_swap).performClick()
        assertTrue(AppSettings.buttonSwap)
        assertEquals(app.getString(R.string.des_button_swap_on), summary(settings, R.id.item_button_swap))
        ShadowDialog.getLatestDialog().dismiss()

        row(settings, R.id.item_sort_words).performClick()
        choose("Alphabetical")
        // The label and the stored value differ: the "Alphabetical" choice is stored as
        // "alphabet".
        assertEquals("alphabet", AppSettings.displayOrder)
        assertEquals("Alphabetical", summary(settings, R.id.item_sort_words))

        row(settings, R.id.item_stress_mark_n_syllable).performClick()
        choose("Never")
        assertEquals("never", AppSettings.stressMarkSyllable)
        assertEquals("Never", summary(settings, R.id.item_stress_mark_n_syllable))

        row(settings, R.id.item_delete_history).performClick()
        // Confirming with button_ok clears the history, which drops both the shown total and
        // today's count to "0".
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_ok).performClick()
        assertEquals("0", settings.view<TextView>(R.id.text_total).text.toString())
        assertEquals("0", CategorySelection.todayLearnCount())
    }

    @Test
    fun textSizeScreenFromItsRowChangesTheSampleAndRestoresTheDefaults() {
        // Starting at 30 makes the summary show the font_defult suffix, which a size of 36 drops.
        AppSettings.vocbWord = 30
        val settings = openSettings()
        row(settings, R.id.item_font_vocb).performClick()
        // The row starts VocabSizeActivity from the settings activity, so the intent is read from
        // that activity's shadow.
        val sizes = open(VocabSizeActivity::class.java, shadowOf(settings).nextStartedActivity)
        val word = sizes.view<TextView>(R.id.text_main_word)
        assertEquals("apple", word.text.toString())
        val wordRow = sizes.view<View>(R.id.item_word)
        val wordSummary = wordRow.findViewById<TextView>(R.id.text_summary)
        assertEquals("30 " + app.getString(R.string.font_defult), wordSummary.text.toString())

        wordRow.performClick()
        choose("36")
        assertEquals(36, AppSettings.vocbWord)
        assertEquals("36", wordSummary.text.toString())
        // Sizes are in sp, so the view's pixel textSize is the value times scaledDensity, e.g. 36
        // × density, within 0.01.
        val density = app.resources.displayMetrics.scaledDensity
        assertEquals(36 * density, word.textSize, 0.01f)

        // item_default puts vocbWord back to 30, resizes the sample and shows the restore_default
        // toast.
        sizes.view<View>(R.id.item_default).performClick()
        assertEquals(30, AppSettings.vocbWord)
        assertEquals(30 * density, word.textSize, 0.01f)
        assertEquals(app.getString(R.string.restore_default), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun statisticsOpenTheLevelListWhereMovesAndDeletionsChangeTheLevel() {
        // A third word at level 1 makes the unknown count 3 and the level list [1, 2, 4].
        CategoryItems.setLearnLevel(ItemRepository.findItemById(4)!!, 1)
        val settings = openSettings()
        assertEquals("3", settings.view<TextView>(R.id.text_unknown).text.toString())
        settings.view<View>(R.id.layout_unknown).performClick()
        val editor = open(EditedListActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = editor.view<RecyclerView>(R.id.list)
        assertEquals(listOf(1, 2, 4), CategoryItems.getIds(1))

        // the first word dragged by its handle onto the last
        val adapter = list.adapter as ItemTouchHelperCallback.ItemMoveListener
        // onMove from position 0 to 2 carries the first id to the end, so [1, 2, 4] becomes [2, 4,
        // 1] in CategoryItems itself.
        ItemTouchHelperCallback(adapter).onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(2)!!)
        assertEquals(listOf(2, 4, 1), CategoryItems.getIds(1))

        editor.view<Button>(R.id.button_edit).performClick()
        // After edit mode is switched on, the list is laid out again so the view holders show
        // their delete buttons.
        ShadowLooper.idleMainLooper()
        list.measure(0, 0)
        list.layout(0, 0, 600, 2000)
        val delete = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button_delete)
        assertEquals(View.VISIBLE, delete.visibility)
        // Deleting the row at position 0, id 2, leaves [4, 1] and two adapter rows.
        delete.performClick()
        assertEquals(listOf(4, 1), CategoryItems.getIds(1))
        assertEquals(2, list.adapter!!.itemCount)

        editor.view<Button>(R.id.button_close).performClick()
        assertTrue(editor.isFinishing)
        // opened[0] is the settings screen; pausing and resuming it lets it show the new unknown
        // count of 2.
        opened[0].pause().resume()
        assertEquals("2", settings.view<TextView>(R.id.text_unknown).text.toString())
    }
}
