/*
 * Declares lookups over a scope: list the descriptors that pass a kind filter and a name filter
 * (both accept everything by default), or find one classifier by name.
 */
package unnamed

interface ContributedScope {
    fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter = DescriptorKindFilter.ALL,
        nameFilter: (Name) -> Boolean = MemberScope.ALL_NAME_FILTER
    ): Collection<DeclarationDescriptor>

    fun getContributedClassifier(
        name: Name, location: LookupLocation
    ): ClassifierDescriptor?
}
