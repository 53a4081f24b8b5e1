/* Stand-in for the Taboola SDK's native page (not served here): it builds units for placements. */
package com.taboola.android.tblnative;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.listeners.TBLNativeListener;

public class TBLNativePage {
    final String sourceType, pageUrl;

    public TBLNativePage(String sourceType, String pageUrl) {
        this.sourceType = sourceType;
        this.pageUrl = pageUrl;
    }

    public TBLNativeUnit build(String placementName, TBLPublisherInfo info, TBLRequestData data, TBLNativeListener listener) {
        return new TBLNativeUnit(placementName, info, data, listener);
    }
}
