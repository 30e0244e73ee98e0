// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members this app calls.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
