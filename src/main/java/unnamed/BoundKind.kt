/*
 * Lists three bound kinds: inflexible, flexible upper, flexible lower.
 */
package unnamed

enum class BoundKind {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
