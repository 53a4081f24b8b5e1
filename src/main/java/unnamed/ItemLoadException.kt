package unnamed

/** A loaded item can't be shown. */
class ItemLoadException : Exception()
