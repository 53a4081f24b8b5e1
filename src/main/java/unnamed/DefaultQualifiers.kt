/*
 * Holds a default nullability qualifier and the kinds of places it applies to; the third flag
 * defaults to whether the qualifier kind is NOT_NULL.
 */
package unnamed

data class DefaultQualifiers(
    val nullabilityQualifier: NullabilityInfo,
    val qualifierApplicabilityTypes: Collection<ApplicabilityType>,
    val affectsTypeParameterBasedTypes: Boolean = nullabilityQualifier.kind == NullabilityKind.NOT_NULL
) {
    /**
     * True only when the kind is NOT_NULL and the flag is set, so with the default flag this
     * equals kind == NOT_NULL.
     */
    val isNotNullType: Boolean
        get() = nullabilityQualifier.kind == NullabilityKind.NOT_NULL && affectsTypeParameterBasedTypes

    override fun toString(): String {
        return "JavaDefaultQualifiers(nullabilityQualifier=" + nullabilityQualifier +
                ", qualifierApplicabilityTypes=" + qualifierApplicabilityTypes +
                ", affectsTypeParameterBasedTypes=" + affectsTypeParameterBasedTypes + ")"
    }
}
