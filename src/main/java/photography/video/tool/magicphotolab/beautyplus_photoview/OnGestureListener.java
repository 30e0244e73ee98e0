package photography.video.tool.magicphotolab.beautyplus_photoview;

/**
 * Package-private callbacks for drag offsets, fling start and velocity, and scaling around a focus
 * point.
 */
interface OnGestureListener {
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);
    void onScale(float scaleFactor, float focusX, float focusY);
}
