package unnamed

object is2 : bk2 {
    /**
     * Every member but toString() throws; only the object's presence is used.
     */
    fun b(): Nothing {
        error("No methods should be called on this descriptor. Only its presence matters")
    }

    override val allValueArguments: Map<bw2, ty2<*>>
        get() = b()
    override val source: mj2
        get() = b()
    override val type: b43
        get() = b()

    override fun toString(): String {
        return "[EnhancedType]"
    }
}
