/* Stand-in for the Taboola SDK's fetch response (not served here): placements by name. */
package com.taboola.android.tblnative;

import java.util.Map;

public class TBLRecommendationsResponse {
    private final Map<String, TBLPlacement> placements;

    TBLRecommendationsResponse(Map<String, TBLPlacement> placements) {
        this.placements = placements;
    }

    public Map<String, TBLPlacement> getPlacementsMap() {
        return placements;
    }
}
