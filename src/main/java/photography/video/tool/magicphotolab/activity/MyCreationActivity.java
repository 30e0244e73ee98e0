/*
 * Shows the files found in the app's edit folder and keeps a per-position selection map in step
 * with them. The adapter is built over the static Globals.IMAGEALLARY list and this activity's
 * isClicked map. Every rescan goes through listImages, which refills the list and then resets
 * every entry to unselected. Delete works by position: each index whose entry is false has its
 * file removed, then the folder is scanned again, so list, map and disk agree.
 */
package photography.video.tool.magicphotolab.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.adapter.CreationAdapterChange;
import photography.video.tool.magicphotolab.global.Globals;

/**
 * Lists the saved images. A long press on one starts selection mode (the adapter shows ic_Close
 * and fabDelete); fabDelete deletes the selected images and ic_Close leaves selection.
 */
public class MyCreationActivity extends Activity implements View.OnClickListener {
    public ImageView ic_Close;
    public FloatingActionButton fabDelete;
    private View tvClose, tvDelete;
    private CreationAdapterChange adapter;
    // false marks a selected image: the adapter shows the selection mark for it.
    private HashMap<Integer, Boolean> isClicked = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ic_Close = findViewById(R.id.ic_Close);
        fabDelete = findViewById(R.id.fabDelete);
        tvClose = findViewById(R.id.tvClose);
        tvDelete = findViewById(R.id.tvDelete);
        ic_Close.setOnClickListener(this);
        fabDelete.setOnClickListener(this);

        RecyclerView rvCreation = findViewById(R.id.rvCreation);
        rvCreation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is made before listImages runs, so it starts on whatever IMAGEALLARY holds
        // and sees the rescan through notifyDataSetChanged.
        adapter = new CreationAdapterChange(this, Globals.IMAGEALLARY, true, isClicked);
        // The labels follow ic_Close, which the adapter shows before it notifies.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                tvClose.setVisibility(ic_Close.getVisibility());
                tvDelete.setVisibility(ic_Close.getVisibility());
            }
        });
        rvCreation.setAdapter(adapter);
        // Runs after the observer is registered, so the first notifyDataSetChanged already brings
        // the labels in line with ic_Close.
        listImages();
    }

    private void listImages() {
        // IMAGEALLARY is static and listAllImages only adds to it.
        Globals.IMAGEALLARY.clear();
        Globals.listAllImages(new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name));
        leaveSelection();
    }

    private void leaveSelection() {
        // Keys are list positions. Entries past a shorter new list stay in the map but are never
        // read, since both loops stop at the list size: after 5 images become 3, keys 3 and 4
        // linger unused.
        for (int i = 0; i < Globals.IMAGEALLARY.size(); i++) {
            isClicked.put(i, true);
        }
        adapter.VIEW_MODE = true;
        // ic_Close is hidden before the notify, so the observer hides both labels as well.
        ic_Close.setVisibility(View.GONE);
        fabDelete.hide();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabDelete:
                for (int i = 0; i < Globals.IMAGEALLARY.size(); i++) {
                    if (!isClicked.get(i)) {
                        // The result of delete is ignored; a file that stays on disk simply shows
                        // up again after the rescan.
                        new File(Globals.IMAGEALLARY.get(i)).delete();
                    }
                }
                listImages();
                break;
            case R.id.ic_Close:
                leaveSelection();
                break;
        }
    }
}
