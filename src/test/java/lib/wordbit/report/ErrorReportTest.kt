package lib.wordbit.report

import android.view.View
import androidx.test.core.app.ApplicationProvider
import host.ReportServer
import lib.page.core.BaseApplication
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import lib.wordbit.tutorial.TutorialActivity2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AppSettings
import unnamed.ErrorReportDialog
import unnamed.ItemRepository

/** J18: the error report on an item, sent to the local replacement of the report server. */
@RunWith(RobolectricTestRunner::class)
class ErrorReportTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    private lateinit var server: ReportServer

    @Before
    fun startServer() {
        server = ReportServer.start()
        Robolectric.buildActivity(TutorialActivity2::class.java).setup()
    }

    @After
    fun stopServer() = server.stop()

    private fun item(content: String): Item3 = ItemRepository.searchItems(content).first { it.content == content }

    private fun open(item: Item3): ErrorReportDialog {
        val dialog = ErrorReportDialog()
        dialog.setItem(item)
        dialog.show()
        ShadowLooper.idleMainLooper()
        return dialog
    }

    private fun rows(dialog: ErrorReportDialog) = dialog.adapter.data.map { (it as Map<*, *>)["title"] }

    private fun tick(dialog: ErrorReportDialog, row: Int) {
        dialog.contentList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun send(dialog: ErrorReportDialog, ownText: String? = null) {
        if (ownText != null) {
            dialog.userInputCheck.performClick()
            dialog.userInputText.setText(ownText)
        }
        dialog.submitButton.performClick()
    }

    private fun awaitToast(): String {
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun reasons(vararg ids: Int) = ids.map { app.getString(it) }

    @Test
    fun tickedReasonsAndOwnTextReachTheServerAndTheSuccessToastShows() {
        AppSettings.displayOrder = "alphabet"
        val apple = item("apple")
        val dialog = open(apple)
        assertEquals(reasons(R.string.error_report1, R.string.error_report2, R.string.error_report3,
            R.string.error_report4, R.string.error_report5, R.string.error_report7), rows(dialog))
        tick(dialog, 1)
        tick(dialog, 2)
        tick(dialog, 2)
        tick(dialog, 4)
        assertEquals(View.GONE, dialog.userInputText.visibility)
        send(dialog, "ab c")

        assertEquals(app.getString(R.string.send_report_ok), awaitToast())
        assertFalse(dialog.isShowing)
        val report = server.reports().single()
        assertEquals(apple.id.toString(), report["item_id"])
        assertEquals(apple.categoryId.toString(), report["category_id"])
        assertEquals(apple.category.name, report["category_name"])
        assertEquals("ABC", report["order"])
        // The own text goes as 99{-{text}-}, URL-encoded once more than the form needs.
        assertEquals("2,5,99%7B-%7Bab+c%7D-%7D", report["answer_type"])
        assertEquals("1.0", report["version"])
    }

    @Test
    fun ownTextTooShortIsRefusedAndAServerErrorGivesTheErrorToast() {
        val dialog = open(item("apple"))
        send(dialog, "a")
        assertEquals(app.getString(R.string.error_report_write_length_limit), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        ShadowToast.reset()
        server.setFailing(true)
        dialog.userInputText.setText("no audio")
        dialog.submitButton.performClick()
        assertEquals(app.getString(R.string.send_report_error), awaitToast())
        assertEquals("99%7B-%7Bno+audio%7D-%7D", server.reports().single()["answer_type"])
    }

    @Test
    fun eachItemTypeListsItsOwnReasonsAndNothingTickedSendsNothing() {
        val byType = (1..40).mapNotNull { ItemRepository.findItemById(it) }.associateBy { it.type }
        assertEquals(reasons(R.string.error_report1, R.string.error_report2, R.string.error_report6),
            rows(open(byType.getValue(Item3.Type.ELEMENTRY))))
        assertEquals(reasons(R.string.error_report4, R.string.error_report5), rows(open(byType.getValue(Item3.Type.SENTENCE))))
        val pattern = open(byType.getValue(Item3.Type.PATTERN))
        assertEquals(reasons(R.string.error_report8, R.string.error_report9, R.string.error_report10), rows(pattern))
        send(pattern)
        assertFalse(pattern.isShowing)
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertTrue(server.reports().isEmpty())
    }
}
