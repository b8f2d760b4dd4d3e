package app.media.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes the mipmap of the given name from the app's resources. Throws
     * Resources.NotFoundException when no such mipmap exists.
     */
    public static Bitmap loadMipmapBitmap(String resName, Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(resName, "mipmap", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException("mipmap/" + resName);
        }
        return BitmapFactory.decodeResource(resources, id);
    }
}
