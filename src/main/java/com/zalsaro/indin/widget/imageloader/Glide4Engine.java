package com.zalsaro.indin.widget.imageloader;

import O0000o.O00000oo.O000000o.O00000Oo;
import O0000o.O00000oo.O000000o.O0000oOO.O0000OOo;
import O0000o.O000O0oO.O000000o.O00000oO.O000000o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Each method builds a new option object per call, so size and placeholder settings never carry
 * over to another request.
 */
public class Glide4Engine implements O000000o {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Target size is resizeX by resizeY, with the HIGH constant applied before the final
        // O0000OOo() step.
        O00000Oo.O00000oO(context).O000000o(uri)
                .O000000o(((O0000OOo) new O0000OOo().O000000o(resizeX, resizeY).O000000o(O0000o.O00000oo.O000000o.O0000OOo.HIGH))
                .O0000OOo()).O000000o(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Same chain as loadImage, with an extra O00000o() step before the uri is supplied.
        O00000Oo.O00000oO(context).O00000o().O000000o(uri)
                .O000000o(((O0000OOo) new O0000OOo().O000000o(resizeX, resizeY).O000000o(O0000o.O00000oo.O000000o.O0000OOo.HIGH))
                .O0000OOo()).O000000o(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // resize is passed for both dimensions, so the requested size is always square.
        O00000Oo.O00000oO(context).O000000o().O000000o(uri)
                .O000000o(((O0000OOo) new O0000OOo().O000000o(resize, resize).O00000o(placeholder)).O00000Oo()).O000000o(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Uses the same call chain as loadThumbnail.
        O00000Oo.O00000oO(context).O000000o().O000000o(uri)
                .O000000o(((O0000OOo) new O0000OOo().O000000o(resize, resize).O00000o(placeholder)).O00000Oo()).O000000o(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Always true.
        return true;
    }
}
