package photography.video.tool.magicphotolab.beautyplus_photoview;

import android.graphics.RectF;

/**
 * Callback that receives a RectF each time the display matrix changes.
 */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
