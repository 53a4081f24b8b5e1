/*
 * Drives MainActivity2, the learn screen, under Robolectric, starting it from the intent that
 * ActivityStack.openMainScreen produces. It checks the word list dialog, the category and mode
 * dialogs, the word infoboxes and the spoken text. Before each test it sets up WorkManager, fixes
 * display order and study mode, clears the current item and unregisters any Activity left
 * subscribed to the default EventBus. Helpers click and idle the main looper, step the card with
 * button_next until a word shows, and find visible text in a view tree in order to click its
 * nearest clickable ancestor. Speech is read through the shadow of TtsEngine's TextToSpeech after
 * the test reports the engine as ready.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import lib.wordbit.MainActivity2
import lib.wordbit.R
import lib.wordbit.learning.LearningFragment
import lib.wordbit.learning.cover.CoverLearningFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

/** The learn screen's word list (J5), action-bar dialogs (J6), infoboxes (J11) and pronunciation (J12). */
@RunWith(RobolectricTestRunner::class)
class CardTest {
    /**
     * Set only by openMainScreen, so each test must call it before using screen, text() or
     * click(id).
     */
    private lateinit var controller: ActivityController<MainActivity2>
    /**
     * A getter, so screen always follows the controller from the latest openMainScreen.
     */
    private val screen: Activity get() = controller.get()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun firstRunDone() {
        // WorkManager.initialize throws IllegalStateException when it has already run; the catch
        // lets later tests in the same process carry on.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (e: IllegalStateException) {
        }
        CategorySelection.setTutorialSeen(true)
        AppSettings.displayOrder = "planned"
        AppSettings.studyMode = "study"
        // Cleared so no current item from an earlier test carries over into this one.
        ItemRepository.currentItem = null
        // Screens that earlier tests left open would take this test's mode event too.
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
            .get(EventBus.getDefault()) as Map<*, *>
        subscribers.keys.filterIsInstance<Activity>().forEach { EventBus.getDefault().unregister(it) }
    }

    /** As the lock screen opens it on screen-on. */
    private fun openMainScreen() {
        ActivityStack.openMainScreen()
        // The intent comes from the application's queue of started activities, then setup() runs
        // the screen up to visible.
        controller = Robolectric.buildActivity(MainActivity2::class.java, shadowOf(app).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun click(v: View) {
        v.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun click(id: Int) = click(screen.findViewById<View>(id))

    /** Steps the card forward to a word. */
    private fun nextUntil(word: String) {
        // At most 30 steps; once the word shows, the clicks stop, and the assertion fails if it
        // never appears.
        repeat(30) { if (text(R.id.text_word) != word) click(R.id.button_next) }
        assertEquals(word, text(R.id.text_word))
    }

    /** The texts a user sees under a view. */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unlike texts(), this matches on isShown, which also needs every ancestor to be visible; it
     * returns the first match depth-first.
     */
    private fun find(v: View, text: String): View? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text && it.isShown }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun tapRowOf(root: View, text: String) {
        var v: View = find(root, text)!!
        // Walks up the parents until one has a click listener; reaching a parent that is not a
        // View makes the cast throw.
        while (!v.hasOnClickListeners()) v = v.parent as View
        click(v)
    }

    /** Opens the word list and waits for its background load; returns the rows' words. */
    private fun openWordList(): RecyclerView {
        click(R.id.button_word_list)
        val dialog = ShadowDialog.getLatestDialog() as ContentListDialog
        val title = dialog.findViewById<TextView>(R.id.text_title)
        val loading = app.getString(R.string.dialog_title_wordlist_loading)
        // The title reads dialog_title_wordlist_loading until the background load ends; the loop
        // sleeps 10 ms and idles up to 200 times, about two seconds, then goes on either way.
        repeat(200) { if (title.text.toString() == loading) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
        val list = dialog.findViewById<RecyclerView>(R.id.list_content)
        // Only rows inside this 600 by 400 layout become children, so rows() sees those and not
        // every adapter item.
        list.measure(0, 0); list.layout(0, 0, 600, 400)
        return list
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * single{} fails unless exactly one laid-out row shows image_current_mark.
     */
    private fun markedRow(list: RecyclerView) =
        rows(list).single { it.findViewById<View>(R.id.image_current_mark).visibility == View.VISIBLE }
            .findViewById<TextView>(R.id.text_content).text.toString()

    /** Robolectric's engine never reports that it is ready; the device does, so the test does it. */
    private fun tts() = shadowOf(TtsEngine::class.java.getDeclaredField("tts").apply { isAccessible = true }
        .get(TtsEngine.getInstance()) as TextToSpeech).also { it.onInitListener.onInit(TextToSpeech.SUCCESS) }

    @Test
    fun wordListShowsTheCategoryAtTheCurrentItemAndTheLearnLevelsItems() {
        openMainScreen()
        nextUntil("bandana")
        var list = openWordList()
        // With bandana current, the list holds 15 items with bandana marked; tapping child moves
        // the card there and the counter reads (6/15).
        assertEquals(15, list.adapter!!.itemCount)
        assertEquals("bandana", markedRow(list))
        tapRowOf(list, "child")
        assertEquals("child", text(R.id.text_word))
        assertEquals("(6/15)", text(R.id.text_category_count))

        // Two words marked unknown, then the unknown level picked in the category dialog.
        click(R.id.button_unknown)
        nextUntil("big")
        click(R.id.button_unknown)
        click(R.id.layout_category)
        // The unknown level's row is found by its label, dialog_category_count_format filled with
        // the level title and 2, the two words just marked.
        tapRowOf(ShadowDialog.getLatestDialog().findViewById(R.id.container_levels),
            app.getString(R.string.dialog_category_count_format, app.getString(R.string.dialog_category_toplevel_unknown_title), 2))
        list = openWordList()
        // Under that level, the list holds the marked words in marking order, child then big.
        assertEquals(listOf("child", "big"), rows(list).map { it.findViewById<TextView>(R.id.text_content).text.toString() })
        tapRowOf(list, "big")
        assertEquals("big", text(R.id.text_word))
    }

    @Test
    fun categoryDialogChangesTheCategoriesAndModeDialogSwapsTheFragment() {
        openMainScreen()
        click(R.id.layout_category)
        // Unchecking the first category box and checking the second, then pressing OK, stores "2"
        // and moves the card to go, shown as 1 of 8.
        val boxes = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.container_categories)
        (boxes.getChildAt(0) as CheckBox).isChecked = false
        (boxes.getChildAt(1) as CheckBox).isChecked = true
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok))
        assertEquals("2", CategorySelection.getSelectedCategoryIds())
        assertEquals("go", text(R.id.text_word))
        assertEquals("Verbs and phrases", text(R.id.text_category))
        assertEquals("(1/8)", text(R.id.text_category_count))

        val fragments = (screen as FragmentActivity).supportFragmentManager
        assertTrue(fragments.findFragmentById(R.id.fragment_container) is LearningFragment)
        click(R.id.button_side)
        // Checking radio_cover stores "cover" and replaces LearningFragment with
        // CoverLearningFragment, without any OK press.
        ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.radio_mode).check(R.id.radio_cover)
        ShadowLooper.idleMainLooper()
        assertEquals("cover", AppSettings.studyMode)
        assertTrue(fragments.findFragmentById(R.id.fragment_container) is CoverLearningFragment)
    }

    @Test
    fun theCardShowsTheInfoboxesWhoseLinksAndConjugationTableOpen() {
        CategorySelection.setCategoryIds("1,2")
        openMainScreen()
        // button_toggle shows the infobox and example areas under the word.
        click(R.id.button_toggle)
        val box = screen.findViewById<ViewGroup>(R.id.layout_word_infobox)
        assertEquals(listOf("Plural", "apples", "Origin", "æppel·-le·apfel", "æppel", "Old English", "fruit",
            "-le", "Old English", "small thing", "apfel", "Old High German", "apple", "banana", "noun",
            "a long curved fruit with yellow skin"), texts(box))
        tapRowOf(box, "banana")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("lib.wordbit.editedlist.ContentPopupActivity", opened.component!!.className)
        // The banana link starts ContentPopupActivity with the id of the item whose content is
        // exactly banana.
        assertEquals(ItemRepository.searchItems("banana").first { it.content == "banana" }.id, opened.getIntExtra("item_id", -1))

        nextUntil("banana")
        assertTrue(texts(box).containsAll(listOf("Often confused", "bandana")))
        nextUntil("big")
        // take(6) checks only the leading boxes, comparison and opposite.
        assertEquals(listOf("Comparison", "bigger\nbiggest", "Opposite", "big", "⟷", "small"), texts(box).take(6))
        nextUntil("水果")
        assertTrue(texts(box).containsAll(listOf("Characters", "水", "果")))
        nextUntil("go")
        assertTrue(texts(box).containsAll(listOf("Irregular conjugation", "present: go, goes\npast: went")))
        // Tapping the conjugation text opens a dialog titled go with a two-row table.
        tapRowOf(box, "present: go, goes\npast: went")
        val table = ShadowDialog.getLatestDialog()
        assertEquals("go", table.findViewById<TextView>(R.id.text_title).text.toString())
        val rows = table.findViewById<RecyclerView>(R.id.list_conju)
        rows.measure(0, 0); rows.layout(0, 0, 600, 2000)
        assertEquals(2, rows.adapter!!.itemCount)
        // The table's speaker reads each pronoun with its form.
        val tts = tts()
        click(rows.getChildAt(1).findViewById<View>(R.id.button_tts))
        assertEquals("I went", tts.lastSpokenText)
    }

    @Test
    fun tappingTheWordSpeaksIt() {
        openMainScreen()
        val tts = tts()
        nextUntil("banana")
        // Stepping to banana does not speak it; the header tap does, and so does tapping the
        // example row.
        assertNotEquals("banana", tts.lastSpokenText)
        click(R.id.layout_word_header)
        assertEquals("banana", tts.lastSpokenText)
        click(R.id.button_toggle)
        tapRowOf(screen.findViewById(R.id.layout_examples), "She peeled a banana.")
        assertEquals("She peeled a banana.", tts.lastSpokenText)
    }
}
