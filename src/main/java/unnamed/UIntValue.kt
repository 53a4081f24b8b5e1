/*
 * Unsigned constant stored as an Int. Its type is the module's UInt class, or an error type when
 * that class is missing.
 */
package unnamed

class UIntValue(value: Int) : ConstantValue<Int>(value) {

    override fun getType(module: ModuleDescriptor): KotlinType {
        return ModuleLookup.findClass(module, BuiltinNames.Ids.uInt)?.defaultType
            ?: ErrorTypes.createErrorType("Unsigned type UInt not found")
    }

    /**
     * For example, 5 renders as "5.toUInt()".
     */
    override fun toString() = "${value}.toUInt()"
}
