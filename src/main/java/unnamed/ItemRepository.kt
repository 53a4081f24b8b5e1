/*
 * Keeps one shared position over vocabulary items and categories, backed by an ItemDatabase opened
 * once in the init block. Lookups run a database query, turn the first row or every row of the
 * returned Cursor into Item3, Category or summary objects, and close the cursor before returning.
 * Navigation uses three slots, prevItem, currentItem and nextItem: hasNextItem and hasPrevItem
 * fill a neighbour slot lazily from the current item, and setCurrentItem replaces the current
 * item, clears both neighbours and persists the choice through CategorySelection.
 * currentCategoryId, set by loadSearchResults, picks the category that findFirstItem reads.
 */
package unnamed

import android.database.Cursor

import lib.page.core.BaseApplication2
import lib.wordbit.data.data3.Item3
import java.util.Locale
import java.util.NoSuchElementException

/** Business logic of items. */
object ItemRepository {
    /**
     * Opened in init with the name and version from ActivityStack.constants; every query below
     * goes through it.
     */
    val database: ItemDatabase
    /**
     * Category that findFirstItem reads; loadSearchResults sets it to the id of the first matched
     * category.
     */
    var currentCategoryId: Int = 0
    /**
     * prevItem and nextItem are neighbour caches filled by hasPrevItem and hasNextItem; null means
     * not yet looked up or not found, and setCurrentItem and resetCurrentItem set both back to
     * null.
     */
    @JvmField
    var prevItem: Item3? = null
    @JvmField
    var currentItem: Item3? = null
    @JvmField
    var nextItem: Item3? = null
    /**
     * Rebuilt from the database on each loadCategories call and then read by findCategory.
     */
    val allCategories: ArrayList<Category> = ArrayList<Category>()
    val searchResults: ArrayList<Category> = ArrayList<Category>()
    /**
     * Both maps are declared above the init block so they already exist when loadInfoboxTypes and
     * loadTypeNames run there; the getters refill them when they are empty.
     */
    var typeNames: HashMap<Int, String> = HashMap()
    var infoboxTypes: HashMap<Int, InfoboxType> = HashMap()
    /**
     * The database is created first because both loaders query it.
     */
    init {
        database = ItemDatabase(ActivityStack.constants.DATABASE_NAME, ActivityStack.constants.DATABASE_VERSION)
        loadInfoboxTypes()
        loadTypeNames()
    }
    /**
     * Restores the item saved in CategorySelection; if the saved category and offset match no row,
     * falls back to the first item of currentCategoryId, which may also be null.
     */
    @Synchronized
    fun loadCurrentItem(): Item3? {
        currentItem = findItem(CategorySelection.getSavedCategoryId(), CategorySelection.getSavedItemOffset())
        if (currentItem == null) {
            currentItem = findFirstItem()
        }
        return currentItem
    }
    /**
     * hasNextItem caches the neighbour in nextItem, then setCurrentItem clears both caches so the
     * next check queries around the new item; throws NoSuchElementException when there is no next
     * item.
     */
    @Synchronized
    fun moveNext(): Item3? {
        if (hasNextItem().not()) {
            throw NoSuchElementException()
        }
        setCurrentItem(nextItem)
        return getCurrentItem()
    }
    /**
     * Mirrors moveNext using prevItem and the PREV direction.
     */
    @Synchronized
    fun movePrev(): Item3? {
        if (hasPrevItem().not()) {
            throw NoSuchElementException()
        }
        setCurrentItem(prevItem)
        return getCurrentItem()
    }
    /**
     * Returns the row count of the ordered item cursor.
     */
    @Synchronized
    fun countItems():Int {
        val c = database.getItemsOrdered()
        val count = c.count
        c.close()
        return count
    }
    /**
     * Restores the saved item on first access; can still return null when findFirstItem finds
     * nothing.
     */
    @Synchronized
    fun getCurrentItem(): Item3? {
        if (currentItem == null) {
            loadCurrentItem()
        }
        return currentItem
    }
    /**
     * Picks a random item without going through setCurrentItem, so nothing is saved to
     * CategorySelection or history; returns null when the query yields no row.
     */
    @Synchronized
    fun resetCurrentItem(): Item3? {
        currentItem = loadRandomItem()
        prevItem = null
        nextItem = null
        return currentItem
    }
    /**
     * Reloads categories, then returns the one with the given id, or the first category when none
     * matches; throws IndexOutOfBoundsException when there are no categories.
     */
    @Synchronized
    fun findCategory(categoryId: Int): Category {
        loadCategories()
        var result = allCategories[0]
        for (e: Category in allCategories) {
            if (e.id == categoryId) {
                result = e
                break
            }
        }
        return result
    }
    @Synchronized
    fun findItem(categoryId: Int, itemId: Int): Item3? {
        var result: Item3? = null
        val c = database.getItemInCategory(categoryId, itemId)
        // Returns null when no row exists with that item id. The cursor is closed on both paths.
        if (c.count > 0) {
            c.moveToFirst()
            result = Item3(c)
        }
        c.close()
        return result
    }
    /**
     * Returns null when no row has the id; findItemByKey runs the same getItemById query.
     */
    @Synchronized
    fun findItemById(id: Int): Item3? {
        var result: Item3? = null
        val c = database.getItemById(id)
        if (0 < c.count) {
            c.moveToFirst()
            result = Item3(c)
        }
        c.close()
        return result
    }
    /**
     * Returns the first ordered item of currentCategoryId, or null when the query yields no row.
     */
    @Synchronized
    fun findFirstItem(): Item3? {
        val c = database.getFirstItemOrdered(currentCategoryId)
        var result: Item3? = null
        if (c.count > 0) {
            c.moveToFirst()
            result = Item3(c)
        }
        c.close()
        return result
    }
    /**
     * Same single-row pattern as findItemById, through getItemByNewId.
     */
    @Synchronized
    fun findItemByNewId(newId: Int): Item3? {
        var item: Item3? = null
        val c = database.getItemByNewId(newId)
        if (c.count > 0) {
            c.moveToFirst()
            item = Item3(c)
        }
        c.close()
        return item
    }
    @Synchronized
    fun findItemByKey(key: Int): Item3? {
        val c = database.getItemById(key)
        var item: Item3? = null
        if (c.count > 0) {
            c.moveToFirst()
            item = Item3(c)
        }
        c.close()
        return item
    }

    @Synchronized
    fun loadCategories(): List<Category> {
        // Clearing first makes the size check always true, so the list is read from the database
        // again on every call.
        allCategories.clear()
        if (allCategories.size == 0) {
            val cursor: Cursor = database.allCategories
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val category = Category(cursor)
                    allCategories.add(category)
                }
            }
            cursor.close()
        }
        return allCategories
    }
    /**
     * Returns null only when the random query yields no row.
     */
    @Synchronized
    fun loadRandomItem(): Item3? {
        val c = database.getRandomItem()
        var item: Item3? = null
        if (c.count > 0) {
            c.moveToFirst()
            item = Item3(c)
        }
        c.close()
        return item
    }
    /**
     * Not synchronized itself; the lock is taken inside loadSearchResults.
     */
    fun searchWithPreferences(): List<Category> {
        /** 사용자가 선택한 카테고리 검색 결과를 로딩 */
        val selection = CategorySelection.getSelectedCategoryIds()
        return loadSearchResults(selection)
    }
    /**
     * Also called from resetSkipFlags while that method holds the lock.
     */
    fun clearSearchResults() {
        searchResults.clear()
    }
    @Synchronized
    fun loadSearchResults(selection: String): List<Category> {
        searchResults.clear()
        val cursor: Cursor = database.getCategoriesByIds(selection)
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val category = Category(cursor)
                searchResults.add(category)
            }
        }
        cursor.close()
        // An empty result throws IndexOutOfBoundsException here, after searchResults has been
        // cleared and before currentCategoryId changes.
        currentCategoryId = searchResults[0].id
        return searchResults
    }
    /** 키워드를 입력받아서 단어를 리스팅 해준다.
     * @param key 검색할 키워드
     * @return 검색된 단어 목록
     */
    @Synchronized
    fun searchItems(key: String): List<Item3> {
        // Rows use the two-argument Item3 constructor, as in searchItemsByMeaning; an empty cursor
        // gives an empty list.
        val result: MutableList<Item3> = ArrayList<Item3>()
        var c = database.searchItems(key)
        val count = c.count
        if (count > 0) {
            while (c.moveToNext()) {
                result.add(Item3(c, 1))
            }
        }
        c.close()
        return result
    }
    /** Items whose meaning contains the keyword. */
    @Synchronized
    fun searchItemsByMeaning(key: String): List<Item3> {
        val result: MutableList<Item3> = ArrayList<Item3>()
        val c = database.searchItemsByMeaning(key)
        while (c.moveToNext()) {
            result.add(Item3(c, 1))
        }
        c.close()
        return result
    }
    @Synchronized
    fun setCurrentItem(item: Item3?) {
        if (item != null) {
            currentItem = item
            prevItem = null
            nextItem = null
            CategorySelection.saveCurrentItem(item)
            if (BaseApplication2.flagWriteHistory) {
                CategorySelection.addHistory(item)
            }
        }
    }
    /**
     * Same query as listItemsPage, but each row becomes an ItemSummary.
     */
    @Synchronized
    fun listItemSummaries(offset: Int, limit: Int): List<ItemSummary> {
        val c = database.getItemsFromPosition(offset, limit)
        var result: MutableList<ItemSummary> = ArrayList()
        while (c.moveToNext()) {
            result.add(ItemSummary(c))
        }
        c.close()
        return result
    }
    @Synchronized
    fun listAllSummaries(): List<ItemSummary> {
        val c = database.getAllItemsOrdered()
        var result: MutableList<ItemSummary> = ArrayList()
        while (c.moveToNext()) {
            result.add(ItemSummary(c))
        }
        c.close()
        return result
    }
    @Synchronized
    fun resetSkipFlags() {
        // Clears skip_flag on every item, then drops the cached search results.
        database.writableDatabase.execSQL("update items set skip_flag=0")
        clearSearchResults()
    }
    /** 단어장에 있는 항목에 대해서만 설정할 수 있도록 한다.
     * @param flag 설정하려는 skip_flag 값
     * @param itemId 리스트에서의 ITEM_ID
     */
    @Synchronized
    fun setSkipFlag(flag: Int, itemId: Int) {
        val writableDatabase = database.writableDatabase
        // itemId is a list id and is translated through the mapping table's new_item_id column; if
        // no mapping row exists the subquery yields NULL, the comparison is never true and no row
        // is updated.
        val sql = java.lang.String.format(Locale.US, "UPDATE items SET skip_flag = " + flag + " WHERE id = (SELECT new_item_id FROM mapping WHERE mapping.list_item_id = " + itemId + ")")
        writableDatabase.execSQL(sql)
    }
    @Synchronized
    fun loadInfoboxTypes(): MutableMap<Int, InfoboxType> {
        val cursor = database.getInfoboxes()
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex("id"))
                val info = InfoboxType(cursor)
                infoboxTypes[id] = info
            }
        }
        cursor.close()
        return infoboxTypes
    }
    /**
     * Reads only the first row; returns null when the query is empty.
     */
    @Synchronized
    fun findConjugation(id: Int): QueryItem? {
        val cursor = database.getConjugation(id)
        var info: QueryItem? = null
        if (cursor.count > 0) {
            cursor.moveToFirst()
            info = QueryItem(cursor)
        }
        cursor.close()
        return info
    }
    /**
     * Same fill pattern as loadInfoboxTypes, mapping the id column to the type column.
     */
    @Synchronized
    fun loadTypeNames(): MutableMap<Int, String> {
        val cursor = database.getMimetypes()
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex("id"))
                val name = cursor.getString(cursor.getColumnIndex("type"))
                typeNames.put(id, name)
            }
        }
        cursor.close()
        return typeNames
    }
    @Synchronized
    fun migrateDeleteFlag(): Boolean {
        return database.migrateDeleteFlag()
    }
    /**
     * Loads the cache on first use; throws NullPointerException when the id is unknown or its
     * reference is null.
     */
    fun getInfoboxReference(id: Int): String {
        if (infoboxTypes.size == 0) {
            loadInfoboxTypes()
        }
        return infoboxTypes[id]!!.reference!!
    }
    /**
     * Same as getInfoboxReference, but returns appLanguage.
     */
    fun getInfoboxTitle(id: Int): String {
        if (infoboxTypes.size == 0) {
            loadInfoboxTypes()
        }
        return infoboxTypes[id]!!.appLanguage!!
    }
    /**
     * 리스트에서 위치(offset)과 페이지 수(limit)를 파라미터로 해서 목록을 구한다.
     */
    @Synchronized
    fun listItemsPage(offset: Int, limit: Int): MutableList<Item3> {
        val c: Cursor = database.getItemsFromPosition(offset, limit)
        val items: MutableList<Item3> = ArrayList()
        while (c.moveToNext()) {
            items.add(Item3(c))
        }
        c.close()
        return items
    }
    /**
     * 카테고리 목록에서 아이템의 위치(1부터 시작)를 구한다.
     */
    @Synchronized
    fun indexOfItem(categoryId: Int, itemId: Int): Int {
        var result = 0
        val c: Cursor = database.getItemIdsInCategory(categoryId)
        while (c.moveToNext()) {
            result++
            if (itemId == c.getInt(c.getColumnIndex(Item3.COLUMN_ITEM_ID))) {
                break
            }
        }
        c.close()
        return result
    }

    /** 다음 단어가 있는지 조사 */
    fun hasNextItem(): Boolean {
        // Queries only while nextItem is null, so a found neighbour stays cached until
        // setCurrentItem clears it, while a miss is queried again on each call; currentItem must
        // be set, or currentItem!! throws.
        if (nextItem == null) {
            val cursor = database.getAdjacentItem(ItemDatabase.Direction.NEXT, currentItem!!)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                nextItem = Item3(cursor)
            }
            cursor.close()
        }
        return nextItem != null
    }
    /** 이전 단어가 있는지 조사 */
    fun hasPrevItem(): Boolean {
        // Same caching as hasNextItem, in the PREV direction.
        if (prevItem == null) {
            val cursor = database.getAdjacentItem(ItemDatabase.Direction.PREV, currentItem!!)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                prevItem = Item3(cursor)
            }
            cursor.close()
        }
        return prevItem != null
    }
    /**
     * Loads type names on first use; throws NullPointerException for an unknown type id.
     */
    fun getTypeName(typeid: Int): String {
        if (typeNames.size == 0) {
            loadTypeNames()
        }
        return typeNames[typeid]!!
    }

    /**
     * Same single-row pattern as findConjugation, building a WordEntry.
     */
    @Synchronized
    fun findOrigin(id: Int): WordEntry? {
        val c: Cursor = database.getOrigin(id)
        var detail: WordEntry? = null
        if (c.count > 0) {
            c.moveToFirst()
            detail = WordEntry(c)
        }
        c.close()
        return detail
    }
    /**
     * Collects up to limit rows from a query that leaves out item, in the order
     * getRandomItemsExcluding returns them.
     */
    @Synchronized
    fun listOtherItems(item: Item3, limit: Int): List<Item3> {
        val c: Cursor = database.getRandomItemsExcluding(item, limit)
        var items: MutableList<Item3> = ArrayList()
        while (c.moveToNext()) {
            items.add(Item3(c))
        }
        c.close()
        return items
    }
}
