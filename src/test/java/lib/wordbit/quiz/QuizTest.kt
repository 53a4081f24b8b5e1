/*
 * Tests the quiz fragment, hosted either by MainActivity2 opened through ActivityStack or by the
 * bare QuizHost. Every helper first sets ItemRepository's current item, then builds a host or asks
 * the existing fragment to re-read that item, and idles the main looper so posted view updates
 * land before any assertion. The setup puts the shared quiz state back to quiz study mode, zero
 * combo, no simple mode and normal switch mode, so combo counts in each test start from zero.
 * Tests drive the four choice buttons, the spelling field and the ordering word chips, and check
 * the right, wrong and detail containers plus QuizStatus and CategorySelection counters.
 */
package lib.wordbit.quiz

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import lib.wordbit.MainActivity2
import lib.wordbit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.CategorySelection
import unnamed.ItemRepository
import unnamed.QuizAnswerView
import unnamed.QuizMode
import unnamed.QuizSettings
import unnamed.QuizStatus

/** Holds the quiz fragment as the main screen does in quiz mode. */
class QuizHost : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A generated id gives the container a unique id for the fragment transaction; commitNow
        // attaches the fragment before onCreate returns, so its views exist once setup() finishes.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        supportFragmentManager.beginTransaction().add(container.id, QuizFragment_.builder().build()).commitNow()
    }
}

/** J8: the quiz on the current item, right and wrong answers, the ordering quiz, the toolbar. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private lateinit var host: FragmentActivity
    /**
     * Looked up on each access, so it follows whichever host open or openMainScreen last built; it
     * throws if no QuizFragment is attached.
     */
    private val fragment get() = host.supportFragmentManager.fragments.first { it is QuizFragment } as QuizFragment

    @Before
    fun quizMode() {
        // The library's startup initializer, which Robolectric does not run.
        try {
            // initialize throws IllegalStateException when WorkManager is already initialized in
            // this process, which is swallowed so every test can run this setup.
            WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        } catch (e: IllegalStateException) {
        }
        CategorySelection.setTutorialSeen(true)
        AppSettings.studyMode = "quiz"
        QuizStatus.resetCombo()
        QuizSettings.setSimpleMode(false)
        QuizMode.switchMode = QuizMode.Mode.NORMAL
    }

    /** As the lock screen opens the word screen on screen-on. */
    private fun openMainScreen(itemId: Int) {
        // The current item is set before the screen opens, since the quiz shown on start is
        // expected to be about it.
        ItemRepository.setCurrentItem(ItemRepository.findItemById(itemId))
        ActivityStack.openMainScreen()
        // ActivityStack only records the start request, so the intent is taken from the
        // application shadow and used to build MainActivity2.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        host = Robolectric.buildActivity(MainActivity2::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    private fun show(itemId: Int) {
        ItemRepository.setCurrentItem(ItemRepository.findItemById(itemId))
        // Keeps the existing host and asks the fragment to re-read the current item instead of
        // rebuilding the activity.
        fragment.subscribeCurrent()
        ShadowLooper.idleMainLooper()
    }

    private fun open(itemId: Int) {
        ItemRepository.setCurrentItem(ItemRepository.findItemById(itemId))
        host = Robolectric.buildActivity(QuizHost::class.java).setup().get()
        ShadowLooper.idleMainLooper()
    }

    private fun text(id: Int) = host.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = host.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Idles after performClick so work posted by the click runs before the next assertion; the
     * click's Boolean result is returned.
     */
    private fun click(id: Int) = host.findViewById<View>(id).performClick().also { ShadowLooper.idleMainLooper() }
    private fun choices() = listOf(R.id.button_choice_1, R.id.button_choice_2, R.id.button_choice_3, R.id.button_choice_4).map { host.findViewById<Button>(it) }
    /**
     * Throws NoSuchElementException when no choice button shows exactly that text.
     */
    private fun choose(text: String) = choices().first { it.text == text }.performClick().also { ShadowLooper.idleMainLooper() }
    /**
     * Collects every ordering row's word views in row order; used chips may still be in the list,
     * so callers that can meet one filter on VISIBLE.
     */
    private fun chips() = host.findViewById<LinearLayout>(R.id.layout_example_rows_ordering_pattern).let { rows ->
        (0 until rows.childCount).flatMap { (rows.getChildAt(it) as lib.wordbit.quiz.quiz.ordering.LayoutQuizOrderingExampleRow).getViews() }
    }

    @Test
    fun quizOnTheCurrentItemAnswersAndToolbar() {
        openMainScreen(1)
        assertTrue(fragment === (host as MainActivity2).mQuizFragment)
        assertEquals("apple", text(R.id.text_question))
        val choices = choices().map { it.text.toString() }
        // Four distinct texts means no wrong choice repeats another choice, including the right
        // meaning.
        assertEquals(4, choices.toSet().size)
        assertTrue("a round fruit with red or green skin" in choices)
        // the other choices are meanings of other items of apple's category
        val others = ItemRepository.listOtherItems(ItemRepository.findItemById(1)!!, 30).map { it.getData().getMeanings()[0] }
        assertTrue(choices.filter { !it.startsWith("a round") }.all { it in others })

        // A wrong pick shows the wrong container and retry hides it again.
        choose(choices.first { !it.startsWith("a round") })
        assertTrue(shown(R.id.container_wrong))
        click(R.id.button_retry)
        assertFalse(shown(R.id.container_wrong))
        // A second wrong pick after the retry does not open the detail view; button_answer3 then
        // reveals the correct answer.
        choose(choices.first { !it.startsWith("a round") })
        assertFalse(shown(R.id.container_detail))
        click(R.id.button_answer3)
        assertEquals("a round fruit with red or green skin", text(R.id.text_correct_answer))
        // the result view: the item's definition, examples and infoboxes, the other candidates with my answer marked
        assertEquals("a round fruit with red or green skin", text(R.id.text_definition))
        assertEquals("An apple a day keeps the doctor away.", host.findViewById<View>(R.id.example_1).findViewById<TextView>(R.id.text_example).text.toString())
        assertTrue(host.findViewById<LinearLayout>(R.id.container_word_infobox).childCount > 0)
        val rows = listOf(R.id.layout_other_1, R.id.layout_other_2, R.id.layout_other_3).map { host.findViewById<View>(it) }
        val wrongChoices = choices.filter { !it.startsWith("a round") }
        // The other-candidate rows are compared as sets, so their order on screen does not matter.
        val otherItems = ItemRepository.listOtherItems(ItemRepository.findItemById(1)!!, 30).filter { it.getData().getMeanings()[0] in wrongChoices }
        assertEquals(otherItems.map { it.getContent() }.toSet(), rows.map { it.findViewById<TextView>(R.id.text_word_other).text.toString() }.toSet())
        // Only the row whose meaning equals the wrong choice that was picked may show
        // mark_my_answer.
        for (row in rows) assertEquals(row.findViewById<TextView>(R.id.text_mean_other).text.toString() == wrongChoices[0], row.findViewById<View>(R.id.mark_my_answer).visibility == View.VISIBLE)
        // Next moves ItemRepository's current item to another item, and the question follows it.
        click(R.id.button_quiz_next)
        val next = ItemRepository.currentItem!!
        assertTrue(next.getId() != 1)
        assertEquals(next.getContent(), text(R.id.text_question))

        // Item 2 answered right at the first try takes the combo from 0 to 1.
        show(2)
        choose("a long curved fruit with yellow skin")
        assertTrue(shown(R.id.container_right))
        assertEquals("1 combo", text(R.id.text_combo_right))
        assertEquals("a long curved fruit with yellow skin", text(R.id.text_definition))

        // an ordering quiz on a sentence takes its words in order
        show(24)
        assertTrue(shown(R.id.layout_ordering))
        // firstOrNull with ?. skips a word that has no visible chip, so a missing chip shows up in
        // the assertion on the built answer instead.
        for (word in "How are you?".split(" ")) chips().firstOrNull { it.visibility == View.VISIBLE && it.text == word }?.performClick()
        assertEquals("How are you?", text(R.id.text_user_answer_ordering_pattern))
        assertTrue(shown(R.id.container_right))
        // This second first-try right answer after banana's makes the combo 2.
        assertEquals(2, QuizStatus.combo)

        // toolbar: difficulty, switch mode, simple mode, favourite
        val difficulty = QuizMode.difficulty
        click(R.id.layout_button_difficulty)
        // Difficulty cycles through three values; from ordinal 2 the modulo wraps back to 0.
        assertEquals(QuizMode.Difficulty.values()[(difficulty.ordinal + 1) % 3], QuizMode.difficulty)
        click(R.id.button_switch)
        // Advances the main looper by one second so delayed work started by the switch button runs
        // before the mode is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(QuizMode.Mode.SWITCH, QuizMode.switchMode)
        val simple = QuizSettings.isSimpleMode()
        click(R.id.button_simple_actionbar)
        assertEquals(!simple, QuizSettings.isSimpleMode())
        click(R.id.button_favorite)
        assertTrue(host.findViewById<View>(R.id.button_favorite).isSelected)
        // The favourite press is expected to place item 24, the item on screen, in user category
        // 5.
        assertTrue(unnamed.CategoryItems.isInUserDefineCategory(5, 24))
    }

    @Test
    fun answerChecking() {
        // an empty answer is never right; case and extra spaces don't count
        assertFalse(QuizAnswerView.isRight("", ""))
        // Surrounding spaces and letter case are ignored, but a space inside the word still makes
        // "ca t" wrong.
        assertTrue(QuizAnswerView.isRight(" Cat ", "cat"))
        assertFalse(QuizAnswerView.isRight("ca t", "cat"))

        // an elementary item is spelled from its reading and example; the hint follows the difficulty
        QuizMode.difficulty = QuizMode.Difficulty.NORMAL
        // At NORMAL difficulty the hint shows the first letter and one underscore per remaining
        // letter: "cat" gives "c _ _".
        open(3)
        assertEquals(QuizMode.Type.SPELLING, QuizMode.currentType())
        assertEquals("kæt\nThe ___ is asleep.", text(R.id.text_question))
        assertEquals("c _ _", host.findViewById<TextView>(R.id.edit_spelling).hint.toString())
        // "CAT " passes only because checking trims and ignores case, as the isRight cases above
        // show.
        host.findViewById<TextView>(R.id.edit_spelling).text = "CAT "
        click(R.id.button_spelling_check)
        assertTrue(shown(R.id.container_right))

        // ordering: delete takes back the last word, hint places the next right one, a wrong order is wrong
        QuizMode.difficulty = QuizMode.Difficulty.HARD
        show(28)
        assertEquals(QuizMode.Type.ORDERING_PATTERN, QuizMode.currentType())
        assertEquals("", text(R.id.text_user_answer_ordering_pattern))
        // A picked chip then delete leaves the answer empty; two hint presses then place "Call"
        // and "me" in order.
        chips().first { it.text == "me" }.performClick()
        click(R.id.button_delete_ordering_pattern)
        assertEquals("", text(R.id.text_user_answer_ordering_pattern))
        click(R.id.button_hint_ordering_pattern)
        click(R.id.button_hint_ordering_pattern)
        assertEquals("Call me", text(R.id.text_user_answer_ordering_pattern))
        // The remaining words go in a wrong order; once the last chip is used the answer is judged
        // and shown as wrong.
        for (word in "arrive. you as soon as".split(" ")) chips().first { it.visibility == View.VISIBLE && it.text == word }.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(shown(R.id.container_wrong))
        assertFalse(shown(R.id.container_right))
    }

    @Test
    fun comboRules() {
        QuizSettings.setSimpleMode(false)
        open(1)
        choose("a round fruit with red or green skin")
        assertEquals(1, QuizStatus.combo)
        // maxCombo(false) gives the best combo as text, "1" after this first right answer.
        assertEquals("1", CategorySelection.maxCombo(false))
        show(2)

        // a wrong answer breaks the combo, and a right one after a retry doesn't count
        val right = ItemRepository.currentItem!!.getData().getMeanings()[0]
        val wrong = choices().first { it.text != right }.text.toString()
        // A wrong pick resets the combo to 0 and the wrong view repeats the chosen text.
        choose(wrong)
        assertEquals(0, QuizStatus.combo)
        assertEquals("0 combo", text(R.id.text_combo_wrong))
        assertEquals(wrong, text(R.id.text_main_content_wrong))
        click(R.id.button_retry)
        // A right answer after a retry leaves the combo at 0, and the best stays "1".
        choose(right)
        assertEquals(0, QuizStatus.combo)
        assertEquals("1", CategorySelection.maxCombo(false))

        // in simple mode a right answer goes straight on to the next item
        QuizSettings.setSimpleMode(true)
        show(1)
        choose("a round fruit with red or green skin")
        assertEquals(1, QuizStatus.combo)
        assertFalse(shown(R.id.container_right))
        assertEquals(ItemRepository.currentItem!!.getContent(), text(R.id.text_question))
        assertTrue(ItemRepository.currentItem!!.getId() != 1)
    }
}
