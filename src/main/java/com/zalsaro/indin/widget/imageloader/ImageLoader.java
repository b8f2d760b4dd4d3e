/*
 * load picks a String or Uri source and returns a fresh LoaderOptions; with, placeholder and error
 * only store values on it, and into records the ImageView and starts the request through the one
 * shared instance. loadImage turns the stored resource ids into a Glide RequestOptions and hands
 * source, context and view to Glide. Nothing loads until into is called.
 */
package com.zalsaro.indin.widget.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Image-loading facade: load(source).with(context)[.placeholder(res)][.error(res)].into(view), loaded by Glide.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    @NotNull
    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    @NotNull
    public LoaderOptions load(@Nullable String url) {
        return new LoaderOptions(url);
    }

    @NotNull
    public LoaderOptions load(@Nullable Uri uri) {
        return new LoaderOptions(uri);
    }

    void loadImage(@NotNull LoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        // Zero means unset, so an id of 0 adds no placeholder; the error drawable below follows
        // the same rule.
        if (options.placeholderResId != 0) {
            requestOptions = requestOptions.placeholder(options.placeholderResId);
        }
        if (options.errorResId != 0) {
            requestOptions = requestOptions.error(options.errorResId);
        }
        // with must have been called first, since context goes straight to Glide.with.
        Glide.with(options.context).load(options.source).apply(requestOptions).into(options.targetView);
    }

    public static final class LoaderOptions {
        @Nullable
        private final Object source;
        private Context context;
        private int placeholderResId;
        private int errorResId;
        private ImageView targetView;

        /**
         * Package-private, so options are only made through ImageLoader.load.
         */
        LoaderOptions(@Nullable Object source) {
            this.source = source;
        }

        @NotNull
        public LoaderOptions with(@NotNull Context context) {
            this.context = context;
            return this;
        }

        @NotNull
        public LoaderOptions placeholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        @NotNull
        public LoaderOptions error(int resId) {
            this.errorResId = resId;
            return this;
        }

        public void into(@NotNull ImageView imageView) {
            this.targetView = imageView;
            ImageLoader.INSTANCE.loadImage(this);
        }
    }
}
