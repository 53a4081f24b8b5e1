package unnamed

/**
 * Provides a type, or `null` when there is none.
 */
interface NullableTypeProvider {

    val type: SimpleType?

    /**
     * Provider that never has a type.
     */
    object NullTypeProvider : NullableTypeProvider {

        // A getter with no backing field; every read returns null.
        override val type: SimpleType?
            get() = null
    }
}
