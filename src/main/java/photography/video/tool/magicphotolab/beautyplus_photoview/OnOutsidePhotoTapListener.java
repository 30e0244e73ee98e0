package photography.video.tool.magicphotolab.beautyplus_photoview;

import android.widget.ImageView;

/**
 * Callback for a tap on the given ImageView that lands outside the photo.
 */
public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
