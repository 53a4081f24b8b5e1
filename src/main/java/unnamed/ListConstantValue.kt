/*
 * A constant holding a list of constants, whose type is computed for each module by the given
 * function.
 */
package unnamed

class ListConstantValue(
    value: List<ConstantValue<*>>,
    private val computeType: (ModuleDescriptor) -> KotlinType
) : ConstantValue<List<ConstantValue<*>>>(value) {
    override fun resolveType(module: ModuleDescriptor): KotlinType =
        computeType(module).apply { if (!TypeUtils.isPrimitive(this) && !TypeUtils.isNullable(this)) TypeUtils.assertNotNull(this) }
}
