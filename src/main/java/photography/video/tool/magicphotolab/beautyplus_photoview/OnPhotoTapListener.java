package photography.video.tool.magicphotolab.beautyplus_photoview;

import android.widget.ImageView;

/**
 * Callback for a tap on the photo, given the view and the x and y tap values.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
