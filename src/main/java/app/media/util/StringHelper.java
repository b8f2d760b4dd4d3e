package app.media.util;

import android.text.TextUtils;

import com.cysaro.host.utils.ImageData;

import java.util.ArrayList;

public class StringHelper {

    /**
     * Puts "http://" in front of an address that has no http or https scheme.
     */
    public static String ensureHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }

    /**
     * The full-size urls of the photos, in order; entries without a url are skipped.
     */
    public static ArrayList<String> extractImageUrls(ArrayList<ImageData> images) {
        ArrayList<String> urls = new ArrayList<>();
        if (images == null) {
            return urls;
        }
        for (ImageData image : images) {
            if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                urls.add(image.getUrl());
            }
        }
        return urls;
    }
}
