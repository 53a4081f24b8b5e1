/*
 * Opens settings.db at version 1 through SQLiteOpenHelper and creates its four tables the first
 * time the file is made, seeding setting_tb with the text and boolean defaults through
 * SettingsDao. dao wraps the writable database in a SettingsDao on each access. getInstance hands
 * out one helper per application context, checked under a lock.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import lib.page.core.BaseApplication2

/**
 * The app's own data: settings (with a default for every key AppSettings reads), the search and
 * learn history, and the items kept in learn-level, favourite and wrong-answer lists.
 */
class SettingsDatabase private constructor(private val context: Context) : SQLiteOpenHelper(context, "settings.db", null, 1) {

    /**
     * Each read builds a new SettingsDao, and writableDatabase may open or create the file on
     * first use.
     */
    val dao: SettingsDao
        get() = SettingsDao(writableDatabase)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE setting_tb (key TEXT PRIMARY KEY, value TEXT, bool_value INTEGER)")
        db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, key_word TEXT UNIQUE)")
        // learn_history has no key, so the same item may be logged many times.
        db.execSQL("CREATE TABLE learn_history (item_id INTEGER, time INTEGER)")
        // The composite key allows an item once per list code, though the same item can still be
        // in several lists.
        db.execSQL("CREATE TABLE level_item (code INTEGER, item_id INTEGER, time INTEGER, PRIMARY KEY (code, item_id))")
        val dao = SettingsDao(db)
        // onCreate runs only when the database file is first made, so these defaults are written
        // once and never overwrite stored values.
        DEFAULTS.forEach { (key, value) -> dao.upsert(key, value) }
        BOOLEAN_DEFAULTS.forEach { (key, value) -> dao.upsertBoolean(key, value) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private val DEFAULTS = mapOf(
            "key_study_mode" to "study", "key_theme_type" to "theme1", "key_display_order" to "planned",
            "key_voice_type" to "default", "key_choice_tts" to "device", "key_stress_mark" to "only_press",
            // Empty: AppSettings picks the default of these two itself.
            "key_stress_mark_n_syllabale" to "", "key_word_sign" to "",
            "key_off_app" to "0", "key_off_for_alarm_time_interval" to "22:00~07:00", "Key_pincode" to "",
            "key_vocb_word" to "30", "key_vocb_pronunce" to "16", "key_vocb_define" to "18", "key_vocb_example" to "16",
            "key_phrase_sentence" to "22", "key_phrase_mean" to "16", "key_phrase_detail" to "14",
            "key_selected_categories" to "1", "key_level_code" to "0", "key_level_index" to "0",
            "key_saved_category" to "0", "key_saved_item" to "0", "key_max_combo" to "0"
        )
        private val BOOLEAN_DEFAULTS = mapOf(
            "key_user_marks" to true, "key_ok_button_next" to false, "key_button_swap" to false,
            "key_auto_tts" to false, "key_off_for_alarm" to false, "key_use_pin" to false,
            "key_tutorial_seen" to false, "key_lock_passed" to false, "key_overlay_enabled" to false,
            "key_intro_shown" to false, "key_panel_expanded" to false
        )

        @Volatile
        private var instance: SettingsDatabase? = null

        /** One database per application: a new application (as each test starts) opens its own. */
        @JvmStatic
        fun getInstance(): SettingsDatabase = synchronized(this) {
            val context = BaseApplication2.getAppContext()
            // If the stored helper was made for another application context, a new one replaces
            // it; with the same context, the one helper is reused.
            instance?.takeIf { it.context === context } ?: SettingsDatabase(context).also { instance = it }
        }
    }
}
