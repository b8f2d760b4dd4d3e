// Stand-in for the IM SDK's image loader io.rong.imageloader.core.display.RoundedBitmapDisplayer (not served by any
// registry): rounded-corner display with the given radius in pixels.
package io.rong.imageloader.core.display;

public class RoundedBitmapDisplayer {
    private final int cornerRadiusPixels;

    public RoundedBitmapDisplayer(int cornerRadiusPixels) {
        this.cornerRadiusPixels = cornerRadiusPixels;
    }
}
