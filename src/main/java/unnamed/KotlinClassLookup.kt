/*
 * Declares lookups of Kotlin binary classes by file or class id, returning either a found class or
 * raw class bytes.
 */
package unnamed

interface KotlinClassLookup : ClassFinder {
    sealed class LookupResult {
        class Found(val kotlinJvmBinaryClass: KotlinJvmBinaryClass, val bytes: ByteArray? = null) : LookupResult()
        class ClassBytesResult : LookupResult() {
            var bytes: ByteArray? = null
                private set
        }
        /**
         * Gives null for ClassBytesResult.
         */
        fun getBinaryClass() = (this as? Found)?.kotlinJvmBinaryClass
    }

    fun findByFile(file: VirtualFile): LookupResult
    fun findByClassId(classId: TypeDescriptor): LookupResult

}
