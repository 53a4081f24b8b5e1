package unnamed

import lib.wordbit.search.SearchDrawerFragment.SearchListener

/** Searches the word data for the search drawer. */
interface SearchPresenter {
    /** The screen that shows the results. */
    interface SearchView

    fun attach(view: SearchView)

    /** Items whose headword contains the word, all at once. */
    fun searchByWord(word: String, listener: SearchListener)

    /** Items whose meaning contains the word, one page (from 1; 0 is the first page too) at a time. */
    fun searchByMean(word: String, page: Int, listener: SearchListener)
}
