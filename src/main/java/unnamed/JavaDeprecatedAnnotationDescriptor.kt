/*
 * An annotation descriptor whose value arguments are built from the text "Deprecated in Java".
 */
package unnamed

class JavaDeprecatedAnnotationDescriptor(annotation: er2?, c: eq2) : fp2(c, annotation, xg2.a_2.n) {
    override val allValueArguments: Map<bw2, ty2<*>> by c.e().c {
        m92.e(
            x72.a(
                gp2.a.b(),
                iz2("Deprecated in Java")
            )
        )
    }
}
