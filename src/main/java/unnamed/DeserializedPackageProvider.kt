/*
 * Serves a, b and o by looking up a fragment for the given fqName through
 * getOrLoadPackageFragment. That method first asks the components held in lazyContext for a proto,
 * and a null proto gives a null result. Otherwise the qq2 is obtained from packageCache under
 * fqName, built from lazyContext and the proto.
 */
package unnamed

class DeserializedPackageProvider(components: zp2) : bj2 {
    private val lazyContext: eq2 = eq2(components, TypeParameterResolver.EMPTY, n72.c(null))
    private val packageCache: m23<yv2, qq2> =
        lazyContext.e().a()

    override fun a(fqName: yv2): List<qq2> {
        return s82.j(getOrLoadPackageFragment(fqName))
    }

    override fun b(fqName: yv2, packageFragments: MutableCollection<xi2>) {
        u73.a(packageFragments, getOrLoadPackageFragment(fqName))
    }

    fun getOrLoadPackageFragment(fqName: yv2): qq2? {
        val proto = lazyContext.a().d().b(fqName)
        return proto?.let { packageCache.a(fqName) { qq2(lazyContext, it) } }
    }

    override fun o(fqName: yv2, nameFilter: rb2<bw2, Boolean>): List<yv2> {
        val packageFragment = getOrLoadPackageFragment(fqName)
        // When no fragment is found, the result is s82.f() rather than null.
        return packageFragment?.T0() ?: s82.f()
    }
}
