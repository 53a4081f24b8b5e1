/* Stand-in for the Taboola SDK's entry point (not served here): init keeps the publisher; pages are made on request. */
package com.taboola.android;

import com.taboola.android.tblnative.TBLNativePage;

public class Taboola {
    private static TBLPublisherInfo publisher;

    public static void init(TBLPublisherInfo info) {
        publisher = info;
    }

    public static boolean isInitialized() {
        return publisher != null && publisher.isValid();
    }

    public static TBLNativePage getNativePage(String sourceType, String pageUrl) {
        return new TBLNativePage(sourceType, pageUrl);
    }
}
