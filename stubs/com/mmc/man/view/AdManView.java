/*
 * Stand-in for the MAN ad SDK's banner view (not served here). request() answers through the
 * handler: with the SDK initialized and request data set, it reports success with status "200" and
 * holds a plain placeholder banner of the data's size, which addBannerView() puts in a container;
 * otherwise it reports a failure. A tap on the banner reports an "adclick" event.
 */
package com.mmc.man.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

public class AdManView extends FrameLayout {
    private static boolean initialized;
    private AdData data;
    private AdListener listener;

    public static void init(Activity activity, Object options) {
        initialized = true;
    }

    public AdManView(Activity activity) {
        super(activity);
    }

    public void setData(AdData data, AdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void request(Handler handler) {
        handler.post(() -> {
            if (listener == null) return;
            String id = data == null ? null : data.adType;
            if (!initialized || data == null) {
                listener.onAdFailCode(this, id, "banner", "404", null);
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(40, 60, 120));
            addView(ad, new LayoutParams(dp(data.width), dp(data.height), Gravity.CENTER));
            setOnClickListener(v -> {
                if (listener != null) listener.onAdEvent(this, id, "adclick", "200", null);
            });
            listener.onAdSuccessCode(this, id, "banner", "200", "{}");
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void addBannerView(ViewGroup container) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        container.addView(this);
    }

    public void onPause() {
        // The placeholder runs nothing in the background, so there is nothing to pause.
    }

    public void onDestroy() {
        listener = null;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
