/*
 * Wraps one GifInfoHandle made from a GifSource and decodes GIF frames into caller-supplied
 * bitmaps. The constructor builds the handle and can apply sampling and opacity options to it.
 * Both render methods validate the destination bitmap first and then ask the handle to seek and
 * draw. Every getter and recycle() forwards straight to the same handle.
 */
package app.gif;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.IntRange;

import android.graphics.Bitmap;

import java.io.IOException;

import pl.droidsonroids.gif.GifInfoHandle;

public class GifDecoder {

    public final GifInfoHandle handle;

    public GifDecoder(@NonNull GifSource source) throws IOException {
        this(source, null);
    }

    public GifDecoder(@NonNull GifSource source, @Nullable DecodeOptions options) throws IOException {
        // Any IOException from creating the handle propagates, so no decoder is built.
        this.handle = source.createHandle();

        if (options != null) {
            // Options are applied only when given; with null the handle keeps its own defaults.
            this.handle.setOptions(options.sampleSize, options.isOpaque);
        }
    }

    public void renderFrame(@IntRange(from = 0, to = Integer.MAX_VALUE) int index, @NonNull Bitmap destBitmap) {
        checkBitmap(destBitmap);
        this.handle.seekToFrame(index, destBitmap);
    }

    public void renderFrameAt(@IntRange(from = 0, to = Integer.MAX_VALUE) int index, @NonNull Bitmap destinationBitmap) {
        checkBitmap(destinationBitmap);
        // Unlike renderFrame, the argument goes to seekToTime, so the handle reads it as a time
        // position rather than a frame number.
        this.handle.seekToTime(index, destinationBitmap);

    }

    public String getComment() {
        return this.handle.getComment();
    }

    public int getCurrentLoop() {
        return this.handle.getCurrentLoop();
    }

    public int getCurrentFrame() {
        return this.handle.getCurrentFrameIndex();
    }

    public int getFrameCount() {
        return this.handle.getNumberOfFrames();
    }

    public long getDuration() {
        return this.handle.getDuration();
    }

    public int getWidth() {
        return this.handle.getWidth();
    }

    public int getHeight() {
        return this.handle.getHeight();
    }


    public long getAllocationByteCount() {
        return this.handle.getAllocationByteCount();
    }

    public int getFrameDuration(@IntRange(from = 0) int frameIndex) {
        return this.handle.getFrameDuration(frameIndex);
    }

    public void recycle() {
        this.handle.recycle();
    }

    public boolean isAnimated() {
        // Needs more than one frame, the same count getFrameCount returns, and a duration
        // above zero.
        return this.handle.getNumberOfFrames() > 1 && this.getDuration() > 0;
    }




    /**
     * Runs its checks in order: recycled, then size, then config. For a 100x50 GIF a 120x40 bitmap
     * fails on height. A bitmap larger than the GIF in both dimensions passes.
     */
    private void checkBitmap(Bitmap bitmap) {
        if (bitmap.isRecycled()){
            throw new IllegalArgumentException("Bitmap is recycled");
        }
        if (bitmap.getWidth() < this.handle.getWidth() ||
                bitmap.getHeight() < this.handle.getHeight()) {
            throw new IllegalArgumentException("Bitmap ia too small, size must be greater than or equal to GIF size");
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Only Config.ARGB_8888 is supported. Current bitmap config: " + bitmap.getConfig());
        }
    }

}
