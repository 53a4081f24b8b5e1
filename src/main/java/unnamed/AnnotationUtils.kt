/*
 * A class counts as inline when its safe qualified name is listed, or it carries the inline-class
 * annotation.
 */
package unnamed

@Suppress("NOTHING_TO_INLINE")
inline fun ClassDescriptor.isInlineClass(): Boolean = isInlineClassDescriptor(this)

fun isInlineClassDescriptor(descriptor: ClassDescriptor): Boolean {
    return descriptor.fqNameSafe in INLINE_CLASS_FQ_NAMES ||
            descriptor.annotations.hasAnnotation(INLINE_CLASS_ANNOTATION_FQ_NAME)
}
