/*
 * Checks, under Robolectric with a paused frame clock, that BallPulseIndicator's three dots start
 * shrinking in order about 120 ms apart, and that start and stop switch isRunning.
 */
package photography.video.tool.magicphotolab.LoaderView;

import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BallPulseIndicatorTest {

    @Test
    public void dotsPulseOneAfterAnotherOnceStartedUntilStopped() {
        // Frames come every 16 ms of the clock, as on a device.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        BallPulseIndicator indicator = new BallPulseIndicator();
        indicator.setBounds(0, 0, 100, 100);
        indicator.start();
        assertTrue(indicator.isRunning());

        // The time at which each dot first shrinks.
        long[] shrinks = new long[3];
        for (long time = 0; time < 1000; time += 10) {
            List<Float> scales = new ArrayList<>();
            // This Canvas records the x factor of each scale call; the indicator is expected to
            // scale once per dot per draw.
            indicator.draw(new Canvas() {
                @Override
                public void scale(float sx, float sy) {
                    scales.add(sx);
                }
            });
            assertEquals(3, scales.size());
            for (int dot = 0; dot < 3; dot++) {
                // 0 doubles as "not seen yet", so a shrink at time 0 is not kept; the first assert
                // requires dot 0 to shrink after the start.
                if (shrinks[dot] == 0 && scales.get(dot) < 1f) {
                    shrinks[dot] = time;
                }
            }
            // 100 steps of 10 ms cover one second of animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(shrinks[0] > 0);
        // A tolerance of 20 accepts gaps from 100 to 140 ms.
        assertEquals(120, shrinks[1] - shrinks[0], 20);
        assertEquals(120, shrinks[2] - shrinks[1], 20);

        indicator.stop();
        assertFalse(indicator.isRunning());
    }
}
