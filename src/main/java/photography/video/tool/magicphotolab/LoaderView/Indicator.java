/*
 * Lets a subclass describe a loader as a set of ValueAnimators plus a draw routine, while this
 * base class drives them through the Animatable calls. The first start asks the subclass for its
 * animators, attaches any update listener stored under the same animator object, and starts them
 * all. Later starts reuse that list, so onCreateAnimators runs once per instance. stop ends every
 * animator and isRunning reports whether any has started. Alpha and color filter set through the
 * Drawable API go onto the one Paint handed to every draw.
 */
package photography.video.tool.magicphotolab.LoaderView;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Animated loading drawable. A subclass draws itself with the given paint and makes its
 * animators; update listeners added for them are attached when the animators first start.
 */
public abstract class Indicator extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    /**
     * Null until the first start, so stop does nothing and isRunning reports false before then.
     */
    private ArrayList<ValueAnimator> animators;

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    public int getWidth() {
        // Taken from the bounds given with setBounds, so both sizes are 0 until bounds are set;
        // the test uses 100 by 100.
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }

    public void postInvalidate() {
        // invalidateSelf asks the drawable's callback, usually the hosting view, to redraw it.
        invalidateSelf();
    }

    @Override
    public void start() {
        if (animators == null) {
            animators = onCreateAnimators();
            // Listeners are looked up right after onCreateAnimators returns, so a subclass must
            // call addUpdateListener inside it; one added later for the same animator is never
            // attached.
            for (ValueAnimator animator : animators) {
                animator.addUpdateListener(updateListeners.get(animator));
            }
        }
        for (ValueAnimator animator : animators) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // isStarted is true from start() on, including any start delay, so a staggered
                // animator already counts as running.
                if (animator.isStarted()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Anti-aliased edges drawn over a transparent area need blending, hence translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
