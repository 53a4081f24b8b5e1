/*
 * Pairs a Kotlin type with a flag saying whether it is flexible.
 */
package unnamed

class TypeWithFlag(val type: KotlinType, val flexible: Boolean)
