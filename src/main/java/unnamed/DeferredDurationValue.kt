/*
 * Queue task that runs the compute function once on each runOnce and returns -1L.
 */
package unnamed

class DeferredDurationValue(
    private val computeFunction: ComputeFunction<*>,
    key: String,
    href: Boolean,
    name: String,
    cancelable: Boolean
) : QueueTask(
    name,
    cancelable
) {
    override fun runOnce(): Long {
        computeFunction.invoke()
        return -1L
    }
}
