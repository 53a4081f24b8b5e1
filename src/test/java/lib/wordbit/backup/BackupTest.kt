package lib.wordbit.backup

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.tasks.Task
import lib.page.core.BaseApplication2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import host.DriveServer
import unnamed.AppSettings
import unnamed.CategoryItems
import unnamed.ItemRepository

/** J22: backup and restore of the app's data through DriveService, against the local Drive stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private lateinit var server: DriveServer

    @Before
    fun startServer() {
        server = DriveServer.start()
    }

    @After
    fun stopServer() = server.stop()

    private fun <T> await(task: Task<T>): T {
        while (!task.isComplete) Thread.sleep(10)
        return task.result
    }

    @Test
    fun backupThenRestoreBringsTheLearnLevelBack() {
        val context = BaseApplication2.getAppContext()
        assertEquals(null, AppSettings.getDriveService(context))
        Robolectric.buildActivity(SignInHubActivity::class.java).setup()
        val item = ItemRepository.getCurrentItem()!!
        CategoryItems.setLearnLevel(item, 1)

        // A copy left by an interrupted backup is replaced, not in the way.
        context.getDatabasePath("words_backup.wb").writeText("stale")
        await(AppSettings.getDriveService(context)!!.backup())
        assertEquals(listOf("words_backup.wb"), server.files().map { it.name })
        assertFalse(context.getDatabasePath("words_backup.wb").exists())

        CategoryItems.setLearnLevel(item, 3)
        assertTrue(await(AppSettings.getDriveService(context)!!.restore()))
        assertTrue(CategoryItems.isInUserDefineCategory(1, item.getId()))
        assertFalse(CategoryItems.isInUserDefineCategory(3, item.getId()))
    }

    @Test
    fun restoreWithoutABackupKeepsTheData() {
        Robolectric.buildActivity(SignInHubActivity::class.java).setup()
        val item = ItemRepository.getCurrentItem()!!
        CategoryItems.setLearnLevel(item, 2)
        assertFalse(await(AppSettings.getDriveService(BaseApplication2.getAppContext())!!.restore()))
        assertTrue(CategoryItems.isInUserDefineCategory(2, item.getId()))
    }
}
