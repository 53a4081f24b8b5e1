/*
 * Pairs a result of any type with nullable annotations, using data-class equality and copy.
 */
package unnamed

data class EnhancementResult<T>(val result: T, val enhancementAnnotations: Annotations?)
