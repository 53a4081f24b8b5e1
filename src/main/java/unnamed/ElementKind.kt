/*
 * Declares the two element kinds, packages and classifiers, as constants.
 */
package unnamed

enum class ElementKind{
    PACKAGE,
    CLASSIFIER
}
