/*
 * Adapts Glide to Matisse's ImageEngine interface so Matisse can load full images, GIFs and grid
 * thumbnails through Glide. Each method builds one independent Glide request into the given
 * ImageView, and no state is kept between calls.
 */
package com.zalsaro.indin.widget.imageloader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class Glide4Engine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Target size is resizeX by resizeY, with the HIGH constant applied before the final
        // fitCenter() step.
        Glide.with(context).load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(com.bumptech.glide.Priority.HIGH)
                .fitCenter()).into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Same chain as loadImage, with an extra asGif() step before the uri is supplied.
        Glide.with(context).asGif().load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(com.bumptech.glide.Priority.HIGH)
                .fitCenter()).into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Thumbnails are decoded as bitmaps and center-cropped to a resize-by-resize square, with
        // the placeholder shown until the load finishes.
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop()).into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Because of asBitmap(), a GIF thumbnail shows as a still frame rather than animating,
        // which makes this request identical to loadThumbnail.
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop()).into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports to Matisse that this engine handles animated GIFs.
        return true;
    }
}
