/*
 * Answers annotation queries from a reflective AnnotatedElement's declared annotations, giving
 * null or an empty list when there is no element, and never reports JavaDoc deprecation.
 */
package unnamed

import java.lang.reflect.AnnotatedElement

interface AnnotatedOwner: JavaElement {
    val element: AnnotatedElement?

    override fun findAnnotation(fqName: FqName): JavaAnnotation? =
        element?.declaredAnnotations?.findAnnotation(fqName)

    override fun getAnnotations(): List<JavaAnnotation> =
        element?.declaredAnnotations?.toJavaAnnotations() ?: emptyList()

    override val isDeprecatedInJavaDoc: Boolean
        get() = false
}
