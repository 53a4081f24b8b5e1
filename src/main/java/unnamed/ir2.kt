/*
 * An fr2 that also exposes an ordered list of child fr2 elements.
 */
package unnamed

interface ir2 : fr2 {
	val elements: List<fr2>
}
