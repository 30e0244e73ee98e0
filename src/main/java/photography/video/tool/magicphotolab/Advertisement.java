/*
 * Wraps two interstitial ad networks. The Google Mobile Ads interstitial takes its ad unit id from
 * TinyDB under AppConstants.ADMOB_INTERSTITIAL, and it is loaded and shown in separate calls. The
 * Facebook Audience Network interstitial is built from AppConstants.FB_INTERSTITIAL and shows
 * itself from its own load callback.
 */
package photography.video.tool.magicphotolab;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import photography.video.tool.magicphotolab.constants.AppConstants;
import photography.video.tool.magicphotolab.view.TinyDB;

public class Advertisement {

    private Context c;
    private TinyDB tinyDB;
    private com.google.android.gms.ads.InterstitialAd adGoogleInterstitia;
    private InterstitialAd interstitialFacebook;

    public Advertisement(Context c) {
        this.c = c;
        // The stored settings are read later, when each Google load reads the ad unit id.
        tinyDB = new TinyDB(c);
    }



    // ......... google intertitial ...............

    public void loadGoogleIntertitial() {

        // Each call builds a new ad object and replaces any earlier one held in the field.
        adGoogleInterstitia = new com.google.android.gms.ads.InterstitialAd(c);
        adGoogleInterstitia.setAdUnitId(tinyDB.getString(AppConstants.ADMOB_INTERSTITIAL));
        AdRequest adRequestGoogleIntertitial = new AdRequest.Builder().build();
        adGoogleInterstitia.loadAd(adRequestGoogleIntertitial);
    }

    public void showGoogleIntertitial() {
        if (adGoogleInterstitia != null && adGoogleInterstitia.isLoaded()) {
            adGoogleInterstitia.show();
        } else {
            // If no ad has finished loading, this call shows nothing and starts a load so that a
            // later call can show it.
            loadGoogleIntertitial();
        }
    }

    public void loadAndShowIntertitialAD(Context context) {
        // Uses the context passed in here, not the one given to the constructor.
        interstitialFacebook = new InterstitialAd(context, AppConstants.FB_INTERSTITIAL);
        interstitialFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing happens only once loading succeeds; if loading fails, onError does
                // nothing and no ad appears.
                interstitialFacebook.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialFacebook.loadAd();
    }
}
