/*
 * Marks a type holder that is also a type argument and exposes a default type argument.
 */
package unnamed

interface DefaultTypeHolder : TypeHolder, TypeArgumentMarker {

    val defaultType: TypeArgument
}
