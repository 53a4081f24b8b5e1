/*
 * Annotations paired with the property descriptor they belong to.
 */
package unnamed

class PropertyAnnotations(
    annotations: Annotations,
    val correspondingProperty: PropertyDescriptor
) : AnnotatedDeclaration(annotations), PropertyDescriptorMarker
