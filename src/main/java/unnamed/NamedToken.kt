/*
 * Typed token identified by its name, which toString returns; without an equals override, two
 * tokens are equal only by identity.
 */
package unnamed

class NamedToken<T>(val name: String) {
    override fun toString(): String {
        return name
    }
}
