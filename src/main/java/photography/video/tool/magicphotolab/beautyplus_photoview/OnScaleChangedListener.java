package photography.video.tool.magicphotolab.beautyplus_photoview;

/**
 * Callback reporting a scale factor and the focus point it applies around.
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
