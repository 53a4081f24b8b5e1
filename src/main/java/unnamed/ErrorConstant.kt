/*
 * A constant that stands for an error: reading its value always throws, and the nested
 * MessageError reports an error type built from its message.
 */
package unnamed

abstract class ErrorConstant : ConstantValue<Unit>(Unit) {

    /**
     * Error constants hold no real value, so any read fails instead of returning Unit.
     */
    override val value: Unit
        get() = throw UnsupportedOperationException()

    class MessageError(val message: String) : ErrorConstant() {
        override fun getType(module: ModuleDescriptor): SimpleType {
            return ErrorTypes.createErrorType(message)
        }

        override fun toString() = message
    }

    companion object {
        fun create(message: String): ErrorConstant = MessageError(message)
    }
}
