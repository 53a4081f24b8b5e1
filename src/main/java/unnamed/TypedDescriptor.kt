/*
 * Declares an annotated element that also exposes a class descriptor.
 */
package unnamed

interface TypedDescriptor : Annotated {
    val descriptor: ClassDescriptor
}
