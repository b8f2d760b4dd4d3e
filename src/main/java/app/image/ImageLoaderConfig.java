/*
 * Holds the image loader's settings: a name, an OkHttp client, a cache directory and a callback
 * for images with no local copy. The config keeps the Builder itself rather than copies of its
 * fields. Each getter therefore reads the builder live, and setCacheDir writes into it. Two
 * configs built from one builder share every value.
 */
package app.image;

import com.squareup.okhttp.OkHttpClient;

/**
 * 图片加载器参数配置
 *
 */
public class ImageLoaderConfig {

    public Builder builder;

    /**
     * 获取名字
     *
     * @return
     */
    public String getName() {
        return builder.name;
    }

    /**
     * 获取回调
     *
     * @return
     */
    public Callback2 getCallback() {
        return builder.callback;
    }

    /**
     * 获取Http请求对象
     *
     * @return
     */
    public OkHttpClient getHttpClient() {
        return builder.httpClient;
    }

    /**
     * 获取缓存目录
     *
     * @return
     */
    public String getCacheDir() {
        // FrescoImageLoader uses this as a plain string prefix for local copies, so it should end
        // with a path separator.
        return builder.cacheDir;
    }

    /**
     * 构造器
     *
     * @param builder
     */
    public ImageLoaderConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * 设置缓存目录
     *
     * @param cacheDir
     */
    public void setCacheDir(String cacheDir) {
        // Writes the builder's field, so the change is also seen by any other config built from
        // the same builder and by later build calls.
        builder.cacheDir = cacheDir;
    }

    /**
     * 构造者模式
     */
    public static class Builder {
        /**
         * 图片加载器唯一名字
         */
        public String name;

        /**
         * Http请求对象
         */
        public OkHttpClient httpClient;

        /**
         * 回调接口
         */
        public Callback2 callback;

        /**
         * 图片缓存目录
         */
        public String cacheDir;

        /**
         * 设置缓存目录
         *
         * @param cacheDir
         * @return
         */
        public Builder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /**
         * 设置名字
         *
         * @param name
         * @return
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * 设置回调接口
         *
         * @param callback
         * @return
         */
        public Builder callback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置Http请求客户端
         *
         * @param httpClient
         * @return
         */
        public Builder httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        /**
         * 创建配置类对象
         *
         * @return
         */
        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }

    }

    /**
     * FrescoImageLoader calls onImageNotFound with the url when a web image has no copy in the
     * cache dir under either its plain or its hashed name.
     */
    public interface Callback2 {

        public void onImageNotFound(String url);

    }

}
