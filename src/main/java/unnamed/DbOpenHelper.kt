package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the word database. It ships as the SQL script assets/<name>.sql, which is run once when the
 * database is first created; later changes (skip flags) stay in the created database.
 */
open class DbOpenHelper(private val context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        val script = context.assets.open("$databaseName.sql").bufferedReader().use { it.readText() }
        // One statement a line-group, ended by ";" at the end of a line.
        script.split(Regex(";\\s*\\n")).map { it.trim() }.filter { it.isNotEmpty() }.forEach { db.execSQL(it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
