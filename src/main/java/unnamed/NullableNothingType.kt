/*
 * A constant whose value is null and whose type is the module built-ins' nullable Nothing type.
 */
package unnamed

class NullableNothingType :
    ConstantValue<Void?>(null) {
    override fun getType(module: ModuleDescriptor): SimpleType =
        module.builtIns.getNullableNothingType()
}
