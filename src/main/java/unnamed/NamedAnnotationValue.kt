/*
 * Wraps one annotation element value with an optional name; create chooses the concrete subclass
 * from the runtime type of the value.
 */
package unnamed

import java.lang.annotation.Annotation

abstract class NamedAnnotationValue(override val name: Name?) : Named{

    companion object {

        /**
         * The enum check runs before the when, and any other value falls through to ConstantValue.
         */
        fun create(value: Any, name: Name?): NamedAnnotationValue =
            if (value.javaClass.isEnumClass) EnumValue(name, value as Enum<*>)
            else when (value) {
                is Annotation -> AnnotationValue(name, value)
                is Array<*> -> ArrayValue(name, value)
                is Class<*> -> JavaClassReference(name, value)
                else -> ConstantValue(name, value)
            }
    }
}
