/*
 * Adds an extension on yj2 that returns the li2 given by uo2.g.
 */
package unnamed

fun yj2.toDescriptorVisibility(): li2 {
    return uo2.g(this)
}
