/*
 * Declares a single operation that maps one module descriptor to another.
 */
package unnamed

interface ModuleTransformer {
    fun transform(module: ModuleDescriptor): ModuleDescriptor
}
