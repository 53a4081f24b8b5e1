/*
 * A visibility that normalizes to PROTECTED and ranks above private but below any other known
 * visibility.
 */
package unnamed

object ProtectedAndPackageVisibility : DescriptorVisibility(
    "protected_and_package", isPublicAPI = true
) {
    override fun normalize(): DescriptorVisibility {
        return DescriptorVisibilities.PROTECTED
    }

    /**
     * Equal gives 0, UNKNOWN gives null and private gives 1; anything else, for example PUBLIC,
     * gives -1.
     */
    override fun compareVisibility(other: DescriptorVisibility): Int? =
        when {
            this == other -> 0
            other === DescriptorVisibilities.UNKNOWN -> null
            DescriptorVisibilities.isPrivate(other) -> 1
            else -> -1
        }

    override fun getDisplayName() = "protected/*protected and package*/"
}
