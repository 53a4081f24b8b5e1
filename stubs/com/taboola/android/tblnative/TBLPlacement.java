/* Stand-in for the Taboola SDK's placement (not served here): its items. */
package com.taboola.android.tblnative;

import java.util.List;

public class TBLPlacement {
    private final List<TBLRecommendationItem> items;

    TBLPlacement(List<TBLRecommendationItem> items) {
        this.items = items;
    }

    public List<TBLRecommendationItem> getItems() {
        return items;
    }
}
