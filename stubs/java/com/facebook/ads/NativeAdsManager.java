// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members this app calls.
// Loads fill, posted to the main looper; each next ad is a new stand-in NativeAd.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private Listener listener;
    private boolean loaded;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    /**
     * numAdsRequested is ignored; the real manager asks the network for that many ads.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public NativeAd nextNativeAd() {
        return new NativeAd(context, placementId);
    }
}
