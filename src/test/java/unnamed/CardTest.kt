package unnamed

import android.app.Activity
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The word card's extras: infoboxes (J11) and pronunciation (J12). */
@RunWith(RobolectricTestRunner::class)
class CardTest {
    private fun item(content: String): Item3 = ItemRepository.searchItems(content).first { it.content == content }

    /** The texts a user sees under a view. */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tapRowOf(root: View, text: String) {
        var v: View = find(root, text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun find(v: View, text: String): View? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text && it.isShown }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Robolectric's engine never reports that it is ready; the device does, so the test does it. */
    private fun tts() = shadowOf(TtsEngine::class.java.getDeclaredField("tts").apply { isAccessible = true }
        .get(TtsEngine.getInstance()) as TextToSpeech).also { it.onInitListener.onInit(TextToSpeech.SUCCESS) }

    @Test
    fun infoboxesShowTheirDataAndLinkedWordsAndTheConjugationTableOpen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityStack.initialize(activity)
        val controller = WordInfoboxController()
        controller.containerWordInfobox = LinearLayout(activity).also { activity.setContentView(it) }
        val box = controller.containerWordInfobox

        controller.onBind(item("apple"))
        assertEquals(listOf("Plural", "apples", "Origin", "æppel·-le·apfel", "æppel", "Old English", "fruit",
            "-le", "Old English", "small thing", "apfel", "Old High German", "apple", "banana", "noun",
            "a long curved fruit with yellow skin"), texts(box))
        tapRowOf(box, "banana")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("lib.wordbit.editedlist.ContentPopupActivity", opened.component!!.className)
        assertEquals(item("banana").id, opened.getIntExtra("item_id", -1))

        controller.onBind(item("big"))
        assertEquals(listOf("Comparison", "bigger\nbiggest", "Opposite", "big", "⟷", "small", "small", "adjective"),
            texts(box).take(8))
        controller.onBind(item("水果"))
        assertTrue(texts(box).containsAll(listOf("Characters", "水", "果")))
        controller.onBind(item("banana"))
        assertTrue(texts(box).containsAll(listOf("Often confused", "bandana")))
        controller.onBind(item("greenhouse"))
        assertEquals(listOf("Literally", "green + house", "Explanation", "Not a house painted green.\nUsed for plants, not people."), texts(box))

        // Conjugation: the box shows the forms; "more" opens the table, whose speaker reads each pronoun with its form.
        controller.onBind(item("go"))
        assertTrue(texts(box).containsAll(listOf("Irregular conjugation", "present: go, goes\npast: went")))
        tapRowOf(box, "present: go, goes\npast: went")
        val dialog = ShadowDialog.getLatestDialog()
        val table = dialog.findViewById<RecyclerView>(R.id.list_conju)
        table.measure(0, 0); table.layout(0, 0, 600, 2000)
        assertEquals("go", dialog.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals(2, table.adapter!!.itemCount)
        val row = table.getChildAt(1)
        assertEquals("Past", row.findViewById<TextView>(R.id.text_header_sort).text.toString())
        val tts = tts()
        row.findViewById<View>(R.id.button_tts).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("I went", tts.lastSpokenText)
    }
}
