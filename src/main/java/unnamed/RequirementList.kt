/*
 * Wraps a list of requirements; an index lookup returns null when the index is out of range.
 * Tables with zero requirements share the EMPTY instance.
 */
package unnamed

class RequirementList private constructor(private val requirements: List<Requirement>) {
    fun getRequirement(index: Int): Requirement? {
        return requirements.getOrNull(index)
    }

    companion object {
        val EMPTY: RequirementList = RequirementList(emptyList<Requirement>())
        fun fromTable(table: RequirementTable): RequirementList {
            return if (table.requirementCount == 0) EMPTY else RequirementList(table.requirementList)
        }
    }
}
