/*
 * Resolves a type descriptor to its class descriptor, or null when none matches.
 */
package unnamed

interface DescriptorResolver {
    fun resolveDescriptor(typeDescriptor: TypeDescriptor): ClassDescriptor?
}
