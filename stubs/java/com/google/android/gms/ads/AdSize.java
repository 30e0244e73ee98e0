// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members this app calls.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Unlike Google's 320x50 BANNER, this one holds no size.
     */
    public static final AdSize BANNER = new AdSize();
}
