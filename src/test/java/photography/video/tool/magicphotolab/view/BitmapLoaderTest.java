/*
 * Checks that BitmapLoader.decodeSampledBitmap scales a large JPEG down, swaps width and height
 * for a 90-degree rotation, and returns null for a file that holds no image.
 */
package photography.video.tool.magicphotolab.view;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    @Test
    public void largeImageDecodesAtAQuarterAndTurnsWithItsRotationAndANonImageGivesNull() throws Exception {
        File jpeg = File.createTempFile("large", ".jpg");
        // A real JPEG, so the decoder reads true bounds; its pixels are all black, since only the
        // size matters.
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);

        Bitmap bitmap = BitmapLoader.decodeSampledBitmap(jpeg.getPath(), 0);
        // 3000 / 4 = 750 and 2000 / 4 = 500, which is a sample size of 4.
        assertEquals(750, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        bitmap = BitmapLoader.decodeSampledBitmap(jpeg.getPath(), 90);
        // Turned 90 degrees, the 750 by 500 bitmap becomes 500 by 750.
        assertEquals(500, bitmap.getWidth());
        assertEquals(750, bitmap.getHeight());

        File text = File.createTempFile("notes", ".jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        // Makes the stand-in decoder answer null for data that is no image, as the real one does.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertNull(BitmapLoader.decodeSampledBitmap(text.getPath(), 90));
    }
}
