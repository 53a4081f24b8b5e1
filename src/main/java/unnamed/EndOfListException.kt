package unnamed

/** The lock range ends before it starts, or a list ran out. */
class EndOfListException : Exception()
