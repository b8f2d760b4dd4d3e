/*
 * Supplies shared display options for the io.rong image loader, which draw each bitmap with
 * rounded corners of radius 100 pixels.
 */
package com.zalsaro.indin.widget.imageloader;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;

public class NetImageLoader {

    /**
     * 常用图片加载参数
     * @return  DisplayImageOptions
     */
    public static DisplayImageOptions loader() {
        return new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
    }
}
