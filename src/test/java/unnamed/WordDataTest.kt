/*
 * Checks ItemRepository, CategorySelection, CategoryItems and AppSettings against freshly created
 * databases in each test. freshInstall deletes the files of the item database and
 * SettingsDatabase. restart() then closes both, clears the current, previous and next item fields
 * and reloads the two stores, which is how a test imitates a new start of the app. The tests walk
 * items in planned and alphabetical order, search, read item data and infoboxes, and check that
 * learn levels, favourites, settings and history persist across restart().
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import lib.page.core.BaseApplication2
import lib.wordbit.data.data3.Item3
import lib.wordbit.data.data3.ItemDataSentence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The word data and the settings stores, through ItemRepository as the study screens use it. */
@RunWith(RobolectricTestRunner::class)
class WordDataTest {

    @Before
    fun freshInstall() {
        listOf(ItemRepository.database, SettingsDatabase.getInstance()).forEach {
            // readableDatabase opens or creates each database only to learn its file path before
            // it is closed and deleted.
            val file = File(it.readableDatabase.path)
            it.close()
            SQLiteDatabase.deleteDatabase(file)
        }
        restart()
        // Tests assume planned order unless they set another.
        AppSettings.displayOrder = "planned"
    }

    /** Closes the databases and forgets what the stores hold in memory, as a new start does. */
    private fun restart() {
        // Closing both makes the next access open them again from their files.
        ItemRepository.database.close()
        SettingsDatabase.getInstance().close()
        ItemRepository.currentItem = null
        ItemRepository.prevItem = null
        ItemRepository.nextItem = null
        CategorySelection.load()
        CategoryItems.load()
    }

    private fun item(content: String): Item3 =
        ItemRepository.searchItems(content).first { it.content == content }

    @Test
    fun walksTheSelectedCategoriesAndKeepsThePositionOverARestart() {
        assertEquals("apple", ItemRepository.getCurrentItem()!!.content)
        // Once categories 1 and 2 are selected, next, next, prev from apple ends on banana, and
        // that position survives restart().
        CategorySelection.setCategoryIds("1,2")
        assertEquals("banana", ItemRepository.moveNext()!!.content)
        assertEquals("cat", ItemRepository.moveNext()!!.content)
        assertEquals("banana", ItemRepository.movePrev()!!.content)

        restart()
        assertEquals("banana", ItemRepository.getCurrentItem()!!.content)
        ItemRepository.setCurrentItem(item("apple"))
        // apple is the first and "a piece of cake" the last item under this selection.
        assertFalse(ItemRepository.hasPrevItem())
        ItemRepository.setCurrentItem(item("a piece of cake"))
        assertFalse(ItemRepository.hasNextItem())
    }

    @Test
    fun alphabeticalOrderSkipsCategoriesNotSelected() {
        CategorySelection.setCategoryIds("1,2")
        AppSettings.displayOrder = "alphabet"
        ItemRepository.setCurrentItem(item("apple"))
        // "as soon as ..." sorts between them but is in category 3.
        assertEquals("bad", ItemRepository.moveNext()!!.content)
        ItemRepository.setCurrentItem(item("apple"))
        assertEquals("actor", ItemRepository.movePrev()!!.content)
    }

    @Test
    fun randomItemsComeFromTheSelectedCategories() {
        CategorySelection.setCategoryIds("3")
        // resetCurrentItem draws a random item; ten draws all come from category 3.
        repeat(10) { assertEquals(3, ItemRepository.resetCurrentItem()!!.categoryId) }
    }

    @Test
    fun categoriesAndSearchByWordAndByMeaning() {
        assertEquals(listOf("Everyday words", "Verbs and phrases", "Sentences and patterns"),
            ItemRepository.loadCategories().map { it.name })
        assertEquals(setOf("banana", "bandana"), ItemRepository.searchItems("ban").map { it.content }.toSet())
        assertEquals(setOf("apple", "banana", "水果", "果"), ItemRepository.searchItemsByMeaning("fruit").map { it.content }.toSet())
    }

    @Test
    fun itemTypesCarryTheirDataAndEveryRoutedInfoboxResolves() {
        val apple = item("apple")
        val word = apple.data as WordItemData
        assertEquals(Item3.Type.WORD, apple.type)
        assertEquals("a round fruit with red or green skin", word.meaning)
        // examples[0] is a list of three strings.
        assertEquals(listOf("An apple a day keeps the doctor away.", "Eating well keeps you healthy.", "An apple a day keeps the doctor away."),
            word.examples[0])
        val origin = word.relatedWords.first { it.type == "origin" }
        // origins holds numbers as strings, converted with toInt for findOrigin; linked ids
        // resolve through findItemByNewId, not findItemById.
        assertEquals("æppel", ItemRepository.findOrigin(origin.origins[0].toInt())!!.getPart())
        assertEquals("banana", ItemRepository.findItemByNewId(origin.linkedItemIds[0])!!.content)

        val go = (item("go").data as WordItemData).relatedWords.first { it.type == "irr" }
        assertEquals(12, ItemRepository.findConjugation(go.vocbSeq())!!.conjugations.size)
        assertEquals("A greeting", (item("How are you?").data as ItemDataSentence).information)
        assertEquals(Item3.Type.PATTERN, item("break the ice").type)
        assertEquals(Item3.Type.ELEMENTRY, item("cat").type)

        CategorySelection.setCategoryIds("1,2,3")
        // With all three categories selected, each summary is turned into a full item through
        // itemId().
        val all = ItemRepository.listAllSummaries().map { ItemRepository.findItemById(it.itemId())!! }
        val boxes = all.flatMap { it.data.infoboxes }
        assertEquals(setOf("irr_pl", "fem_pl", "pl", "bin", "fem", "ger", "root", "irr_v", "explanation", "comp_super_irr",
            "comp_super", "hanzi_name", "case", "literal", "hanzi", "hanzi_word", "confuse", "reg", "irr", "origin", "antonym"),
            boxes.map { it.type }.toSet())
        // For the linking types, every referenced id must resolve to an item; the message names
        // the id that does not.
        boxes.filter { it.type in setOf("hanzi", "hanzi_word", "confuse", "antonym") }.flatMap { it.itemIds() }
            .forEach { assertTrue("item $it", ItemRepository.findItemByNewId(it) != null) }
    }

    @Test
    fun learnLevelAndFavouriteSurviveARestart() {
        val apple = item("apple")
        CategoryItems.setLearnLevel(apple, 1)
        // Setting level 2 after level 1 moves apple, so level 1 counts 0 and level 2 counts 1
        // after the restart.
        CategoryItems.setLearnLevel(apple, 2)
        assertTrue(CategoryItems.toggleFavorite(apple))
        restart()
        assertEquals(listOf(0, 1), listOf(CategoryItems.countOfLevel(1), CategoryItems.countOfLevel(2)))
        assertEquals(listOf(apple.id), CategoryItems.getIds(4))
        assertTrue(CategoryItems.isInUserDefineCategory(5, apple.id))
        assertEquals(2, CategoryItems.getReviewItems(3).size)
        // toggleFavorite returns true when it adds and false when it removes.
        assertFalse(CategoryItems.toggleFavorite(apple))
    }

    @Test
    fun learnedItemsAreSkippedOnceTheRepositoryIsReady() {
        CategoryItems.setLearnLevel(item("banana"), 3)
        // With banana at level 3 and migrateDeleteFlag done, moveNext from apple skips banana and
        // lands on cat; resetSkipFlags clears the skips afterwards.
        assertTrue(ItemRepository.migrateDeleteFlag())
        ItemRepository.setCurrentItem(item("apple"))
        assertEquals("cat", ItemRepository.moveNext()!!.content)
        ItemRepository.resetSkipFlags()
    }

    @Test
    fun levelListIsWalkedByIndex() {
        val ids = listOf("cat", "go").map { item(it).also { i -> CategoryItems.toggleFavorite(i) }.id }
        CategorySelection.setCategory(5)
        assertEquals(LevelCodes.Source.DB.getCode(), CategorySelection.getSourceType())
        assertTrue(CategorySelection.select(1))
        assertEquals(ids[1], CategorySelection.getItemId())
        // select(1) reaches the second favourite, go; select(2) is past the end, returns false and
        // leaves the index at 1.
        assertFalse(CategorySelection.select(2))
        assertEquals(1, CategorySelection.getIndex())
    }

    @Test
    fun settingsHaveDefaultsAndKeepWhatIsSet() {
        // Fresh defaults are 30, 16, 18 and 16 for the four sizes, and 0 for offApp.
        assertEquals(listOf(30, 16, 18, 16), listOf(AppSettings.vocbWord, AppSettings.vocbPronounce, AppSettings.vocbDefine, AppSettings.vocbExample))
        assertEquals(0L, AppSettings.offApp)
        AppSettings.vocbWord = 24
        assertEquals("24", AppSettings.getSettingString("key_vocb_word"))
        // Setting this memory flag is enough for isDisplayOrderAlphabet and for key_display_order
        // to read "alphabet".
        MemoryStore.setBoolean("setting_is_word_position_abc", true)
        assertTrue(AppSettings.isDisplayOrderAlphabet)
        assertEquals("alphabet", AppSettings.getSettingString("key_display_order"))
    }

    @Test
    fun searchAndLearnHistory() {
        CategorySelection.addHistory("apple")
        CategorySelection.addHistory("go")
        // Adding apple again keeps a single entry, so queryAll yields apple, go.
        CategorySelection.addHistory("apple")
        CategorySelection.queryAll().use { c ->
            val words = generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("key_word")) else null }.toList()
            assertEquals(listOf("apple", "go"), words)
        }
        CategorySelection.clearHistory()
        assertEquals(0, CategorySelection.queryAll().use { it.count })

        // With flagWriteHistory set, setCurrentItem records a learn, making today's count "1"; the
        // flag is reset so later calls write no history.
        BaseApplication2.flagWriteHistory = true
        ItemRepository.setCurrentItem(item("go"))
        BaseApplication2.flagWriteHistory = false
        assertEquals("1", CategorySelection.todayLearnCount())
    }
}
