/*
 * Three flexibility cases: flexible lower, flexible upper, or inflexible.
 */
package unnamed

enum class FlexibilityKind {
    FLEXIBLE_LOWER, FLEXIBLE_UPPER, INFLEXIBLE
}
