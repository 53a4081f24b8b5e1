package unnamed

/** The infobox and example views name the word data ItemDataWord. */
typealias ItemDataWord = WordItemData
