package photography.video.tool.magicphotolab.beautyplus_photoview;

/**
 * Callback that receives a view drag as dx and dy offsets.
 */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
