package unnamed

interface iq2 {
    fun a(javaTypeParameter: cs2): rj2?

    object a_2 : iq2 {
        // This default resolves no type parameter; every lookup yields null.
        override fun a(javaTypeParameter: cs2): rj2? {
            return null
        }
    }
}
