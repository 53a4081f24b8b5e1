/*
 * Stand-in for the Taboola SDK's native unit (not served here). fetchRecommendations() answers on the
 * next main-looper turn: with the SDK initialized it returns the placement with as many placeholder
 * items as were asked for; otherwise it reports a failure.
 */
package com.taboola.android.tblnative;

import android.os.Handler;
import android.os.Looper;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLNativeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TBLNativeUnit {
    private final String placementName;
    private final TBLPublisherInfo info;
    private final TBLRequestData data;
    private final TBLNativeListener listener;

    TBLNativeUnit(String placementName, TBLPublisherInfo info, TBLRequestData data, TBLNativeListener listener) {
        this.placementName = placementName;
        this.info = info;
        this.data = data;
        this.listener = listener;
    }

    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Taboola.isInitialized() || !info.isValid()) {
                callback.onRecommendationsFailed(new IllegalStateException("Taboola is not initialized"));
                return;
            }
            List<TBLRecommendationItem> items = new ArrayList<>();
            for (int i = 0; i < data.recCount; i++) items.add(new TBLRecommendationItem(placementName, "item" + i, listener));
            Map<String, TBLPlacement> placements = new HashMap<>();
            placements.put(placementName, new TBLPlacement(items));
            callback.onRecommendationsFetched(new TBLRecommendationsResponse(placements));
        });
    }
}
