package app.image;

import android.view.View;

import java.io.File;

/**
 * 图片加载器
 */
public interface ImageLoaderEngine<T extends View> {

    /**
     * 加载并缓存图片
     *
     * @param targetView
     * @param url
     */
    void displayAndCache(T targetView, String url);

    /**
     * 加载并重定义图片的大小
     *
     * @param targetView
     * @param url
     * @param w
     * @param h
     */
    void display(T targetView, String url, int w, int h);

    /**
     * 加载图片
     *
     * @param targetView
     * @param url
     */
    void display(T targetView, String url);

    /**
     * 判断图片是否加载过，并获取对于文件
     *
     * @param url
     * @return
     */
    File getCachedFile(String url);

    /**
     * 清除图片缓存
     *
     * @param url
     */
    void removeCache(String url);

    /**
     * 直接加载图片
     *
     * @param view
     * @param url
     * @param maxWidth
     * @param maxHeight
     */
    void displayDirect(T view, String url, int maxWidth, int maxHeight);

    /**
     * 清空图片缓存
     */
    void clearCache();

    /**
     * 获取配置类
     *
     * @return
     */
    ImageLoaderConfig getConfig();

    /**
     * 把图片统一到一个标准的URI
     *
     * @param o
     * @param type
     * @return
     */
    String toUri(Object o, int type);

    /**
     * 通用字符串类型
     */
    public static final int TYPE_STRING = 0;

    /**
     * 文件类型
     */
    public static final int TYPE_FILE = 1;

    /**
     * 资源id类型
     */
    public static final int TYPE_RESOURCE = 2;

    /**
     * 文件资产类型
     */
    public static final int TYPE_ASSET = 3;
}
