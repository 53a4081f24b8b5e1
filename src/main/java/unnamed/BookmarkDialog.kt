package unnamed

import lib.wordbit.R

/** Tells, after a word is saved, that the favourites can be studied on their own. */
class BookmarkDialog : MessageDialog(R.string.bookmark_dialog_message, null)
