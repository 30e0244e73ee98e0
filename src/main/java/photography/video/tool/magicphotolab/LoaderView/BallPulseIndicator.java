/*
 * Draws three dots in a row whose sizes pulse, as an Indicator subclass. Each of the three
 * animators from onCreateAnimators writes one slot of scaleFloats and requests a redraw. draw
 * reads those slots to scale each circle, and the staggered start delays make the pulse move from
 * dot to dot.
 */
package photography.video.tool.magicphotolab.LoaderView;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseIndicator extends Indicator {

    /**
     * 申明变量，并赋值
     */
    public final static float SCALE = 1.0f;
    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE};

    /**
     * draw方法是重点
     *
     * @param canvas canvas
     * @param paint  paint
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Example: a 100x60 view gives width 52 and radius about 8.67, so x is about 28.67 and the
        // dot centres fall near 28.67, 50 and 71.33. The middle dot is centred, with a 4-pixel gap
        // between dots.
        float width = Math.min(getWidth(), getHeight()) - 8;// 宽
        float radius = width / (SCALE * 6);// 半径
        float x = getWidth() / 2 - (radius * 2 + 4); // x
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            // save and restore keep each dot's translate and scale from adding onto the next dot.
            canvas.save();
            float translateX = x + radius * 2 * i + 4 * i;
            canvas.translate(translateX, y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, width / (SCALE * 6), paint);
            canvas.restore();
        }
    }

    /**
     * 用来建立动画
     *
     * @return ValueAnimator
     */
    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};//动画开始前的延迟时间，也就是点与点之间动画开始的时间差
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // The scale runs 1, then 0.3, then back to 1, so each dot shrinks to 30% and returns.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);//设置每个动画一次的运行时间
            scaleAnim.setRepeatCount(-1);//设置动画的重复次数 设置-1表示一直运行动画
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // index is a final copy of i, so each listener updates only its own dot.
                    scaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
