/*
 * List of type elements, computed lazily, whose isEmpty always reports false without computing it.
 */
package unnamed

class LazyTypeList(
    storageManager: StorageManager,
    compute: ComputeFunction<List<TypeElement>>
) : LazyListBase<TypeElement>(
    storageManager,
    compute
) {
    override val isEmpty get() = false
}
