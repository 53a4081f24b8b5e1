/* Stand-in for the AdPie SDK's entry point (not served here): initialization only records the media id. */
package com.gomfactory.adpie.sdk;

import android.content.Context;

public class AdPieSDK {
    private static final AdPieSDK INSTANCE = new AdPieSDK();
    private String mediaId;

    public static AdPieSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isInitialized() {
        return mediaId != null && !mediaId.isEmpty();
    }
}
