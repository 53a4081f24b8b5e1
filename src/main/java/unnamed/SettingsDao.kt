/*
 * Reads and writes setting_tb rows by key on the given database. The queries return a cursor over
 * at most one row, since key is the table's primary key, and the caller reads and closes it.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** Key-value rows of the settings table: a text value and a 0/1 value per key. */
class SettingsDao(private val db: SQLiteDatabase) {

    object SettingTb {
        const val table = "setting_tb"
        const val key = "key"
        const val value = "value"
        const val boolValue = "bool_value"
    }

    fun query(key: String): Cursor =
        db.query(SettingTb.table, arrayOf(SettingTb.value), "${SettingTb.key} = ?", arrayOf(key), null, null, null)

    fun queryBoolean(key: String): Cursor =
        db.query(SettingTb.table, arrayOf(SettingTb.boolValue), "${SettingTb.key} = ?", arrayOf(key), null, null, null)

    fun upsert(key: String, value: String) {
        // CONFLICT_REPLACE deletes the key's old row before inserting, so the column not given
        // here is null afterwards; upsertBoolean does the same to value.
        db.insertWithOnConflict(SettingTb.table, null, ContentValues().apply {
            put(SettingTb.key, key)
            put(SettingTb.value, value)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun upsertBoolean(key: String, value: Boolean) {
        db.insertWithOnConflict(SettingTb.table, null, ContentValues().apply {
            put(SettingTb.key, key)
            put(SettingTb.boolValue, if (value) 1 else 0)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
