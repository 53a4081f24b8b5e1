/*
 * Stand-in for the AdPie SDK's native ad view (not served here): the binder's layout with a plain
 * placeholder ad in its parts (texts, and one solid colour for each image).
 */
package com.gomfactory.adpie.sdk.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, NativeAdViewBinder binder) {
        super(context);
        View ad = LayoutInflater.from(context).inflate(binder.layoutId, this, true);
        setText(ad, binder.titleId, "Ad");
        setText(ad, binder.descriptionId, "Placeholder ad");
        setText(ad, binder.callToActionId, "Open");
        setColour(ad, binder.iconImageId, Color.rgb(40, 60, 120));
        setColour(ad, binder.mainId, Color.rgb(70, 110, 180));
        setColour(ad, binder.optOutId, Color.GRAY);
    }

    private static void setText(View ad, int id, String text) {
        View v = ad.findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    private static void setColour(View ad, int id, int colour) {
        View v = ad.findViewById(id);
        if (v instanceof ImageView) ((ImageView) v).setImageDrawable(new ColorDrawable(colour));
        else if (v != null) v.setBackgroundColor(colour);
    }
}
