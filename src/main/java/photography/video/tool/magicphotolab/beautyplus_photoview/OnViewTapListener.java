package photography.video.tool.magicphotolab.beautyplus_photoview;

import android.view.View;

/**
 * Callback for a tap on a view, with the x and y coordinates of the tap.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
