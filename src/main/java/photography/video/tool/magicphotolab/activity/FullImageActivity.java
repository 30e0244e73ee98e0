/*
 * Shows one saved image in a PhotoView with share, delete and back actions. The image file path
 * and the shared-element transition name arrive as the intent extras "imagedata" and
 * "TRANSITION_KEY", and Glide loads the path into the view. All three buttons go through one
 * onClick. Share sends the file through a chooser, and delete removes the file and restarts
 * MyCreationActivity in a cleared task. Back ends with the reverse transition, and the system back
 * key is routed to the same button.
 */
package photography.video.tool.magicphotolab.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.beautyplus_photoview.PhotoView;

public class FullImageActivity extends AppCompatActivity implements View.OnClickListener {

    private PhotoView beautyplus_photoview;
    private FloatingActionButton beautyplus_fabDelete,beautyplus_fabShare;
    private String photodata;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_beautyplus);
        beautyplus_setupControls();
    }



    private void beautyplus_setupControls() {
        beautyplus_fabShare = findViewById(R.id.fabShare);
        beautyplus_fabDelete =findViewById(R.id.fabDelete);
        beautyplus_photoview = findViewById(R.id.photoview);
        ivBack = findViewById(R.id.ivBack);
        // The launcher icon shows until Glide replaces it with the loaded image.
        beautyplus_photoview.setImageResource(R.mipmap.ic_launcher);

        Bundle data = getIntent().getExtras();
        // This name must equal the one the launching screen gave its shared view, or the
        // transition will not animate.
        ViewCompat.setTransitionName(beautyplus_photoview, data.getString("TRANSITION_KEY"));
        photodata= data.getString("imagedata");
        beautyplus_initGlobal();
    }

    private void beautyplus_initGlobal() {
        ivBack.setOnClickListener(this);
        beautyplus_fabDelete.setOnClickListener(this);
        beautyplus_fabShare.setOnClickListener(this);
        Glide.with(this)
                .load(photodata)
                .into(beautyplus_photoview);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // The back key fires the ivBack click, so it follows the same exit path as the on-screen
        // button.
        ivBack.performClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabShare:
                // The file's Uri is sent as the share stream.
                shareImage(Uri.fromFile(new File(photodata)));
                break;
            case R.id.fabDelete:
                File delete = new File(photodata);
                delete.delete();
                Intent intent = new Intent(this, MyCreationActivity.class);
                // The two flags start MyCreationActivity as the only activity in a new task,
                // replacing the stack that led here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.ivBack:
                // Runs the reverse shared-element transition, then finish closes the activity.
                supportFinishAfterTransition();
                finish();
                break;
        }
    }
    private void shareImage(Uri imagePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // A generic image type lets any app that accepts images appear in the chooser.
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imagePath);
        startActivity(Intent.createChooser(share, "Share Image Using"));
    }
}
