// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members this app calls.
package com.facebook.ads;

public class NativeAdViewAttributes {
    /**
     * Every color set here is dropped.
     */
    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }
}
