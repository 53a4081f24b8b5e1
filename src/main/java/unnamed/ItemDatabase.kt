/*
 * Builds SQL text and runs it on the SQLite database opened through DbOpenHelper, returning each
 * result as an open Cursor for the caller to read and close. Item queries start from item_list and
 * follow the shared join chain through mapping to items and category_list, selecting the shared
 * column lists defined as fields, so most cursors expose the same columns. Sorting follows
 * AppSettings.isDisplayOrderAlphabet through orderColumn and orderClause, which read it on every
 * call. Most list queries keep only rows whose category is in
 * CategorySelection.getSelectedCategoryIds() and whose skip_flag is 0. migrateDeleteFlag loads
 * CategorySelection and CategoryItems and then writes skip flags through markSkippedItems in one
 * transaction.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import lib.page.core.BaseApplication2
import lib.wordbit.data.data3.Item3
import java.util.Locale

/**
 * Item来自的数据库
 */
class ItemDatabase(dbName: String, dbVer: Int) : DbOpenHelper(BaseApplication2.getAppContext(), dbName, null, dbVer) {

    // database table that contains category info
    val categoryTable = "category_list"
    // database table columns order
    val itemColumns = " item_id, item_list.pos AS pos, abc_pos, mimetype_id, content, data, skip_flag"
    /**
     * The category_ prefixes keep these columns apart from item_list's own pos when both tables
     * are selected together, and searchItems and searchItemsByMeaning sort by the category_pos
     * alias.
     */
    val categoryColumns = " $categoryTable.title AS category_title, $categoryTable.id AS category_id, $categoryTable.pos AS category_pos, $categoryTable.count AS category_count"
    /**
     * Queries that return whole items select this list so their cursors share one column layout;
     * getAllItemsOrdered names its own columns instead, with raw category_id and no category
     * title.
     */
    val itemAndCategoryColumns = (itemColumns
            + ", "
            + categoryColumns)
    /**
     * Each join fragment begins with a space so the fragments can be appended straight after FROM
     * item_list.
     */
    val mappingJoin = " INNER JOIN mapping ON item_list.item_id = mapping.list_item_id"
    val itemsJoin = " INNER JOIN items ON mapping.new_item_id = items.id"
    val categoryJoin = " INNER JOIN category_list ON item_list.category_id = category_list.id"
    /**
     * The inner joins link item_list to mapping by list_item_id, mapping to items by new_item_id,
     * and item_list to category_list, so an item_list row missing any of these partners is
     * dropped; getItemById falls back to outer joins for that case.
     */
    val allJoins = mappingJoin + itemsJoin + categoryJoin

    /**
     * 排序的保存栏
     */
    val orderColumn: String
        get() = if (AppSettings.isDisplayOrderAlphabet) "item_list.abc_pos" else "item_list.pos"

    /**
     * The getter runs a new query on each read, so every access yields a fresh cursor; the
     * unqualified pos in ORDER BY is category_list.pos, since the selected alias is category_pos.
     */
    val allCategories: Cursor
        get() {
            val db = readableDatabase
            val sql = String.format(Locale.US,
                    "SELECT " + categoryColumns + " "
                            + " FROM " + categoryTable + " "
                            + " ORDER BY"
                            + " pos ASC")
            return db.rawQuery(sql, null)
        }

    /**
     * Looks an item up by item_list.item_id through the inner joins; when that yields no row, a
     * second query finds it through items and left joins instead.
     */
    @Throws(SQLiteException::class)
    @Synchronized
    fun getItemById(itemId: Int): Cursor {
        val db = readableDatabase
        val sql = String.format(Locale.US,
                " SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list"
                        + allJoins
                        + " WHERE item_id = " + itemId + " LIMIT 1")
        // try without a categoryId:
        var result = db.rawQuery(sql, null)
        // Reading count runs the first query; its cursor is closed before result is reassigned so
        // it is not left open.
        if (result.count == 0) {
            result.close()
            // fall back to an item without a mapping or category entry
            val sql2 = String.format(Locale.US,
                    "SELECT ifnull(item_id, items.id) item_id, " +
                            " item_list.pos AS pos, abc_pos, mimetype_id, content, data, skip_flag, " +
                            " category_list.title AS category_title, category_list.id AS category_id, category_list.pos AS category_pos, category_list.count AS category_count  \n" +
                            "FROM ( SELECT ifnull(mapping.list_item_id, items.id) id, mimetype_id, content, data, skip_flag\n"
                            + " FROM items LEFT OUTER JOIN mapping on items.id = mapping.new_item_id  \n" +
                            " WHERE id = " + itemId + " LIMIT 1) AS items  \n" +
                            " LEFT OUTER JOIN item_list  ON item_list.item_id = items.id  \n" +
                            " LEFT OUTER  JOIN category_list ON item_list.category_id = category_list.id "
            )
            // The subquery matches items left-joined with mapping and gives each row
            // mapping.list_item_id as id, or items.id when no mapping exists; the outer left joins
            // keep that row even with no item_list or category_list match, leaving pos, abc_pos
            // and the category_ columns null, and ifnull then fills item_id from the subquery's
            // id.
            result = db.rawQuery(sql2, null)
        }
        // The returned cursor can still be empty when neither query finds the id.
        return result
    }

    /**
     * Same lookup as getItemById's first query, but the row must also lie in categoryId; there is
     * no fallback, so an item outside that category gives an empty cursor.
     */
    @Throws(SQLiteException::class)
    @Synchronized
    fun getItemInCategory(categoryId: Int, itemId: Int): Cursor {
        val db = readableDatabase
        val sql = String.format(Locale.US,
                "SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list"
                        + allJoins
                        + " WHERE category_id = " + categoryId + " "
                        + "AND item_id = " + itemId + " LIMIT 1")
        return db.rawQuery(sql, null)
    }

    /**
     * 根据新id取
     *
     * @param itemId
     * @return
     */
    @Throws(SQLiteException::class)
    @Synchronized
    fun getItemByNewId(itemId: Int): Cursor {
        // Filters on items.id, the id on the far side of mapping, whereas getItemById filters on
        // the list id item_list.item_id.
        val db = readableDatabase
        val sql = String.format(Locale.US,
                " SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list"
                        + allJoins
                        + " WHERE items.id = " + itemId + " LIMIT 1")
        return db.rawQuery(sql, null)
    }

    /**
     * getAdjacentItem turns NEXT into > with ASC and PREV into < with DESC.
     */
    enum class Direction {
        NEXT, PREV
    }

    /**
     * Alphabetical mode sorts by abc_pos only. Otherwise rows are grouped by category position,
     * then item position. The direction follows every key, so "DESC" gives "category_list.pos
     * DESC, item_list.pos DESC".
     */
    fun orderClause(direction: String = ""): String = if (AppSettings.isDisplayOrderAlphabet) "item_list.abc_pos $direction" else "$categoryTable.pos $direction, item_list.pos $direction"

    /**
     * 返回目录中所有项目的id.
     * 按默认顺序排列
     *
     * @param categoryId 目录
     * @return Cursor each entry has only the column item_id
     */
    @Synchronized
    fun getItemIdsInCategory(categoryId: Int): Cursor {
        // Unlike the other list queries, this keeps skipped rows and ignores the category
        // selection. orderClause() gets no direction, so only the last key receives the trailing
        // ASC; in category mode the clause reads category_list.pos , item_list.pos ASC, and the
        // first key is ascending by SQLite's default.
        val db = readableDatabase
        val query = String.format(Locale.US,
                "SELECT item_id " + " "
                        + "FROM item_list "
                        + allJoins
                        + " WHERE category_id IN ( " + categoryId + " ) "
                        + " ORDER BY " + orderClause()
                        + " ASC ")
        return db.rawQuery(query, null)
    }

    /**
     * 从给定位置返回限定数量的项目
     *
     * @param position 起始位置
     * @param count    amount of items to fetch
     * @return Cursor in default sort order
     */
    @Synchronized
    fun getItemsFromPosition(position: Int, count: Int): Cursor {
        // Keeps selected, unskipped rows whose orderColumn is at least position and returns the
        // first count of them in orderClause order; for example, position 10 and count 5 yield up
        // to five rows with a value of 10 or more. The filter compares only orderColumn, while in
        // category mode the sort puts category_list.pos first.
        val db = readableDatabase
        val sql = String.format(Locale.US,
                "SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list"
                        + allJoins
                        + " WHERE category_id IN ( " + CategorySelection.getSelectedCategoryIds() + " ) "
                        + " AND (" + orderColumn + " >= " + position + ") "
                        + " AND skip_flag=0 "
                        + " ORDER BY " + orderClause() + " ASC LIMIT " + count + " ")
        return db.rawQuery(sql, null)
    }

    /**
     * 获取所有项目，按默认的排序规则排列.
     *
     * @return Cursor
     */
    @Synchronized
    fun getAllItemsOrdered(): Cursor {
        val db = readableDatabase
        val sql = String.format(Locale.US,
                "SELECT " + "item_id, category_id, item_list.pos AS pos, abc_pos, mimetype_id, content, data, skip_flag "
                        + " FROM item_list "
                        + allJoins
                        + " WHERE category_id IN ( " + CategorySelection.getSelectedCategoryIds() + "  ) "
                        + " AND skip_flag=0 "
                        + " ORDER BY " + orderClause() + " ASC ")
        return db.rawQuery(sql, null)
    }

    /**
     * 随机返回已选目录中的一个项目.
     *
     * @return Cursor
     */
    @Synchronized
    fun getRandomItem(): Cursor {
        // ORDER BY RANDOM() LIMIT 1 picks one selected, unskipped row at random; the cursor is
        // empty when no row qualifies.
        val db = readableDatabase
        val sql = String.format(Locale.US,
                "SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list "
                        + allJoins
                        + " WHERE category_id IN ( " + CategorySelection.getSelectedCategoryIds() + " ) "
                        + " AND skip_flag=0 "
                        + " ORDER BY RANDOM() LIMIT 1")
        return db.rawQuery(sql, null)
    }

    /**
     * Returns every mimetype row; with no ORDER BY, row order is left to SQLite.
     */
    fun getMimetypes(): Cursor {
        val db = readableDatabase
        val query = String.format(Locale.US,
                "SELECT id, type "
                        + " FROM mimetype ")
        return db.rawQuery(query, null)
    }

    /**
     * Returns every infobox row, again with no defined order.
     */
    fun getInfoboxes(): Cursor {
        val db = readableDatabase
        val query = String.format(Locale.US,
                "SELECT id, reference, app_language "
                        + " FROM infobox ")
        return db.rawQuery(query, null)
    }

    @Synchronized
    fun getOrigin(id: Int): Cursor {
        // Selects the origin rows whose id equals the given id.
        val db = readableDatabase
        val query = String.format(Locale.US,
                "SELECT id, part, era, mean "
                        + " FROM origin " +
                        " WHERE id = " + id)
        return db.rawQuery(query, null)
    }

    /**
     * Random items of the same category, excluding the given item.
     */
    @Synchronized
    fun getRandomItemsExcluding(item: Item3, limit: Int): Cursor {
        // The result holds up to limit random rows from that category, and fewer when the category
        // has fewer other items; skip_flag and the category selection are not checked here.
        val db = readableDatabase

        // items without a category (0) use the category of a random item
        // The !! throws NullPointerException when loadRandomItem returns null.
        val categoryId = if (item.getCategoryId() == 0) {
            ItemRepository.loadRandomItem()!!.getCategoryId()
        } else {
            item.getCategoryId()
        }
        // The exclusion compares item_list.item_id, the list id that Item3.getId() holds.
        val query = String.format(Locale.US,
                "SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list "
                        + allJoins
                        + " WHERE "
                        + "item_list.item_id != " + item.getId()
                        + "  AND category_id = " + categoryId + " "
                        + " ORDER BY random() "
                        + " LIMIT " + limit)
        return db.rawQuery(query, null)
    }

    /**
     * 得到排序好的Item list
     *
     * @return Cursor
     */
    @Synchronized
    fun getItemsOrdered(): Cursor {
        // Same rows and order as getAllItemsOrdered, but with the full itemAndCategoryColumns
        // layout.
        val db = readableDatabase
        val query = String.format(Locale.US,
                "SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list"
                        + allJoins
                        + " WHERE category_id IN ( " + CategorySelection.getSelectedCategoryIds() + " ) "
                        + " AND skip_flag=0 "
                        + " ORDER BY " + orderClause() + " ASC")
        return db.rawQuery(query, null)
    }

    /**
     * Search for items with content columns that partially matches the search string.
     *
     * @param keyword String
     * @return Cursor
     */
    @Synchronized
    fun searchItems(keyword: String): Cursor {
        val db = readableDatabase
        // category_pos is the alias from categoryColumns, so results group by category position,
        // and rows within one category come in no set order.
        val order = " category_pos"
        // The query passes through String.format, which turns %% into %, so a % in the keyword is
        // doubled to survive as one %, and a quote is doubled to stay inside the SQL literal. For
        // example, it's 5% becomes it''s 5%%, then it''s 5% in the pattern, where % still acts as
        // a wildcard.
        val searchString = keyword.replace("'", "''").replace("%", "%%")
        val query = String.format(Locale.US, " SELECT " + itemAndCategoryColumns + " "
                + " FROM item_list"
                + allJoins
                + " WHERE content LIKE '%%" + searchString + "%%'"
                + " ORDER BY" + order)
        return db.rawQuery(query, null)
    }

    /**
     * Items whose data JSON holds the keyword, which for the meaning columns is where it is searched.
     */
    @Synchronized
    fun searchItemsByMeaning(keyword: String): Cursor {
        val db = readableDatabase
        val query = (" SELECT " + itemAndCategoryColumns + " "
                + " FROM item_list"
                + allJoins
                + " WHERE data LIKE ?"
                + " ORDER BY category_pos")
        // The pattern is bound as an argument, so quotes need no escaping and no String.format
        // runs; a % or _ typed in the keyword still acts as a LIKE wildcard.
        return db.rawQuery(query, arrayOf("%$keyword%"))
    }

    /**
     * Set the skip_flag to true for the listed items
     *
     * @param database SQLiteDatabase
     */
    fun markSkippedItems(database: SQLiteDatabase) {
        // Each id from CategoryItems.getIds(3) is matched as a list id, and the subquery maps it
        // through mapping to items.id, with one UPDATE per id. An id with no mapping row yields
        // NULL, which matches no item. The caller's database is used so the updates join its open
        // transaction.
        val learnedIdList = CategoryItems.getIds(3)
        for (itemId in learnedIdList) {
            val SQL_UPDATE_ITEM_AS_SKIP = String.format(Locale.US,
                    "Update items set skip_flag=1 WHERE items.id = ( SELECT new_item_id FROM mapping WHERE mapping.list_item_id = $itemId)")
            database.execSQL(SQL_UPDATE_ITEM_AS_SKIP)
        }
    }

    @Synchronized
    fun migrateDeleteFlag(): Boolean {
        val db = readableDatabase
        DebugLog.trace("alterColumnDeleteFlagNoEnc()")
        try {
            db.beginTransaction()
            DebugLog.info("alterColumnDeleteFlagNoEnc() beginTransaction")
            DebugLog.info("call loadProgressInfo() in alterColumnDeleteFlagNoEnc")
            CategorySelection.load()
            CategoryItems.load()
            markSkippedItems(db)
            // Only reached when loading and every update succeed; otherwise the catch returns
            // false, finally still runs, and endTransaction without this call rolls back all
            // skip_flag updates.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            DebugLog.error("alterColumnDeleteFlagNoEnc() Exception during update LearnLevel : " + e.message)
            return false
        } finally {
            db.endTransaction()
            DebugLog.info("alterColumnDeleteFlagNoEnc() endTransaction")
        }
        return true
    }

    @Synchronized
    fun getConjugation(id: Int): Cursor {
        // Selects the conju rows with the given id.
        val db = readableDatabase
        val sql = String.format(Locale.US, "SELECT id, verb, data "
                + " FROM conju "
                + " WHERE id = " + id)
        return db.rawQuery(sql, null)
    }

    fun getAdjacentItem(direction: Direction, item: Item3): Cursor {
        val db = readableDatabase
        // The subquery filters item_list on orderColumn before the joins and is aliased back to
        // item_list, so allJoins and the column names still resolve. NEXT keeps values above
        // item.getPosition() sorted ascending, PREV keeps values below it sorted descending, and
        // LIMIT 1 takes the first row in that order. For example, in alphabetical mode with
        // position 42 and PREV, an abc_pos of 41 comes before 40.
        val comparisonOperator = if (Direction.NEXT == direction) ">" else "<"
        val orderDirection = if (Direction.NEXT == direction) "ASC" else "DESC"
        val orderValue = item.getPosition()
        val query = String.format(Locale.US,
                "SELECT " + itemAndCategoryColumns + " "
                        + " FROM (SELECT * FROM item_list WHERE " + orderColumn + " " + comparisonOperator + " " + orderValue + ") AS item_list "
                        + allJoins
                        + " WHERE category_id IN ( " + CategorySelection.getSelectedCategoryIds() + " ) "
                        + " AND skip_flag=0 "
                        + " ORDER BY " + orderClause(orderDirection)
                        + " LIMIT 1")
        return db.rawQuery(query, null)
    }

    @Synchronized
    fun getItemAtOffset(position: Int, offset: Int): Cursor {
        val db = readableDatabase
        val orderDirection = "ASC"
        val comparisonOperator = ">"
        val query = String.format(Locale.US,
                " SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list"
                        + allJoins
                        + " WHERE category_id IN ( " + CategorySelection.getSelectedCategoryIds() + " ) "
                        + " AND " + orderColumn + " " + comparisonOperator + " " + position + " "
                        + " AND skip_flag=0 "
                        + " ORDER BY " + orderClause(orderDirection)
                        + " "
                        + " LIMIT 1 "
                        + " OFFSET " + offset)
        return db.rawQuery(query, null)
    }

    @Synchronized
    fun getFirstItemOrdered(position: Int): Cursor {
        // Returns the first selected, unskipped row in orderClause order; with no direction given,
        // SQLite's default ascending order applies to every key.
        val db = readableDatabase
        val query = String.format(Locale.US,
                "SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list" + allJoins
                        + " WHERE category_id in ( " + CategorySelection.getSelectedCategoryIds() + " ) "
                        + " AND skip_flag=0 "
                        + " ORDER BY " + orderClause()
                        + " LIMIT 1")
        return db.rawQuery(query, null)
    }

    /** 拿种类
     */
    fun getCategoriesByIds(selection: String): Cursor {
        // selection is pasted into the IN list as SQL text, so it must already be a
        // comma-separated list of ids such as 1,4,7.
        val db = readableDatabase
        val query = String.format(Locale.US,
                "SELECT " + categoryColumns + " "
                        + " FROM " + categoryTable + " "
                        + " WHERE id IN ( " + selection + " )")
        return db.rawQuery(query, null)
    }

    /**
     * Get the first item in the category
     */
    fun getFirstItemInCategory(categoryId: Int): Cursor {
        // Works like getFirstItemOrdered but is limited to categoryId rather than the current
        // selection, and it still drops rows with skip_flag set.
        val db = readableDatabase
        val query = String.format(Locale.US,
                "SELECT " + itemAndCategoryColumns + " "
                        + " FROM item_list " + allJoins
                        + " WHERE category_id IN ( " + categoryId + " ) "
                        + " AND skip_flag=0 "
                        + " ORDER BY " + orderClause()
                        + " ASC "
                        + " LIMIT 1")
        return db.rawQuery(query, null)
    }
}
