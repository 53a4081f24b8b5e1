/*
 * Turns each stored value into an element through NamedAnnotationValue.create with a null second
 * argument.
 */
package unnamed

class ValueArrayNode(name: Name, val values: Array<Any>) : NamedAnnotationValue(name), ElementHolder {

    override fun getElements(): List<NamedAnnotationValue> {
        return values.map { NamedAnnotationValue.create(it, null) }
    }

}
