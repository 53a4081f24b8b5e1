package unnamed

/** The word list of the lock range can't be read. */
class AccessException : Exception()
