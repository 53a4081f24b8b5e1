/*
 * Passes emptiness, key lookup, annotation filtering, the captured-type approximation flag and
 * top-level type preparation straight to the wrapped substitution. Because the class is open, a
 * subclass can override one of these and leave the rest delegated.
 */
package unnamed

open class DelegatingSubstitution(val substitution: TypeSubstitution) : TypeSubstitution() {
    override fun isEmpty(): Boolean {
        return substitution.isEmpty()
    }

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return substitution.filterAnnotations(annotations)
    }

    override fun get(key: KotlinType): TypeArgument? {
        return substitution.get(key)
    }

    override fun approximateContravariantCapturedTypes(): Boolean {
        return substitution.approximateContravariantCapturedTypes()
    }

    override fun prepareTopLevelType(topLevelType: KotlinType, position: TypePosition): KotlinType {
        return substitution.prepareTopLevelType(topLevelType, position)
    }
}
