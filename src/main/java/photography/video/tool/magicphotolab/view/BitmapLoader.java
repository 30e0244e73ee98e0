/*
 * Loads an image file as a bitmap whose longer side is at most MAX_DIMENSION pixels, then rotates
 * it. decodeSampledBitmap reads the file twice. The first pass reads only the bounds, which are
 * used to choose a power-of-two sample size. The second pass decodes the pixels at that size, and
 * a filtered matrix then applies requiredRotation. A missing file throws from FileInputStream.
 */
package photography.video.tool.magicphotolab.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
    private static int MAX_DIMENSION = 1290;

    public static Bitmap decodeSampledBitmap(String filePath, int requiredRotation) throws IOException {
        InputStream stream = new FileInputStream(filePath);
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        // The stream is closed and reopened because the bounds pass has already consumed it.
        stream.close();
        int sourceWidth;
        int sourceHeight;
        if(requiredRotation == 90 || requiredRotation == 270) {
            sourceWidth = options.outHeight;
            sourceHeight = options.outWidth;
        } else {
            sourceWidth = options.outWidth;
            sourceHeight = options.outHeight;
        }

        stream = new FileInputStream(filePath);
        int SCALE_K = 1;
        // Power-of-two sample size that brings the longer side down to MAX_DIMENSION or below
        if(sourceHeight > MAX_DIMENSION || sourceWidth > MAX_DIMENSION) {
            // For example, 4000x3000 gives 1290/4000 = 0.3225, log base 0.5 of that is about 1.63,
            // which rounds up to 2, so SCALE_K = 4 and the result is 1000x750.
            SCALE_K = (int)Math.pow(2.0, (int)Math.ceil(Math.log((double)MAX_DIMENSION / Math.max(sourceWidth, sourceHeight)) / Math.log(0.5)));
        }

        options = new Options();
        options.inSampleSize = SCALE_K;
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        // Only positive angles are applied; a null bitmap from an undecodable file is returned
        // unchanged.
        if(requiredRotation > 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(requiredRotation);
            // The rotated copy replaces the decoded bitmap; filtering smooths angles that are not
            // multiples of 90.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bitmap;
        } else {
            return bitmap;
        }
    }
}
