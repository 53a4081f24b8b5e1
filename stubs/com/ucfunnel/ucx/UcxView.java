/*
 * Stand-in for the ucfunnel SDK's banner view (not served here). loadAd() answers on the next
 * main-looper turn: with an ad unit id it reports loaded, otherwise a failure; showAd() then puts a
 * plain placeholder banner in the view. A tap on it reports a click.
 */
package com.ucfunnel.ucx;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UcxView extends FrameLayout {
    public interface AdListener {
        void onBannerLoaded(UcxView banner);
        void onBannerFailed(UcxView banner, UcxErrorCode errorCode);
        void onBannerClicked(UcxView banner);
    }

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public UcxView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (adListener == null) return;
            if (loaded) adListener.onBannerLoaded(this);
            else adListener.onBannerFailed(this, UcxErrorCode.NO_FILL);
        });
    }

    public void showAd() {
        if (!loaded) return;
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(40, 60, 120));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (adListener != null) adListener.onBannerClicked(this);
        });
    }
}
