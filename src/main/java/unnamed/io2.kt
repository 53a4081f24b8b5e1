package unnamed

object io2 : cp2() {
    @JvmStatic
    fun k(functionDescriptor: oi2): oi2? {
        // Names failing l() return null before pz2.d is ever called.
        if (!functionDescriptor.name.l()) {
            return null
        }
        return pz2.d(functionDescriptor, false, { it: sh2 -> j(it) }, 1, null) as oi2?
    }

    @JvmStatic
    fun sh2.m(): cp2.b? {
        // Only names listed in c() go on to the signature lookup.
        if (!cp2.a_5.c().contains(name)) {
            return null
        }
        val signature = pz2.d(this, false, { it: sh2 -> it is oi2 && j(it) }, 1, null)?.let { vt2.d(it) }
            ?: return null
        return cp2.a_5.j(signature)
    }

    fun j(sh: sh2): Boolean {
        return cp2.a_5.d().contains(vt2.d(sh))
    }

    fun bw2.l(): Boolean {
        return cp2.a_5.c().contains(this)
    }
}
