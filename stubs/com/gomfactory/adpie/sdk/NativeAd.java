/*
 * Stand-in for the AdPie SDK's native ad (not served here). loadAd() answers on the next main-looper
 * turn: with the SDK initialized and a slot id it inflates the binder's layout into a NativeAdView
 * filled with a plain placeholder ad and reports loaded then shown; otherwise it reports a failed
 * load. A tap on the ad reports a click.
 */
package com.gomfactory.adpie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gomfactory.adpie.sdk.nativeads.NativeAdView;
import com.gomfactory.adpie.sdk.nativeads.NativeAdViewBinder;

public class NativeAd {
    public interface AdListener {
        void onAdLoaded(NativeAdView adView);
        void onAdFailedToLoad(int errorCode);
        void onAdShown();
        void onAdClicked();
    }

    /** The code a failed load reports when there is nothing to show. */
    public static final int ERROR_NO_FILL = 3;

    private final Context context;
    private final NativeAdViewBinder binder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String slotId;
    private AdListener listener;

    public NativeAd(Context context, NativeAdViewBinder binder) {
        this.context = context;
        this.binder = binder;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener == null) return;
            if (!AdPieSDK.getInstance().isInitialized() || slotId == null || slotId.isEmpty()) {
                listener.onAdFailedToLoad(ERROR_NO_FILL);
                return;
            }
            NativeAdView view = new NativeAdView(context, binder);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            listener.onAdLoaded(view);
            listener.onAdShown();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
