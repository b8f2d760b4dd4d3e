package app.media.util;

import android.graphics.Bitmap;
import android.opengl.GLES10;

/**
 * Fits large photos into the screen and into the GL texture limit.
 */
public class BitmapScaler {

    /** Used when the GL limit cannot be read (no GL context on this thread). */
    public static final int DEFAULT_MAX_TEXTURE_SIZE = 2048;

    public static int getMaxTextureSize() {
        int[] maxSize = new int[1];
        try {
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        } catch (Throwable e) {
            maxSize[0] = 0;
        }
        return maxSize[0] > 0 ? maxSize[0] : DEFAULT_MAX_TEXTURE_SIZE;
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, so that its longer side fits maxDimen and
     * its shorter side fits minDimen. A bitmap that already fits is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxDimen, int minDimen) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = 1f;
        if (maxDimen > 0 && longSide > maxDimen) {
            scale = Math.min(scale, (float) maxDimen / longSide);
        }
        if (minDimen > 0 && shortSide > minDimen) {
            scale = Math.min(scale, (float) minDimen / shortSide);
        }
        if (scale >= 1f) {
            return bitmap;
        }
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
