/*
 * Combines BaseSource and Named2 into one type and adds no members of its own.
 */
package unnamed

interface LinkedSource : BaseSource, Named2 {
}
