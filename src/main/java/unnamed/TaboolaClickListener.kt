/*
 * Logs the organic flag of each native item click to standard output, then returns what the base
 * listener returns, so click handling is otherwise unchanged.
 */
package unnamed

import com.taboola.android.listeners.TBLNativeListener

class TaboolaClickListener : TBLNativeListener() {
    override fun onItemClick(
        placementName: String?,
        clickedItemId: String?,
        clickUrl: String?,
        isOrganic: Boolean,
        customData: String?
    ): Boolean {
        println("Taboola | onItemClick | isOrganic = $isOrganic")
        return super.onItemClick(placementName, clickedItemId, clickUrl, isOrganic, customData)
    }
}
