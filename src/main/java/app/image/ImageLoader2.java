/*
 * Routes image calls from app code to one shared ImageLoaderEngine. init installs the Fresco
 * engine, which also initializes Fresco, and setLoader installs any other engine. Until one of
 * them runs, every other public method throws IllegalArgumentException from checkLoader. The
 * engine is held as a raw type, so with the Fresco engine each view passed must be a
 * SimpleDraweeView, or the call fails with a ClassCastException.
 */
package app.image;

import android.content.Context;
import android.view.View;

import java.io.File;

import androidx.annotation.NonNull;

/**
 * 图片加载器单例类（非线程安全，源码面前了无秘密）
 *
 */
public final class ImageLoader2 {

    public ImageLoaderEngine loader;

    // 创建一个holder来持有全局唯一实例，必须在调用之后才初始化
    public static class Holder {
        /**
         * Created when Holder is first used, normally on the first getInstance call.
         */
        public static ImageLoader2 INSTANCE = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            return INSTANCE;
        }
    }

    // 提供一个全局访问点
    public static ImageLoader2 getInstance() {
        return Holder.getInstance();
    }

    public ImageLoader2() {
    }

    /**
     * Guards every forwarding call; a null engine means neither init nor setLoader has run yet.
     */
    private void checkLoader() {
        if (null == this.loader) {
            throw new IllegalArgumentException("imageLoader加载器没有初始化！");
        }
    }

    /**
     * 设置图片加载器
     *
     * @param loader
     */
    public void setLoader(@NonNull ImageLoaderEngine loader) {
        this.loader = loader;
    }

    /**
     * 获取图片加载配置类
     *
     * @return
     */
    public ImageLoaderConfig getConfig() {
        checkLoader();
        return loader.getConfig();
    }

    /**
     * 默认初始化加载器
     *
     * @param context
     * @param config
     */
    public void init(@NonNull Context context, @NonNull ImageLoaderConfig config) {
        // Replaces any engine set earlier, and each call initializes Fresco again through the
        // FrescoImageLoader constructor.
        loader = new FrescoImageLoader(context, config);
    }

    /**
     * 加载并缓存一张图片
     *
     * @param targetView
     * @param url
     */
    public void displayAndCache(View targetView, String url) {
        checkLoader();
        loader.displayAndCache(targetView, url);
    }

    /**
     * 加载一张图片
     *
     * @param targetView
     * @param url
     */
    public void display(View targetView, String url) {
        checkLoader();
        loader.display(targetView, url);
    }

    /**
     * 加载并重定义图片大小
     *
     * @param targetView
     * @param url
     * @param w
     * @param h
     */
    public void display(View targetView, String url, int w, int h) {
        checkLoader();
        loader.display(targetView, url, w, h);
    }

    /**
     * 获取图片缓存文件
     *
     * @param url
     * @return
     */
    public File getCachedFile(String url) {
        checkLoader();
        return loader.getCachedFile(url);
    }

    /**
     * 清除图片缓存
     *
     * @param url
     */
    public void removeCache(String url) {
        checkLoader();
        loader.removeCache(url);
    }

    /**
     * 直接加载网络图片
     *
     * @param targetView
     * @param url
     * @param maxWidth
     * @param maxHeight
     */
    public void displayDirect(View targetView, String url, int maxWidth, int maxHeight) {
        checkLoader();
        loader.displayDirect(targetView, url, maxWidth, maxHeight);
    }

    /**
     * 清空图片缓存
     */
    public void clearCache() {
        checkLoader();
        loader.clearCache();
    }

    /**
     * 转换类型到统一的uri类型
     *
     * @param o
     * @param type
     * @return
     */
    public String toUri(Object o, int type) {
        checkLoader();
        return loader.toUri(o, type);
    }

    /**
     * Alias of the two-argument display, so no local copy is made and no missing-image callback
     * fires.
     */
    public void displayImage(View targetView, String url) {
        display(targetView, url);
    }

    /**
     * Alias of displayAndCache, so web images get the local copy and the missing-image callback.
     */
    public void loadImage(View targetView, String url) {
        displayAndCache(targetView, url);
    }
}
