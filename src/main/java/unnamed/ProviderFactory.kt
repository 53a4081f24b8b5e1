/*
 * Declares a single factory method that turns a ProviderRequest into a PartProvider.
 */
package unnamed

interface ProviderFactory {
    fun createProvider(request: ProviderRequest): PartProvider
}
