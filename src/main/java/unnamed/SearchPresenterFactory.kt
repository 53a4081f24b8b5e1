/*
 * createPresenter returns a new ItemSearchPresenter, which runs each query on a shared
 * single-thread dispatcher and reports to the listener from MainScope. Both searches give the
 * listener the total match count along with the items to show.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.wordbit.data.data3.Item3
import lib.wordbit.search.SearchDrawerFragment
import lib.wordbit.search.SearchDrawerFragment.SearchListener
import java.util.concurrent.Executors

object SearchPresenterFactory {
    @JvmStatic
    fun createPresenter(activity: Activity?, fragment: SearchDrawerFragment): SearchPresenter = ItemSearchPresenter()

    /**
     * Queries ItemRepository off the main thread, one at a time so that answers come back in the
     * order they were asked, and answers on the main thread.
     */
    private class ItemSearchPresenter : SearchPresenter {
        private val scope: CoroutineScope = MainScope()
        private var view: SearchPresenter.SearchView? = null

        override fun attach(view: SearchPresenter.SearchView) {
            this.view = view
        }

        override fun searchByWord(word: String, listener: SearchListener) =
            search(listener) { ItemRepository.searchItems(word).let { it.size to it } }

        override fun searchByMean(word: String, page: Int, listener: SearchListener) =
            search(listener) {
                val all = ItemRepository.searchItemsByMeaning(word)
                // Pages start at 1, and page 0 is clamped to 1. With 45 matches, page 3 gives from
                // 40 and items 40 to 44, and page 4 gives from 45, an empty page, while the count
                // stays 45.
                val from = minOf((maxOf(page, 1) - 1) * PAGE_SIZE, all.size)
                all.size to all.subList(from, minOf(from + PAGE_SIZE, all.size)).toList()
            }

        private fun search(listener: SearchListener, query: () -> Pair<Int, List<Item3>>) {
            scope.launch {
                val result = try {
                    withContext(queries) { query() }
                } catch (e: Exception) {
                    Logger2.error("search failed", e)
                    null
                }
                if (result == null) listener.onSearchError() else listener.onSearchResult(result.first, result.second)
            }
        }
    }

    const val PAGE_SIZE = 20
    /**
     * The thread is a daemon, so this thread alone does not keep the JVM running.
     */
    private val queries = Executors.newSingleThreadExecutor { Thread(it, "search").apply { isDaemon = true } }.asCoroutineDispatcher()
}
