/*
 * Marks a declaration element that can supply its Descriptor.
 */
package unnamed

interface DescriptorProvider : DeclarationElement {
    fun getDescriptor(): Descriptor
}
