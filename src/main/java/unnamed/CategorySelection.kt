package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import lib.wordbit.data.data3.Item3
import java.util.Calendar

/**
 * What the user studies and where: the selected word categories or a learn-level list (level code,
 * see LevelCodes) with the index in it, the saved item, the search and learn history and the
 * first-run flags. Everything is kept in the settings database.
 */
object CategorySelection {
    @JvmField
    val instance = this

    private val dao
        get() = SettingsDatabase.getInstance().dao
    private val db: SQLiteDatabase
        get() = SettingsDatabase.getInstance().writableDatabase

    private var selectedCategoryIds = ""
    private var levelCode = ""
    private var index = 0

    init {
        load()
    }

    fun load() {
        selectedCategoryIds = AppSettings.getSettingString("key_selected_categories")
        levelCode = AppSettings.getSettingString("key_level_code")
        index = AppSettings.getSettingString("key_level_index").toInt()
    }

    fun reset() = load()

    // first run ==========================================================================
    @JvmStatic
    fun isTutorialSeen(): Boolean = AppSettings.getSettingBoolean("key_tutorial_seen")

    @JvmStatic
    fun setTutorialSeen(seen: Boolean) = dao.upsertBoolean("key_tutorial_seen", seen)

    fun isGuideShown(): Boolean = isTutorialSeen()

    fun isReady(): Boolean = isTutorialSeen()

    @JvmStatic
    fun isLockPassed(): Boolean = AppSettings.getSettingBoolean("key_lock_passed")

    @JvmStatic
    fun setLockPassed(passed: Boolean) = dao.upsertBoolean("key_lock_passed", passed)

    var isOverlayEnabled: Boolean
        get() = AppSettings.getSettingBoolean("key_overlay_enabled")
        set(value) = dao.upsertBoolean("key_overlay_enabled", value)

    fun isIntroShown(): Boolean = AppSettings.getSettingBoolean("key_intro_shown")

    fun setIntroShown(shown: Boolean) = dao.upsertBoolean("key_intro_shown", shown)

    fun isPanelExpanded(): Boolean = AppSettings.getSettingBoolean("key_panel_expanded")

    fun setPanelExpanded(expanded: Boolean) = dao.upsertBoolean("key_panel_expanded", expanded)

    // selection ==========================================================================
    /** Comma-separated category_list ids. */
    fun getSelectedCategoryIds(): String = selectedCategoryIds

    /** Selecting word categories leaves any learn-level list. */
    fun setCategoryIds(categoryIds: String) {
        selectedCategoryIds = categoryIds
        dao.upsert("key_selected_categories", categoryIds)
        setCategory(LevelCodes.Category.code)
    }

    /** Picks the list of a level code; its items are loaded and the index starts again. */
    fun setCategory(code: Int) {
        levelCode = code.toString()
        dao.upsert("key_level_code", levelCode)
        setLevelIndex(0)
        CategoryItems.load()
    }

    fun getLevelCode(): String = levelCode

    fun getLevelKey(): String = levelCode

    fun getLevel(): Int = levelCode.toInt()

    fun getListType(): Int = getLevel()

    fun currentType(): Int = getLevel()

    fun getSourceType(): Int =
        if (getLevel() == LevelCodes.Category.code) LevelCodes.Source.CACHE.getCode() else LevelCodes.Source.DB.getCode()

    fun getPosition(): Int = index

    fun getIndex(): Int = index

    fun getCategoryIndex(): Int = index

    fun setLevelIndex(index: Int) {
        this.index = index
        dao.upsert("key_level_index", index.toString())
    }

    /** False, and nothing changes, for a position outside the level list. */
    fun select(position: Int): Boolean {
        if (position < 0 || position >= CategoryItems.getItems().size) return false
        setLevelIndex(position)
        return true
    }

    fun getItemId(): Int = CategoryItems.getItemId(index)

    fun onCategoryChanged() {
        ItemRepository.getCurrentItem()?.let { saveCurrentItem(it) }
    }

    // saved position =====================================================================
    fun getSavedCategoryId(): Int = AppSettings.getSettingString("key_saved_category").toInt()

    /** The list item id of the saved item. */
    fun getSavedItemOffset(): Int = AppSettings.getSettingString("key_saved_item").toInt()

    fun saveCurrentItem(item: Item3) {
        dao.upsert("key_saved_category", item.getCategoryId().toString())
        dao.upsert("key_saved_item", item.getId().toString())
    }

    // learn history ======================================================================
    fun addHistory(item: Item3) {
        db.insert("learn_history", null, ContentValues().apply {
            put("item_id", item.getId())
            put("time", System.currentTimeMillis())
        })
    }

    private fun countLearned(from: Long, to: Long): Int =
        db.rawQuery("SELECT COUNT(*) FROM learn_history WHERE time >= ? AND time < ?", arrayOf(from.toString(), to.toString())).use {
            it.moveToFirst()
            it.getInt(0)
        }

    private fun startOfDay(daysAgo: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    fun getTodayCount(): Int = countLearned(startOfDay(0), Long.MAX_VALUE)

    fun getYesterdayCount(): Int = countLearned(startOfDay(1), startOfDay(0))

    fun totalLearnCount(): String = countLearned(0, Long.MAX_VALUE).toString()

    fun todayLearnCount(): String = getTodayCount().toString()

    fun maxCombo(force: Boolean): String = AppSettings.getSettingString("key_max_combo")

    fun setMaxCombo(combo: Int) = dao.upsert("key_max_combo", combo.toString())

    /** Deletes the learning history: the learned counts and the best combo start again. */
    fun clearLearnHistory() {
        db.delete("learn_history", null, null)
        dao.upsert("key_max_combo", "0")
    }

    // search history =====================================================================
    /** A repeated word moves to the top. */
    fun addHistory(keyWord: String) {
        delete(keyWord)
        db.insert("search_history", null, ContentValues().apply { put("key_word", keyWord) })
    }

    /** Rows _id and key_word, the latest first. */
    fun queryAll(): Cursor = db.query("search_history", arrayOf("_id", "key_word"), null, null, null, null, "_id DESC")

    fun delete(keyWord: String) {
        db.delete("search_history", "key_word = ?", arrayOf(keyWord))
    }

    fun clearHistory() {
        db.delete("search_history", null, null)
    }
}
