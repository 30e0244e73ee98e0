package photography.video.tool.magicphotolab.view;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    @Test
    public void largeImageDecodesAtAQuarterAndTurnsWithItsRotation() throws Exception {
        File jpeg = File.createTempFile("large", ".jpg");
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);

        Bitmap bitmap = BitmapLoader.decodeSampledBitmap(jpeg.getPath(), 0);
        assertEquals(750, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        bitmap = BitmapLoader.decodeSampledBitmap(jpeg.getPath(), 90);
        assertEquals(500, bitmap.getWidth());
        assertEquals(750, bitmap.getHeight());
    }
}
