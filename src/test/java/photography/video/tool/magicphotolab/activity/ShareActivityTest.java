/*
 * Robolectric tests of the share screen shown after editing, and of the Advertisement helper, run
 * on the ad and Repix stubs. Before each test a temp file stands for the saved picture through
 * RepixActivity.urlForShareImage, and TinyDB gets the banner and interstitial unit IDs. start
 * writes AD_TYPE before setupActivity, because each new activity follows the value it finds. The
 * tests cover share intents, missing-app toasts, the home button's interstitial and task flags,
 * which view each ad type puts in the ad slot, and the interstitial flow.
 */
package photography.video.tool.magicphotolab.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.repix.android.RepixActivity;

import java.io.File;
import java.lang.reflect.Field;

import photography.video.tool.magicphotolab.Advertisement;
import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.constants.AppConstants;
import photography.video.tool.magicphotolab.view.TinyDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application as the activity, so values put here are the ones ShareActivity
     * reads back.
     */
    private final TinyDB tinyDB = new TinyDB(app);
    private File saved;

    @Before
    public void saveImage() throws Exception {
        // createTempFile leaves a real file, whose Uri the share intents are expected to carry.
        saved = File.createTempFile("saved", ".jpg");
        // A static field, so whichever test set it last decides the picture that every
        // ShareActivity shares.
        RepixActivity.urlForShareImage = saved.getPath();
        tinyDB.putString(AppConstants.ADMOB_BANNER, "banner-unit-1");
        tinyDB.putString(AppConstants.ADMOB_INTERSTITIAL, "interstitial-unit-1");
    }

    private ShareActivity start(String adType) {
        tinyDB.putString(AppConstants.AD_TYPE, adType);
        return Robolectric.setupActivity(ShareActivity.class);
    }

    @Test
    public void shareButtonsSendTheImageToTheirAppOrToastThatItIsMissing() {
        // Ad type 2 is used where ads don't matter, because the ad-slot test shows it adds no ad
        // view.
        ShareActivity share = start("2");
        share.findViewById(R.id.ivWhatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        // Aimed at WhatsApp by package, so only that app can receive it.
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(saved), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Magic Photo Lab Create By : https://play.google.com/store/apps/details?id=photography.video.tool.magicphotolab",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(R.id.ivMore).performClick();
        // More opens the system chooser instead of a fixed app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // From here startActivity throws ActivityNotFoundException for any intent that no declared
        // activity answers, as on a device without these apps, so each button must fall back to
        // its toast.
        shadowOf(app).checkActivities(true);
        // Paired by index: buttons[i] must toast apps[i].
        int[] buttons = {R.id.ivFacebook, R.id.ivTwitter, R.id.ivInsta, R.id.ivWhatsapp};
        String[] apps = {"Facebook", "Twitter", "Instagram", "WhatsApp"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(apps[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeShowsALoadedInterstitialBeforeMainActivityAndBackReturnsOk() {
        ShareActivity share = start("2");
        // Runs the posted ad loads so an interstitial is ready before home is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.icHome).performClick();
        // MainActivity must not start yet; it waits for the interstitial's posted callbacks.
        assertNull(shadowOf(share).peekNextStartedActivity());
        // Runs the posted tasks up to the interstitial's dismissal, and not the next one's load.
        for (int i = 0; i < 100 && shadowOf(share).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertMainAsNewTask(shadowOf(share).getNextStartedActivity());

        // A second click starts MainActivity at once, because the next interstitial's load has not
        // run and none is ready.
        share.findViewById(R.id.icHome).performClick();
        assertMainAsNewTask(shadowOf(share).getNextStartedActivity());

        // Back sets RESULT_OK and finishes the activity.
        share.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
    }

    private void assertMainAsNewTask(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // getFlags is compared for equality, so exactly these two flags must be set, and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void adTypeOneShowsTheNativeAdZeroTheBannerAndOthersNone() {
        // Type 1 fills the slot with a single view that is not Google's NativeExpressAdView, once
        // the posted native load has run.
        LinearLayout ads = start("1").findViewById(R.id.new_linearLayoutAdd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ads.getChildCount());
        assertFalse(ads.getChildAt(0) instanceof NativeExpressAdView);

        // Type 0 adds the Google view at once, with the banner unit ID, and needs no looper run.
        ads = start("0").findViewById(R.id.new_linearLayoutAdd);
        assertEquals("banner-unit-1", ((NativeExpressAdView) ads.getChildAt(0)).getAdUnitId());

        // Any other type leaves the slot empty even after the posted tasks run.
        ads = start("2").findViewById(R.id.new_linearLayoutAdd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ads.getChildCount());
    }

    /**
     * Reads a private field by its exact declared name; if the field is renamed, getDeclaredField
     * throws NoSuchFieldException.
     */
    private static Object field(Advertisement advertisement, String name) throws Exception {
        Field field = Advertisement.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(advertisement);
    }

    @Test
    public void advertisementShowsTheGoogleInterstitialOnceLoadedAndTheFacebookOneWhenItLoads() throws Exception {
        Advertisement advertisement = new Advertisement(app);
        // The first call only starts a load with the interstitial unit ID, and the ad is not
        // loaded until the main looper runs the posted load.
        advertisement.showGoogleIntertitial();
        InterstitialAd ad = (InterstitialAd) field(advertisement, "adGoogleInterstitia");
        assertEquals("interstitial-unit-1", ad.getAdUnitId());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());
        // A shown stand-in ad is used up.
        advertisement.showGoogleIntertitial();
        assertFalse(ad.isLoaded());
        assertTrue(ad == field(advertisement, "adGoogleInterstitia"));

        advertisement.loadAndShowIntertitialAD(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The Facebook stub sets loaded when its load runs and clears it on show, so false after
        // idle means the loaded ad was shown.
        assertFalse(((com.facebook.ads.InterstitialAd) field(advertisement, "interstitialFacebook")).isAdLoaded());
    }
}
