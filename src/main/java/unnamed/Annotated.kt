package unnamed

/**
 * Exposes the annotations attached to an element.
 */
interface Annotated {

    /**
     * @return annotations present on this element
     */
    fun getAnnotations(): Annotations
}
