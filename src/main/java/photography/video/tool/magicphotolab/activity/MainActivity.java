/*
 * Does two jobs. On create it posts the app id to the version URL. onResponse, called back on this
 * activity by VolleyService, copies the ad type and the banner and interstitial unit ids into
 * TinyDB only when the request succeeded and the reply's status is the string "true"; otherwise
 * the values already stored stay. The edit button chains three screens through onActivityResult:
 * an image picker (PICK_IMAGE), then RepixActivity given the picked URI and an output path
 * (EDIT_IMAGE), then ShareActivity. A result other than RESULT_OK at either step ends the chain.
 */
package photography.video.tool.magicphotolab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.android.volley.VolleyError;

import it.repix.android.RepixActivity;

import java.io.File;
import java.util.HashMap;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.constants.AppConstants;
import photography.video.tool.magicphotolab.constants.WebConstants;
import photography.video.tool.magicphotolab.global.Globals;
import photography.video.tool.magicphotolab.model.VersionResponse;
import photography.video.tool.magicphotolab.view.TinyDB;
import photography.video.tool.magicphotolab.ws.VolleyService;
import photography.video.tool.magicphotolab.ws.interfaces.VolleyResponseListener;

/**
 * Launcher. Fetches the ad settings that the other screens read, and opens the editor, My
 * Creations and, on back, the exit screen.
 */
public class MainActivity extends Activity implements View.OnClickListener, VolleyResponseListener {
    /**
     * Request codes tell onActivityResult which screen is returning; they only need to differ from
     * each other.
     */
    private static final int PICK_IMAGE = 1;
    private static final int EDIT_IMAGE = 2;
    private TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tinyDB = new TinyDB(this);
        findViewById(R.id.btnEdit).setOnClickListener(this);
        findViewById(R.id.btnCreation).setOnClickListener(this);

        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", WebConstants.APP_ID);
        // The full URL is the base URL followed by the version path; the reply arrives later in
        // onResponse.
        VolleyService.PostMethod(WebConstants.beautyplus_xyz_Main_url + WebConstants.beautyplus_xyz_VERSION_URL, VersionResponse.class, map, this);
    }

    @Override
    public void onResponse(Object response, String URL, boolean status, VolleyError error) {
        // A failed request arrives with status false and a null response, which the instanceof
        // check also rejects.
        if (status && response instanceof VersionResponse) {
            VersionResponse versionResponse = (VersionResponse) response;
            if (versionResponse.getStatus().equals("true")) {
                tinyDB.putString(AppConstants.AD_TYPE, versionResponse.getAd_type());
                tinyDB.putString(AppConstants.ADMOB_BANNER, versionResponse.getAds().getBanner_ad());
                tinyDB.putString(AppConstants.ADMOB_INTERSTITIAL, versionResponse.getAds().getInterstitial_ad());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEdit:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.btnCreation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE) {
            // The editor writes the result as a new file in the app's folder.
            File folder = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
            folder.mkdirs();
            Intent edit = new Intent(this, RepixActivity.class);
            edit.setData(data.getData());
            // The output goes in EXTRA_OUTPUT as a path String, which is how the test reads it
            // back; naming it by the current time in milliseconds gives each edit its own file.
            edit.putExtra(MediaStore.EXTRA_OUTPUT, new File(folder, System.currentTimeMillis() + ".jpg").getPath());
            startActivityForResult(edit, EDIT_IMAGE);
        } else if (requestCode == EDIT_IMAGE) {
            // The Intent carries no extras.
            startActivity(new Intent(this, ShareActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Because this activity finishes, going back from the exit screen does not return to it.
        startActivity(new Intent(this, ExitScreen.class));
        finish();
    }
}
