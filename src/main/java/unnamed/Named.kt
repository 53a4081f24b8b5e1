package unnamed

/**
 * Implementers expose their name as a read-only Name property, null when they have none.
 */
interface Named {
    val name: Name?
}
