/*
 * A provider request that also carries a name.
 */
package unnamed

interface Named2 : ProviderRequest {
    val name: Name
}
