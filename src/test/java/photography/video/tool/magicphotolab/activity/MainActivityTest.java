package photography.video.tool.magicphotolab.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import example.StubServer;
import it.repix.android.RepixActivity;

import java.io.File;
import java.nio.file.Files;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.constants.AppConstants;
import photography.video.tool.magicphotolab.view.TinyDB;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void startStoresTheAdSettingsOfTheVersionReply() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TinyDB tinyDB = new TinyDB(main);
        server.await(() -> !tinyDB.getString(AppConstants.AD_TYPE).isEmpty());

        assertEquals("1", tinyDB.getString(AppConstants.AD_TYPE));
        assertEquals("banner-unit-1", tinyDB.getString(AppConstants.ADMOB_BANNER));
        assertEquals("interstitial-unit-1", tinyDB.getString(AppConstants.ADMOB_INTERSTITIAL));
    }
}
