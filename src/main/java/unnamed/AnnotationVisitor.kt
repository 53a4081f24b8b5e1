/*
 * Declares a callback that receives the file, position, enclosing scope and name of reported
 * elements, plus isEnabled to say whether reports are wanted.
 */
package unnamed

interface AnnotationVisitor {
    /**
     * Disabled reporter that ignores every report.
     */
    object NoOpReporter : AnnotationVisitor {
        override fun isEnabled(): Boolean = false

        override fun reportPosition(
            filePath: String,
            position: Position,
            scopeFqName: String,
            scopeKind: ElementKind,
            name: String
        ) {
            // no-op
        }
    }

    fun isEnabled(): Boolean


    fun reportPosition(
        filePath: String,
        position: Position,
        scopeFqName: String,
        scopeKind: ElementKind,
        name: String
    )
}
