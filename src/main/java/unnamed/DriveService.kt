package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Backs the app's data up to Google Drive and restores it, through the Drive client. The app's data
 * is the settings database (settings, histories and the learn-level and favourite lists); it
 * travels as the backup file that AppSettings.deleteBackupDatabase names, copied beside the
 * database and deleted once sent or restored. Both calls run off the main thread.
 */
class DriveService(private val context: Context, private val drive: Drive) {
    private val executor = Executors.newSingleThreadExecutor()
    private val backupName = "${ActivityStack.getAppConfig().getDatabaseName()}_backup.wb"

    /** Uploads a copy of the data as a new backup file; the task gives the file's id. */
    fun backup(): Task<String> = Tasks.call(executor) {
        val local = context.getDatabasePath(backupName)
        AppSettings.deleteBackupDatabase()
        SettingsDatabase.getInstance().writableDatabase.execSQL("VACUUM INTO ?", arrayOf(local.path))
        val metadata = com.google.api.services.drive.model.File().setName(backupName)
        val created = drive.files().create(metadata, FileContent("application/octet-stream", local)).setFields("id").execute()
        AppSettings.deleteBackupDatabase()
        created.id
    }

    /** Replaces the data with the newest backup file; the task gives false when there is none. */
    fun restore(): Task<Boolean> = Tasks.call(executor) {
        val found = drive.files().list().setQ("name = '$backupName' and trashed = false")
            .setOrderBy("modifiedTime desc").setFields("files(id)").execute().files
        if (found.isNullOrEmpty()) return@call false
        val local = context.getDatabasePath(backupName)
        FileOutputStream(local).use { drive.files().get(found[0].id).executeMediaAndDownloadTo(it) }
        val database = SettingsDatabase.getInstance()
        val target = context.getDatabasePath(database.databaseName)
        database.close()
        SQLiteDatabase.deleteDatabase(target)
        local.copyTo(target)
        AppSettings.deleteBackupDatabase()
        CategorySelection.reset()
        CategoryItems.load()
        true
    }
}
