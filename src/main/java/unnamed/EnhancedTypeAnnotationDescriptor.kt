/*
 * A singleton annotation marker whose presence alone is meaningful: every bk2 property getter
 * throws through throwError, and only toString returns a fixed label.
 */
package unnamed

object EnhancedTypeAnnotationDescriptor : bk2 {
    fun throwError(): Nothing {
        error("No methods should be called on this descriptor. Only its presence matters")
    }

    override val allValueArguments: Map<bw2, ty2<*>>
        get() = throwError()
    override val source: mj2
        get() = throwError()
    override val type: b43
        get() = throwError()

    override fun toString(): String {
        return "[EnhancedType]"
    }
}
