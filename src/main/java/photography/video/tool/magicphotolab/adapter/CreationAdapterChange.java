/*
 * Lists saved image paths as tall cards and switches between a viewing mode and a selection mode,
 * held in VIEW_MODE. The caller's isClicked map, keyed by position, holds each row's selection
 * flag and decides whether its frame_Selection overlay is shown. In viewing mode a tap opens
 * FullImageActivity with a shared-element transition. A long press toggles that row and switches
 * to selection mode, revealing the close icon and delete button of the host MyCreationActivity. In
 * selection mode taps only toggle rows, and each change rebinds the whole list.
 */
package photography.video.tool.magicphotolab.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.activity.FullImageActivity;
import photography.video.tool.magicphotolab.activity.MyCreationActivity;
import photography.video.tool.magicphotolab.ws.utils.Utility;

public class CreationAdapterChange extends RecyclerView.Adapter<CreationAdapterChange.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; its size is the item count.
     */
    ArrayList<String> imagegallary;
    private Activity activity;
    public boolean VIEW_MODE;
    /**
     * Screen width and height in pixels, read once at construction and used to size every card.
     */
    int w;
    int h;
    /**
     * Shared with the caller and must hold an entry for every position, because get is unboxed to
     * boolean and a missing key throws NullPointerException.
     */
    HashMap<Integer, Boolean> isClicked;
    RelativeLayout.LayoutParams lp, lp2;


    public CreationAdapterChange(Activity activity, ArrayList<String> selectedPaths, boolean MODE, HashMap<Integer, Boolean> isClicked) {
        this.activity = activity;
        imagegallary = selectedPaths;
        w = Utility.getScreenWidth(activity);
        h = Utility.getScreenHeigth(activity);
        VIEW_MODE = MODE;
        this.isClicked = isClicked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(activity);

        view = inflater.inflate(R.layout.list_item_gallary_change, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Each card is full screen width and a fifth of the screen height, with 10 px margins. On
        // a 1080x1920 screen that is 1080 by 384, and the overlay frame below is 394 high.
        lp = new RelativeLayout.LayoutParams(w, h / 5);
        lp.setMargins(10, 10, 10, 10);

        viewHolder.card_view.setLayoutParams(lp);

        lp2 = new RelativeLayout.LayoutParams(w, (h / 5) + 10);
        viewHolder.frame_Selection.setLayoutParams(lp2);


        Glide.with(activity).load(imagegallary.get(position)).into(viewHolder.imgIcon);
        // The overlay is hidden when the map value is true and shown when it is false.
        if (isClicked.get(position)) {
            viewHolder.frame_Selection.setVisibility(View.GONE);
        } else {
            viewHolder.frame_Selection.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return imagegallary.size();
    }

    /**
     * Casts the host activity, so a long press works only when the adapter was created with a
     * MyCreationActivity.
     */
    public MyCreationActivity getMaincontext() {
        return (MyCreationActivity) activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgIcon;
        private final FrameLayout frame_Selection;
        private final CardView card_view;

        public ViewHolder(View convertView) {
            super(convertView);

            imgIcon =  convertView.findViewById(R.id.imgIcon);
            frame_Selection =  convertView.findViewById(R.id.frame_Selection);
            card_view =  convertView.findViewById(R.id.card_view);
            // Hidden until the first bind sets its visibility from isClicked.
            frame_Selection.setVisibility(View.GONE);


            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A row has no position between notifyDataSetChanged and the next layout.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    // A long press acts only in viewing mode; in selection mode it is consumed and
                    // does nothing.
                    if (VIEW_MODE) {
                        if (isClicked.get(getAdapterPosition())) {

                            isClicked.put(getAdapterPosition(), false);
                        } else {

                            isClicked.put(getAdapterPosition(), true);
                        }

                        // Turning VIEW_MODE off changes how later taps on every row behave,
                        // because taps then toggle selection instead of opening the image.
                        VIEW_MODE = false;
                        getMaincontext().ic_Close.setVisibility(View.VISIBLE);
                        getMaincontext().fabDelete.show();
                        notifyDataSetChanged();
                    }

                    return true;
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VIEW_MODE) {
                        ActivityOptionsCompat options;
                        options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(activity, imgIcon, "profile");
                        Intent i = new Intent(activity, FullImageActivity.class);
                        i.putExtra("TRANSITION_KEY", ViewCompat.getTransitionName(imgIcon));
                        i.putExtra("imagedata", imagegallary.get(getAdapterPosition()));
                        // Below Jelly Bean nothing is started, since startActivity with an options
                        // bundle needs that API level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.startActivity(i, options.toBundle());
                        }
                    } else {
                        if (isClicked.get(getAdapterPosition())) {
                            isClicked.put(getAdapterPosition(), false);
                        } else {
                            isClicked.put(getAdapterPosition(), true);
                        }
                    }
                    // Runs in both modes, so the whole list rebinds after every tap.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
