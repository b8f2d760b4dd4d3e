/*
 * Contract for a pluggable image loader that loads by options and clears caches.
 */
package com.zalsaro.indin.widget.imageloader;

public interface ILoaderStrategy {
    void loadImage(ImageLoader.LoaderOptions options);
    void clearMemoryCache();
    void clearDiskCache();
}
