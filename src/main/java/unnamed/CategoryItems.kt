package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import lib.wordbit.data.data3.Item3

/**
 * The items kept in lists by code (see LevelCodes): an item has at most one learn level (1 to 3),
 * and may also be a favourite (5) or a wrong answer (6). Code 4 reads levels 1 and 2 together.
 * The list of CategorySelection's level code is loaded into memory for the study screens.
 */
object CategoryItems {
    private const val UNKNOWN_UNCERTAIN = 4
    private val LEARN_LEVELS = arrayOf("1", "2", "3")

    private val db: SQLiteDatabase
        get() = SettingsDatabase.getInstance().writableDatabase

    private var items: List<Int> = ArrayList()

    init {
        load()
    }

    class Entry(@JvmField val itemId: Int, @JvmField val category: Int)

    fun load() {
        items = getIds(CategorySelection.getLevel())
    }

    fun getItems(): List<Int> = items

    val size: Int
        get() = items.size

    fun getItemId(index: Int): Int = items[index]

    private fun codesOf(code: Int): Array<String> =
        if (code == UNKNOWN_UNCERTAIN) arrayOf("1", "2") else arrayOf(code.toString())

    /** The list's item ids, in the order they were added. */
    fun getIds(code: Int): List<Int> {
        val codes = codesOf(code)
        val marks = codes.joinToString(",") { "?" }
        return db.rawQuery("SELECT item_id FROM level_item WHERE code IN ($marks) ORDER BY time, rowid", codes).use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList()
        }
    }

    fun countOfLevel(code: Int): Int = getIds(code).size

    /** Each row maps the item id to its content. */
    fun getItemsByLevel(level: String): List<Map<Int, String>> =
        getIds(level.toInt()).map { id -> mapOf(id to (ItemRepository.findItemById(id)?.getContent() ?: "")) }

    fun isInUserDefineCategory(code: Int, itemId: Int): Boolean =
        db.rawQuery("SELECT 1 FROM level_item WHERE code = ? AND item_id = ?", arrayOf(code.toString(), itemId.toString())).use { it.count > 0 }

    fun isFavorite(context: Context, itemId: Int): Boolean =
        isInUserDefineCategory(LevelCodes.CategoryCodes.getFavoriteCode(), itemId)

    /** Returns whether the item is a favourite afterwards. */
    fun toggleFavorite(item: Item3): Boolean {
        val code = LevelCodes.CategoryCodes.getFavoriteCode()
        val favorite = !isInUserDefineCategory(code, item.getId())
        if (favorite) add(code, item.getId()) else remove(code, item.getId())
        return favorite
    }

    /** Moves the item to learn level 1 (unknown), 2 (uncertain) or 3 (learned). */
    fun setLearnLevel(item: Item3, level: Int) {
        db.delete("level_item", "item_id = ? AND code IN (?, ?, ?)", arrayOf(item.getId().toString(), *LEARN_LEVELS))
        add(level, item.getId())
    }

    /** The latest unknown, uncertain and favourite items, with the code of their list. */
    fun getReviewItems(limit: Int): ArrayList<Entry> {
        val codes = arrayOf("1", "2", LevelCodes.CategoryCodes.getFavoriteCode().toString(), limit.toString())
        return db.rawQuery("SELECT item_id, code FROM level_item WHERE code IN (?, ?, ?) ORDER BY time DESC, rowid DESC LIMIT ?", codes).use { c ->
            ArrayList(generateSequence { if (c.moveToNext()) Entry(c.getInt(0), c.getInt(1)) else null }.toList())
        }
    }

    /** Stores the list's order: the items keep the list's first time and follow it one by one. */
    fun setOrder(code: Int, itemIds: List<Int>) {
        val base = db.rawQuery("SELECT MIN(time) FROM level_item WHERE code = ?", arrayOf(code.toString())).use {
            if (it.moveToFirst()) it.getLong(0) else 0L
        }
        itemIds.forEachIndexed { index, itemId ->
            db.update("level_item", ContentValues().apply { put("time", base + index) }, "code = ? AND item_id = ?",
                arrayOf(code.toString(), itemId.toString()))
        }
        if (code == CategorySelection.getLevel()) load()
    }

    /** Takes the item off the list. */
    fun removeFromLevel(code: Int, itemId: Int) {
        remove(code, itemId)
        if (code == CategorySelection.getLevel()) load()
    }

    private fun add(code: Int, itemId: Int) {
        db.insertWithOnConflict("level_item", null, ContentValues().apply {
            put("code", code)
            put("item_id", itemId)
            put("time", System.currentTimeMillis())
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun remove(code: Int, itemId: Int) {
        db.delete("level_item", "code = ? AND item_id = ?", arrayOf(code.toString(), itemId.toString()))
    }
}
