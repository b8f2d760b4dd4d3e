package app.gif;

/**
 * Decoding settings: frames are subsampled by sampleSize (1 = full size), and an opaque GIF is
 * decoded without alpha.
 */
public class DecodeOptions {
    public int sampleSize = 1;
    public boolean isOpaque;

    public void setInSampleSize(int sampleSize) {
        this.sampleSize = sampleSize < 1 ? 1 : sampleSize;
    }

    public void setInIsOpaque(boolean isOpaque) {
        this.isOpaque = isOpaque;
    }
}
