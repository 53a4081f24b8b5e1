/*
 * Null-returning wrappers for an extension container: a single extension is read only when it is
 * present, and a repeated element only when its index is below the stored count.
 */
package unnamed

fun <M : ExtendableMessage.ExtensionContainer<M>, T> ExtendableMessage.ExtensionContainer<M>.getExtensionOrNull (extension: ExtendableMessage.ExtensionType<M, T>): T? {
    return if (hasExtension(extension)) getExtension(extension) else null
}

fun <M : ExtendableMessage.ExtensionContainer<M>, T> ExtendableMessage.ExtensionContainer<M>.getRepeatedExtensionOrNull (extension: ExtendableMessage.ExtensionType<M, List<T>>, i: Int): T? {
    return if (i < getExtensionCount(extension)) getRepeatedExtension(extension, i) else null
}
