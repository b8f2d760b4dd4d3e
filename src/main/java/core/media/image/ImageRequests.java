package core.media.image;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for loading a picture into an ImageView: with(screen).load(url).into(view), done by
 * Glide and tied to the screen's lifecycle.
 */
public class ImageRequests {

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
