// Stand-in for the IM SDK's image loader io.rong.imageloader.core.DisplayImageOptions (not served by any registry).
package io.rong.imageloader.core;

import io.rong.imageloader.core.display.RoundedBitmapDisplayer;

/**
 * Keeps only the displayer, unlike the image loader's full set of options.
 */
public final class DisplayImageOptions {
    private final RoundedBitmapDisplayer displayer;

    private DisplayImageOptions(Builder builder) {
        this.displayer = builder.displayer;
    }

    public static class Builder {
        private RoundedBitmapDisplayer displayer;

        public Builder displayer(RoundedBitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
