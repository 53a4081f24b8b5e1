/*
 * Two retention levels, SOURCE and BINARY, as enum constants.
 */
package unnamed

enum class AnnotationRetention {
    SOURCE,

    BINARY,
}
