package unnamed

/**
 * Implementers expose their name as a read-only Name property.
 */
interface Named {
    val name: Name
}
