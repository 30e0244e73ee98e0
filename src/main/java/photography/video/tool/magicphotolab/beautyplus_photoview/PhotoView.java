/*
 * Shows the image through baseMatrix followed by suppMatrix. Touch events feed a
 * ScaleGestureDetector and a GestureDetector, which call onScale, onDrag and onFling. Each change
 * goes into suppMatrix, and applyMatrix then shifts it back inside the edges and sets the combined
 * matrix on the view. A fling runs an OverScroller whose position computeScroll turns into drags
 * frame by frame, and the next touch stops it. Setting a drawable or resizing refits the image and
 * drops the user's zoom and pan.
 */
package photography.video.tool.magicphotolab.beautyplus_photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

/**
 * ImageView that fits its image and lets the user pinch to zoom (up to three times the fitted
 * size), drag to pan within the image's edges and fling.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {
    private static final float MAX_SCALE = 3f;

    // baseMatrix fits the image in the view; suppMatrix holds the user's zoom and pan on top.
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer for reading suppMatrix, so each scale event allocates no array.
     */
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, ImageView ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoView.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress()) {
                    // onScroll reports the previous position minus the current one, so the
                    // negation moves the image with the finger; drags are skipped during a pinch
                    // so both gestures don't move the image at once.
                    onDrag(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                PhotoView.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // With no drawable there is nothing to transform, and getDisplayRect needs one.
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, and drawables with no intrinsic size report -1;
        // onSizeChanged or the next drawable tries again.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER scales uniformly so the whole image fits, and centres it: a 2000×1000 image in a
        // 1000×1000 view becomes 1000×500 with 250 px above and below.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        applyMatrix();
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        suppMatrix.getValues(matrixValues);
        // suppMatrix holds only uniform scales and translations, so MSCALE_X is the user's zoom
        // relative to the fitted size.
        float scale = matrixValues[Matrix.MSCALE_X];
        // Keeps the zoom between the fitted size and MAX_SCALE times it.
        scaleFactor = Math.max(1f / scale, Math.min(scaleFactor, MAX_SCALE / scale));
        // Scaling about the focus point keeps the spot between the fingers still.
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void onDrag(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        // The left edge may range from view width minus image width up to 0: 1000 − 1500 gives
        // [−500, 0], which keeps the image over the whole view. When the image is narrower both
        // limits are 0 and applyMatrix re-centres it.
        scroller.fling(Math.round(rect.left), Math.round(rect.top), Math.round(velocityX), Math.round(velocityY),
                Math.round(Math.min(0, getWidth() - rect.width())), 0, Math.round(Math.min(0, getHeight() - rect.height())), 0);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the fling ends, which stops the frame requests.
        if (scroller.computeScrollOffset()) {
            RectF rect = getDisplayRect();
            // Dragging by the gap between the scroller's position and the current left and top
            // edges moves the image to where the scroller is.
            onDrag(scroller.getCurrX() - rect.left, scroller.getCurrY() - rect.top);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Moves the image back within the view's edges (centred where it is smaller) and shows it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        // Runs after every change, so suppMatrix never keeps a pan that leaves a gap at an edge.
        suppMatrix.postTranslate(edgeOffset(rect.left, rect.right, getWidth()), edgeOffset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(getDrawMatrix());
    }

    private static float edgeOffset(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            // An image no bigger than the view is centred: start 100 and end 700 in a 1000 view
            // give (1000 − 600)/2 − 100 = 100, moving it to 200..800.
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            // A larger image is pulled left to close a gap at its start, or right to close one at
            // its end: start −600 and end 900 in a 1000 view give +100.
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // Base is applied first and supp after it, so supp works in view pixels, the same
        // coordinates the gestures report.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        // Maps the image's own rectangle through the current matrices to give where it appears in
        // the view.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }
}
