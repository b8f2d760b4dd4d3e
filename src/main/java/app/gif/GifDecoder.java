package app.gif;

import O0000OoO.O00000Oo.O000O0oO_2;
import O0000OoO.O00000Oo.O000O0oo;
import O0000OoO.O00000Oo.O00oOooO;

import android.graphics.Bitmap;

import java.io.IOException;

import pl.droidsonroids.gif.GifInfoHandle;

public class GifDecoder {

    public final GifInfoHandle handle;

    public GifDecoder(@O000O0oO_2 GifSource source) throws IOException {
        this(source, null);
    }

    public GifDecoder(@O000O0oO_2 GifSource source, @O000O0oo DecodeOptions options) throws IOException {
        // If createHandle throws IOException, no decoder is built; with null options the handle
        // keeps its own settings.
        this.handle = source.createHandle();

        if (options != null) {
            this.handle.O000000o(options.sampleSize, options.isOpaque);
        }
    }

    public void renderFrame(@O00oOooO(from = 0, to = Integer.MAX_VALUE) int index, @O000O0oO_2 Bitmap destBitmap) {
        // Invalid bitmaps throw IllegalArgumentException before the handle is used.
        checkBitmap(destBitmap);
        this.handle.O000000o(index, destBitmap);
    }

    public void renderFrameAt(@O00oOooO(from = 0, to = Integer.MAX_VALUE) int index, @O000O0oO_2 Bitmap destinationBitmap) {
        checkBitmap(destinationBitmap);
        this.handle.O00000Oo(index, destinationBitmap);

    }

    public String getComment() {
        return this.handle.O00000Oo();
    }

    public int getCurrentLoop() {
        return this.handle.O00000oo();
    }

    public int getCurrentFrame() {
        return this.handle.O0000OOo();
    }

    public int getFrameCount() {
        return this.handle.O0000OoO();
    }

    public long getDuration() {
        return this.handle.O0000o00();
    }

    public int getWidth() {
        return this.handle.O0000o0();
    }

    public int getHeight() {
        return this.handle.O0000O0o();
    }


    public long getAllocationByteCount() {
        return this.handle.O000000o();
    }

    public int getFrameDuration(@O00oOooO(from = 0) int frameIndex) {
        return this.handle.O000000o(frameIndex);
    }

    public void recycle() {
        this.handle.O0000oOO();
    }

    public boolean isAnimated() {
        // Needs more than one frame, the same count getFrameCount returns, and a current loop
        // above zero.
        return this.handle.O0000OoO() > 1 && this.getCurrentLoop() > 0;
    }




    private void checkBitmap(Bitmap bitmap) {
        if (bitmap.isRecycled()){
            throw new IllegalArgumentException("Bitmap is recycled");
        }
        // Only smaller bitmaps fail: a 100x50 GIF accepts 100x50 or 200x80 but rejects 99x50.
        if (bitmap.getWidth() < this.handle.O0000o0() ||
                bitmap.getHeight() < this.handle.O0000O0o()) {
            throw new IllegalArgumentException("Bitmap ia too small, size must be greater than or equal to GIF size");
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Only Config.ARGB_8888 is supported. Current bitmap config: " + bitmap.getConfig());
        }
    }

}
