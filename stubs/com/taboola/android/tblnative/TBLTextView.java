/* Stand-in for a text part of a Taboola recommendation (not served here). */
package com.taboola.android.tblnative;

import android.content.Context;
import android.widget.TextView;

public class TBLTextView extends TextView {
    private final TBLRecommendationItem item;

    TBLTextView(Context context, String text, TBLRecommendationItem item) {
        super(context);
        this.item = item;
        setText(text);
    }

    public void handleClick() {
        item.click();
    }
}
