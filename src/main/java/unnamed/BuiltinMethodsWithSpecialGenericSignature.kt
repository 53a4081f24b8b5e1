/*
 * Runs two lookups on a function descriptor: a name check through cp2.a_5 first, then pz2.d with
 * hasErasedValueParametersInJava as its test, whose result is returned or mapped through
 * cp2.a_5.j.
 */
package unnamed

object BuiltinMethodsWithSpecialGenericSignature : cp2() {
    @JvmStatic
    fun getOverriddenBuiltinFunctionWithErasedValueParametersInJava(functionDescriptor: oi2): oi2? {
        // Names failing sameAsBuiltinMethodWithErasedValueParameters() return null before pz2.d is ever called.
        if (!functionDescriptor.name.sameAsBuiltinMethodWithErasedValueParameters()) {
            return null
        }
        return pz2.d(functionDescriptor, false, { it: sh2 -> hasErasedValueParametersInJava(it) }, 1, null) as oi2?
    }

    @JvmStatic
    fun sh2.getSpecialSignatureInfo(): cp2.b? {
        // Only names listed in c() go on to the signature lookup.
        if (!cp2.a_5.c().contains(name)) {
            return null
        }
        // This predicate also requires an oi2, and a null from pz2.d or vt2.d returns null before
        // cp2.a_5.j is reached.
        val signature = pz2.d(this, false, { it: sh2 -> it is oi2 && hasErasedValueParametersInJava(it) }, 1, null)?.let { vt2.d(it) }
            ?: return null
        return cp2.a_5.j(signature)
    }

    fun hasErasedValueParametersInJava(descriptor: sh2): Boolean {
        return cp2.a_5.d().contains(vt2.d(descriptor))
    }

    fun bw2.sameAsBuiltinMethodWithErasedValueParameters(): Boolean {
        return cp2.a_5.c().contains(this)
    }
}
