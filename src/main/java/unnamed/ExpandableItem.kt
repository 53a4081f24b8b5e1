/*
 * Extends BaseItem with an expanded flag and a parent item.
 */
package unnamed

interface ExpandableItem : BaseItem {
    val isExpanded: Boolean

    val parentItem: BaseItem
}
