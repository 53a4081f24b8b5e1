/*
 * Tests ErrorReportDialog against a ReportServer started before each test and stopped after it. A
 * dialog is reached either through a card's report button on the word screen or shown directly
 * over a bare FragmentActivity, and its reason rows depend on the item's type. Tests tick rows,
 * optionally turn on the own-text field, press submit, then poll for the result toast because
 * sending completes asynchronously. Assertions read the form fields the server recorded, where the
 * order field follows AppSettings.displayOrder and answer_type carries the ticked reasons and the
 * own text.
 */
package lib.wordbit.report

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import host.ReportServer
import lib.page.core.BaseApplication
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import lib.wordbit.MainActivity2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.CategorySelection
import unnamed.ErrorReportDialog
import unnamed.ItemRepository

/** J18: the error report on an item, sent to the local replacement of the report server. */
@RunWith(RobolectricTestRunner::class)
class ErrorReportTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * Assigned in startServer and stopped in stopServer, so each test gets its own server.
     */
    private lateinit var server: ReportServer

    @Before
    fun startServer() {
        server = ReportServer.start()
        // The library's startup initializer, which Robolectric does not run.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (e: IllegalStateException) {
        }
        CategorySelection.setTutorialSeen(true)
        AppSettings.studyMode = "study"
        AppSettings.displayOrder = "planned"
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Scans item ids 1 to 40 for the first item of that type, skipping missing ids; throws
     * NoSuchElementException if none matches.
     */
    private fun itemOfType(type: Item3.Type) = (1..40).firstNotNullOf { ItemRepository.findItemById(it)?.takeIf { i -> i.type == type } }

    /** The word screen on the item, then its report button (sentence and pattern cards have one). */
    private fun reportFromWordScreen(item: Item3, card: Int): ErrorReportDialog {
        ItemRepository.setCurrentItem(item)
        ActivityStack.openMainScreen()
        val screen = Robolectric.buildActivity(MainActivity2::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // The card id chooses which card's report button is pressed; the dialog is then taken as
        // the latest one shown.
        screen.findViewById<View>(card).findViewById<View>(R.id.button_report_error).performClick()
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as ErrorReportDialog
    }

    /** The dialog for an item, on the screen on top (word and elementary cards have no report button). */
    private fun open(item: Item3): ErrorReportDialog {
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val dialog = ErrorReportDialog()
        dialog.setItem(item)
        dialog.show()
        ShadowLooper.idleMainLooper()
        return dialog
    }

    /**
     * Each adapter entry is a map, and the row's label is under "title".
     */
    private fun rows(dialog: ErrorReportDialog) = dialog.adapter.data.map { (it as Map<*, *>)["title"] }

    private fun tick(dialog: ErrorReportDialog, row: Int) {
        // findViewHolderForAdapterPosition gives null for a row that is not bound, and !! turns
        // that into a test failure.
        dialog.contentList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun send(dialog: ErrorReportDialog, ownText: String? = null) {
        if (ownText != null) {
            // The check turns on the own-text field, which stays GONE until then, so the text is
            // set after it.
            dialog.userInputCheck.performClick()
            dialog.userInputText.setText(ownText)
        }
        dialog.submitButton.performClick()
    }

    private fun awaitToast(): String {
        // Polls for up to 10 seconds, sleeping and idling the main looper so a toast posted back
        // from the send gets shown.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun reasons(vararg ids: Int) = ids.map { app.getString(it) }

    @Test
    fun tickedReasonsAndOwnTextFromTheWordScreenReachTheServerAndTheSuccessToastShows() {
        val sentence = itemOfType(Item3.Type.SENTENCE)
        val dialog = reportFromWordScreen(sentence, R.id.layout_sentence)
        assertTrue(dialog.isShowing)
        assertEquals(reasons(R.string.error_report4, R.string.error_report5), rows(dialog))
        // Ticking row 0, row 1, then row 0 again leaves only row 1, error_report5, which is sent
        // as 5.
        tick(dialog, 0)
        tick(dialog, 1)
        tick(dialog, 0)
        assertEquals(View.GONE, dialog.userInputText.visibility)
        send(dialog, "ab c")

        assertEquals(app.getString(R.string.send_report_ok), awaitToast())
        assertFalse(dialog.isShowing)
        val report = server.reports().single()
        assertEquals(sentence.id.toString(), report["item_id"])
        assertEquals(sentence.categoryId.toString(), report["category_id"])
        assertEquals(sentence.category.name, report["category_name"])
        // displayOrder "planned" is sent as "PLANNED"; the next test's "alphabet" is sent as
        // "ABC".
        assertEquals("PLANNED", report["order"])
        // The own text goes as 99{-{text}-}, URL-encoded once more than the form needs.
        assertEquals("5,99%7B-%7Bab+c%7D-%7D", report["answer_type"])
        assertEquals("1.0", report["version"])
    }

    @Test
    fun ownTextTooShortIsRefusedAndAServerErrorGivesTheErrorToast() {
        AppSettings.displayOrder = "alphabet"
        val dialog = reportFromWordScreen(itemOfType(Item3.Type.PATTERN), R.id.layout_pattern)
        assertEquals(reasons(R.string.error_report8, R.string.error_report9, R.string.error_report10), rows(dialog))
        // A one-letter own text is refused with the length toast, nothing is sent and the dialog
        // stays open.
        send(dialog, "a")
        assertEquals(app.getString(R.string.error_report_write_length_limit), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        ShadowToast.reset()
        // With the server failing, the report is still recorded on the server, but the app shows
        // the error toast.
        server.setFailing(true)
        dialog.userInputText.setText("no audio")
        dialog.submitButton.performClick()
        assertEquals(app.getString(R.string.send_report_error), awaitToast())
        val report = server.reports().single()
        // No row is ticked here, so answer_type holds only the own-text part.
        assertEquals("99%7B-%7Bno+audio%7D-%7D", report["answer_type"])
        assertEquals("ABC", report["order"])
    }

    @Test
    fun wordsAndElementaryItemsListTheirReasonsAndNothingTickedSendsNothing() {
        assertEquals(reasons(R.string.error_report1, R.string.error_report2, R.string.error_report3,
            R.string.error_report4, R.string.error_report5, R.string.error_report7), rows(open(itemOfType(Item3.Type.WORD))))
        val elementary = open(itemOfType(Item3.Type.ELEMENTRY))
        assertEquals(reasons(R.string.error_report1, R.string.error_report2, R.string.error_report6), rows(elementary))
        // With nothing ticked and no own text the dialog closes, yet after a short wait the server
        // has received nothing.
        send(elementary)
        assertFalse(elementary.isShowing)
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertTrue(server.reports().isEmpty())
    }
}
