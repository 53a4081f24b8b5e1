/*
 * An annotation value holding a Java class, turned into a ClassId on each read.
 */
package unnamed

class JavaClassReference(value: Name?, private val klass: Class<*>) : NamedAnnotationValue(value), ClassifierRef {
    override val kotlinClass: ClassId
        get() = ClassIdFactory.create(klass)
}
