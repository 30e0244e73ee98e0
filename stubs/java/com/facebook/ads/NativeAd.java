// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members this app calls.
// Every load fills, posted to the main looper; its texts say that it is a stand-in.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return "Stand-in ad";
    }

    public String getAdBodyText() {
        return "No ad network here: this is a stand-in ad.";
    }

    public String getAdCallToAction() {
        return "Stand-in";
    }

    public String getSponsoredTranslation() {
        return "Sponsored (stand-in)";
    }

    /**
     * Registers nothing, so no click or impression ever reaches the listener, unlike the real SDK,
     * which tracks these views.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }
}
