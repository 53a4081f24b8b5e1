/*
 * Holds one shared TypeKey.Key<Any> instance, made as an anonymous subclass.
 */
package unnamed

object AnyTypeHolder {
    val anyTypeKey: TypeKey.Key<Any> = object : TypeKey.Key<Any>() {}
}
