/*
 * Runs MainActivity under Robolectric against the StubServer rule. One test waits for the version
 * reply to land in TinyDB, then checks the My Creations and back navigation. The other walks the
 * edit chain: picker result, RepixActivity writing its output into the app folder, then
 * ShareActivity loading an image.
 */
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
import static org.junit.Assert.assertNotNull;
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
        // TinyDB returns "" until the reply is stored, and the reply arrives asynchronously.
        StubServer.await(() -> !tinyDB.getString(AppConstants.AD_TYPE).isEmpty());

        assertEquals("1", tinyDB.getString(AppConstants.AD_TYPE));
        assertEquals("banner-unit-1", tinyDB.getString(AppConstants.ADMOB_BANNER));
        assertEquals("interstitial-unit-1", tinyDB.getString(AppConstants.ADMOB_INTERSTITIAL));

        main.findViewById(R.id.btnCreation).performClick();
        // getNextStartedActivity takes intents off the recorded queue in order, so each call sees
        // the next launch.
        assertEquals(MyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        assertEquals(ExitScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void anEditedPhotoIsSavedInTheAppFolderAndShownForSharing() throws Exception {
        // Read relative to the working directory of the test run.
        File photo = new File("stubs/server/example/red.png");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TinyDB tinyDB = new TinyDB(main);
        StubServer.await(() -> !tinyDB.getString(AppConstants.AD_TYPE).isEmpty());
        ShadowActivity shadowMain = shadowOf(main);

        main.findViewById(R.id.btnEdit).performClick();
        Intent pick = shadowMain.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Simulates the picker returning the photo's file URI.
        shadowMain.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowMain.getNextStartedActivityForResult().intent;
        // Creating the editor is expected to write the output and set RESULT_OK at once.
        RepixActivity editor = Robolectric.buildActivity(RepixActivity.class, edit).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        File saved = new File(edit.getStringExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals("Magic Photo Lab", saved.getParentFile().getName());
        // The saved file must match the input byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));

        // The EDIT_IMAGE branch reads no data, so null is enough.
        shadowMain.receiveResult(edit, Activity.RESULT_OK, null);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowMain.getNextStartedActivity()).setup().get();
        ImageView image = share.findViewById(R.id.main_share_image);
        // The image loads after the activity is set up, so the test waits for it.
        StubServer.await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }
}
