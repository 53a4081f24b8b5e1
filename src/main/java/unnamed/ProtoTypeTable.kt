/*
 * Copies a type table's type list, rebuilding each type at or after firstNullable as nullable, and
 * exposes lookup by index.
 */
package unnamed

class ProtoTypeTable(typeTable: TypeTable) {
    val types: List<TypeProto>

    init {
        var list = typeTable.typeList

        // Without firstNullable the list is used unchanged. For example, firstNullable 2 over four
        // types makes indices 2 and 3 nullable.
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable

            list = typeTable.typeList.mapIndexed { index, type ->
                // All types at index greater or equal to 'firstNullable' are nullable
                if (index >= firstNullable) {
                    type.toBuilder().apply {
                        setNullable(true)
                    }.build()
                } else type
            }
        }

        types = list
    }

    operator fun get(index: Int): TypeProto = types[index]
}
