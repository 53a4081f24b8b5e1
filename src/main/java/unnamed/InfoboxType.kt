/*
 * Reads the reference and app_language columns from the cursor's current row once, at
 * construction.
 */
package unnamed

import android.database.Cursor

/**
 * As a data class, its equality and hashCode use only the cursor.
 */
data class InfoboxType(private val cursor: Cursor) {
    var reference = ""
    var appLanguage = ""
    private val COLUMN_ID = "id"
    private val COLUMN_REFERENCE = "reference"
    private val COLUMN_TITLE = "app_language"

    init {
        @Suppress("LeakingThis")
        try {
            cursor.getInt(cursor.getColumnIndex(COLUMN_ID))
            reference = cursor.getString(cursor.getColumnIndex(COLUMN_REFERENCE))
            appLanguage = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE))
        } catch (e: IllegalStateException) {
            DebugLog.logMessage("This cursor has not InfoTitle.")
        }
    }
}
