/*
 * Tells whether a callable on a value class is equals with an Object first parameter, or a
 * parameterless toString or hashCode.
 */
package unnamed

/**
 * False when there is no first parameter, or its type is not a ClassType.
 */
fun MethodDescriptor.hasObjectParameter(): Boolean = (valueParameters.firstOrNull()?.type as? ClassType)?.source?.let({ source -> source is TypeDescriptor && source.companion?.asString() == java.lang.Object::class.java.getName()  }) ?: false
    
private fun MethodDescriptor.isTrivialObjectMethod(): Boolean {
    when (name.asString()) {
        "equals" -> return hasObjectParameter()
        "toString", "hashCode" -> return valueParameters.isEmpty()
        else -> return false
    }
}
    
fun CallableDescriptor.isValueClassTrivialMethod(): Boolean = containingClass.isValue && this is MethodDescriptor && isTrivialObjectMethod()
