// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members this app calls.
// An empty view; loadAd does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class NativeExpressAdView extends View {
    private String adUnitId;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the size, which Google's view measures itself by.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
    }
}
