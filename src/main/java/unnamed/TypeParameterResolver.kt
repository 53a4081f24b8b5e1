/*
 * Maps a cs2 to an rj2 or null; the EMPTY object returns null for every input.
 */
package unnamed

interface TypeParameterResolver {
    fun resolveTypeParameter(javaTypeParameter: cs2): rj2?

    object EMPTY : TypeParameterResolver {
        override fun resolveTypeParameter(javaTypeParameter: cs2): rj2? {
            return null
        }
    }
}
