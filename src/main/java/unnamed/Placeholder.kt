/*
 * Its only method, value(), always throws NullPointerException instead of returning a String.
 */
package unnamed

class Placeholder {
    fun value(): String {
        throw NullPointerException()
    }
}
