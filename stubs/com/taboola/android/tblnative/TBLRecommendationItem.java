/*
 * Stand-in for the Taboola SDK's recommendation (not served here): a plain placeholder, a solid
 * thumbnail and texts; a tap on a text reports the click to the unit's listener.
 */
package com.taboola.android.tblnative;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.taboola.android.listeners.TBLNativeListener;

public class TBLRecommendationItem {
    private final String placementName, itemId;
    private final TBLNativeListener listener;

    TBLRecommendationItem(String placementName, String itemId, TBLNativeListener listener) {
        this.placementName = placementName;
        this.itemId = itemId;
        this.listener = listener;
    }

    public ImageView getThumbnailView(Context context) {
        ImageView thumbnail = new ImageView(context);
        thumbnail.setImageDrawable(new ColorDrawable(Color.rgb(70, 110, 180)));
        thumbnail.setMinimumWidth(120);
        thumbnail.setMinimumHeight(80);
        return thumbnail;
    }

    public TBLTextView getTitleView(Context context) {
        return new TBLTextView(context, "Ad", this);
    }

    public TBLTextView getBrandingView(Context context) {
        return new TBLTextView(context, "Sponsored", this);
    }

    public TBLTextView getDescriptionView(Context context) {
        return new TBLTextView(context, "Placeholder ad", this);
    }

    void click() {
        if (listener != null) listener.onItemClick(placementName, itemId, null, false, null);
    }
}
