// Stand-in for the IM SDK's io.rong.imkit.widget.AsyncImageView (not served by any registry): an ImageView that loads
// a URL (through Glide) or shows a default drawable.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads url; an empty url shows defaultResId (nothing when it is 0), which is also the placeholder. */
    public void setResource(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            if (defaultResId != 0) {
                setImageResource(defaultResId);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(url);
        if (defaultResId != 0) {
            request = request.placeholder(defaultResId).error(defaultResId);
        }
        request.into(this);
    }
}
