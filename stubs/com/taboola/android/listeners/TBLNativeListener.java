/* Stand-in for the Taboola SDK's native listener (not served here); true lets the SDK handle the click. */
package com.taboola.android.listeners;

public class TBLNativeListener {
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        return true;
    }
}
