/* Stand-in for the Taboola SDK's fetch callback (not served here). */
package com.taboola.android.tblnative;

public abstract class TBLRecommendationRequestCallback {
    public abstract void onRecommendationsFetched(TBLRecommendationsResponse response);

    public abstract void onRecommendationsFailed(Throwable throwable);
}
