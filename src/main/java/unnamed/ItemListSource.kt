/*
 * Declares a ListEntry source that is also a CallableDescriptor and Displayable.
 */
package unnamed

interface ItemListSource : CallableDescriptor, Displayable {
    fun getItems(): List<ListEntry>
}
