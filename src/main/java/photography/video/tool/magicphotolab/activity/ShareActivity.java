/*
 * Shows the picture last saved by the editor and lets the user send it to one of four apps or
 * through the system chooser, while running two ad placements. onCreate binds the views and loads
 * the preview. It then adds either a Google banner or a Facebook native ad, chosen by a stored ad
 * type, and preloads a Facebook interstitial. Every share button builds one ACTION_SEND intent
 * that points at RepixActivity.urlForShareImage. The home button shows the interstitial if it is
 * ready, and returns to MainActivity on a cleared task, either at once or after the ad is
 * dismissed.
 */
package photography.video.tool.magicphotolab.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import it.repix.android.RepixActivity;

import java.io.File;

import photography.video.tool.magicphotolab.Advertisement;
import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.constants.AppConstants;
import photography.video.tool.magicphotolab.global.Globals;
import photography.video.tool.magicphotolab.view.TinyDB;

public class ShareActivity extends Activity implements View.OnClickListener {
    private ImageView ivHome;
    private ImageView ivMore,ivInsta;
    private ImageView ivFacebook;
    private ImageView ivTwitter;
    private ImageView shareImage;
    private ImageView ivWhatsapp;
    private NativeExpressAdView adView1;
    /**
     * Holds the stored ad type and the Google banner unit id that setupfbnativie reads.
     */
    private TinyDB tinyDB;
    private NativeAd nativeAd;
    private LinearLayout new_linearLayoutAdd;
    /**
     * Replaced by a new instance on each loadFbFullAd call, so a listener set on an older instance
     * does not carry over to the new one.
     */
    private InterstitialAd fbFullAd;
    /**
     * Supplies the Google interstitial used as the fallback when the Facebook interstitial reports
     * an error.
     */
    private Advertisement advertisement;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Must run before setupfbnativie, which reads tinyDB and adds its ad view to
        // new_linearLayoutAdd; both are assigned only here.
        bindView();
        setupfbnativie();


        // context is set before loadFbFullAd, which passes it to the interstitial; setupfbnativie
        // above uses this directly, so it does not depend on context.
        context = this;
        advertisement = new Advertisement(context);
        loadFbFullAd();
    }

    private void loadFbFullAd() {
        // Each call builds a new interstitial and starts loading it; the home click checks
        // isAdLoaded to see whether loading has finished.
        fbFullAd = new InterstitialAd(context, AppConstants.FB_INTERSTITIAL);
        fbFullAd.loadAd();
    }

    private void bindView() {
        tinyDB = new TinyDB(getApplicationContext());
        new_linearLayoutAdd = findViewById(R.id.new_linearLayoutAdd);
        ivHome = findViewById(R.id.icHome);
        ivHome.setOnClickListener(this);
        shareImage = findViewById(R.id.main_share_image);
        ivMore = findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
        ivFacebook = findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);
        ivTwitter = findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(this);
        ivInsta = findViewById(R.id.ivInsta);
        ivInsta.setOnClickListener(this);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(this);
        // The preview is loaded as part of binding, after shareImage has been found.
        setImageBitmap();
    }

    private void setImageBitmap() {
        // The path is a static field set elsewhere; while it is null the preview stays empty.
        if (RepixActivity.urlForShareImage != null) {
            Glide.with(this).load(RepixActivity.urlForShareImage).into(shareImage);
        }
    }

    private void setupfbnativie() {
        // The stored ad type must parse as an integer, or parseInt throws. 0 selects a Google
        // banner, 1 a Facebook native ad, and any other value adds no ad.
        int  ad_type = Integer.parseInt(tinyDB.getString(AppConstants.AD_TYPE));
        if (ad_type == 0) {
            adView1 = new NativeExpressAdView(this);
            adView1.setAdSize(AdSize.BANNER);
            // The banner unit id comes from stored settings, while the Facebook placement ids come
            // from AppConstants.
            adView1.setAdUnitId(tinyDB.getString(AppConstants.ADMOB_BANNER));
            new_linearLayoutAdd.addView(adView1);
            adView1.loadAd(new AdRequest.Builder().build());
        } else if (ad_type ==1){
            nativeAd = new NativeAd(this, AppConstants.FB_NATIVE);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Template colors: light grey background, white title and cyan button.
                    NativeAdViewAttributes attrs = new NativeAdViewAttributes()
                            .setBackgroundColor(0xffCCCCCC)
                            .setTitleTextColor(Color.WHITE)
                            .setButtonColor(0xff00FFFF);
                    // Renders the loaded ad into a 300-high template and appends it to
                    // new_linearLayoutAdd, which the next line finds again by id.
                    View adView = NativeAdView.render(ShareActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300, attrs);
                    LinearLayout new_linearLayoutAdd = findViewById(R.id.new_linearLayoutAdd);
                    new_linearLayoutAdd.addView(adView);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }


    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch, so every click, home included, reads the shared
        // image path and turns it into a file Uri.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The text names the edit folder and links to this app's store page, built from its
        // package name.
        share.putExtra(Intent.EXTRA_TEXT, Globals.Edit_Folder_name + " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RepixActivity.urlForShareImage)));
        switch (v.getId()) {
            case R.id.ivFacebook:
                try {
                    // setPackage limits the send to that single app. If it is not installed,
                    // startActivity throws ActivityNotFoundException, which is caught and shown as
                    // a toast; the three cases below follow the same pattern.
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivTwitter:
                try {
                    share.setPackage("com.twitter.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivInsta:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivWhatsapp:
                try {
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivMore:
                // With no package set, the system chooser lists the apps that accept an image
                // send.
                startActivity(Intent.createChooser(share, "Share Image using"));

                break;
            case R.id.icHome:

                // If the interstitial is ready, it is shown and navigation waits for
                // onInterstitialDismissed. Otherwise a new load starts and the app goes home at
                // once.
                if (fbFullAd.isAdLoaded()) {
                    fbFullAd.show();
                }else {
                    loadFbFullAd();
                    Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from
                    // MainActivity does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                // The listener is attached to the current fbFullAd on every home click, after show
                // or a new load has already been called.
                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // When the Facebook interstitial fails while this screen is still open,
                        // the Google interstitial held by Advertisement is shown. Another one is
                        // requested either way.
                        if (!isFinishing()) {
                            advertisement.showGoogleIntertitial();
                        }
                        advertisement.loadGoogleIntertitial();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Starts loading the next interstitial before leaving, then goes home the
                        // same way as the not-loaded branch.
                        loadFbFullAd();
                        Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });


                break;
        }
    }

    @Override
    public void onBackPressed() {

         // Back reports RESULT_OK to the activity that started this one for a result and closes
         // the screen without showing the interstitial.
         setResult(RESULT_OK);
         finish();

    }

    private void beautyplus_setupAdd() {
    }
}
