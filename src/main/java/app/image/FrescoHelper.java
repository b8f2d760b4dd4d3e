/*
 * Configures and drives the Fresco image library. It builds the pipeline configuration with memory
 * and disk cache limits, creates image requests, drawee hierarchies and controllers, and looks up
 * image files already cached on disk. The pipeline uses the OkHttp-backed builder when the
 * ImageLoaderConfig supplies an HTTP client, and the default builder otherwise. Requests built
 * here are handed to createController, which binds them to a SimpleDraweeView and reuses that
 * view's current controller.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public final class FrescoHelper {
    /**
     * Folder created under the path given by the loader config; the small cache instead lives in
     * the app cache directory under SMALL_CACHE_DIR_NAME.
     */
    public static final String MAIN_CACHE_DIR_NAME = "imagepipeline_cache";
    public static final int MAIN_CACHE_SIZE = 50 * ByteConstants.MB;//主缓存存储的大小，在正常情况下的存储空间
    public static final int MAIN_CACHE_LOW_SPACE_SIZE = 30 * ByteConstants.MB;//主缓存存储的大小，在低存储空间下的存储空间大小；
    public static final int MAIN_CACHE_VERY_LOW_SPACE_SIZE = 10 * ByteConstants.MB;//主缓存存储的大小，在极低存储空间下的存储空间；
    public static final String SMALL_CACHE_DIR_NAME = "small_cache";
    public static final int SMALL_CACHE_SIZE = 20 * ByteConstants.MB;//小图缓存存储的大小，在正常情况下的存储空间；
    public static final int SMALL_CACHE_LOW_SPACE_SIZE = 10 * ByteConstants.MB;//小图缓存存储的大小，在低存储空间下的存储空间大小；
    public static final int SMALL_CACHE_VERY_LOW_SPACE_SIZE = 5 * ByteConstants.MB;//小图缓存存储的大小，在极低存储空间下的存储空间；

    public static FrescoHelper instance;

    public static FrescoHelper getInstance() {
        if (instance == null) {
            instance = new FrescoHelper();
        }
        return instance;
    }

    /**
     * Static entry point used by the memory cache supplier, which passes in the enclosing helper.
     */
    public static int getMemoryCacheSize(FrescoHelper helper) {
        return helper.computeMemoryCacheSize();
    }

    /**
     * Picks the bitmap memory cache size from the heap limit. Under 32 MB gives 4 MB, and under 64
     * MB gives 6 MB. Otherwise it is 8 MB on Gingerbread and older, or a quarter of the heap on
     * newer releases. For example, a 256 MB heap on a newer release yields 64 MB, and a 48 MB heap
     * yields 6 MB.
     */
    private int computeMemoryCacheSize() {
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return 8 * ByteConstants.MB;
            } else {
                return maxMemory / 4;
            }
        }
    }

    public ImagePipelineConfig getPipelineConfig(Context context,
                                                 ImageLoaderConfig config) {
        return buildPipelineConfig(context, config);
    }

    /**
     * Builds a hierarchy that shows a progress bar while loading and clips the image to a circle.
     */
    public static GenericDraweeHierarchy createHierarchy(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setProgressBarImage(new ProgressBarDrawable())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
    }

    private ImagePipelineConfig buildPipelineConfig(Context context, ImageLoaderConfig config) {
        // Fresco reads its cache limits through this supplier, so the size is recomputed on each
        // get call. The arguments are total size and maximum entry count, then eviction queue
        // size, eviction queue entries and per-entry size; the last three are left unbounded.
        // Lollipop and later allow 56 cached entries, and older releases allow 256.
        Supplier<MemoryCacheParams> memoryCacheParamsSupplier =
                new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            return new MemoryCacheParams(getMemoryCacheSize(FrescoHelper.this),
                                    56, Integer.MAX_VALUE,
                                    Integer.MAX_VALUE, Integer.MAX_VALUE);
                        } else {
                            return new MemoryCacheParams(getMemoryCacheSize(FrescoHelper.this),
                                    0x100, Integer.MAX_VALUE,
                                    Integer.MAX_VALUE, Integer.MAX_VALUE);
                        }
                    }
                };

        DiskCacheConfig smallCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())//小图缓存路径；
                .setBaseDirectoryName(SMALL_CACHE_DIR_NAME)//小图缓存路径名；
                .setMaxCacheSize(SMALL_CACHE_SIZE)//小图缓存在硬盘中的存储大小；
                .setMaxCacheSizeOnLowDiskSpace(SMALL_CACHE_LOW_SPACE_SIZE)//存储空间在低情况下的小图缓存的硬盘存储大小；
                .setMaxCacheSizeOnVeryLowDiskSpace(SMALL_CACHE_VERY_LOW_SPACE_SIZE)//极低的情况下的硬盘存储大小；
                .build();
        // The main cache's base directory is the path string returned by config.getName(), unlike
        // the small cache above, which uses the application cache directory.
        DiskCacheConfig mainCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(new File(config.getName()))//主缓存路径；
                .setBaseDirectoryName(MAIN_CACHE_DIR_NAME)//主缓存路径名；
                .setMaxCacheSize(MAIN_CACHE_SIZE)//主缓存在硬盘中的存储大小；
                .setMaxCacheSizeOnLowDiskSpace(MAIN_CACHE_LOW_SPACE_SIZE)//存储空间在低情况下的主缓存的硬盘存储大小；
                .setMaxCacheSizeOnVeryLowDiskSpace(MAIN_CACHE_VERY_LOW_SPACE_SIZE)//极低的情况下的硬盘存储大小；
                .build();

        ImagePipelineConfig pipelineConfig = null;
        // Without an HTTP client, Fresco uses its default network fetcher; with one, the OkHttp
        // factory routes downloads through that client. Both branches apply the same downsampling
        // and cache settings.
        if (config.getHttpClient() == null) {
            pipelineConfig = ImagePipelineConfig.newBuilder(context)
                    .setDownsampleEnabled(true) //图片压缩，可改变图片加载的大小；
                    .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)//主缓存在内存的缓冲参数设置；
                    .setMainDiskCacheConfig(mainCacheConfig)//主缓存在硬盘的缓存参数设置；
                    .setSmallImageDiskCacheConfig(smallCacheConfig)//小图缓存在硬盘的缓存参数设置；
                    .build();
        } else {
            pipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context, config.getHttpClient())
                    .setDownsampleEnabled(true) //图片压缩，可改变图片加载的大小；
                    .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)//主缓存在内存的缓冲参数设置；
                    .setMainDiskCacheConfig(mainCacheConfig)//主缓存在硬盘的缓存参数设置；
                    .setSmallImageDiskCacheConfig(smallCacheConfig)//小图缓存在硬盘的缓存参数设置；
                    .build();
        }
        return pipelineConfig;
    }

    /**
     * Sets the URI, caller context and controller to reuse on the given builder, and returns that
     * same builder for further chaining.
     */
    public static SimpleDraweeControllerBuilder configureController(SimpleDraweeControllerBuilder builder,
                                                                    Uri uri, Object callerContext, DraweeController oldController) {
        return builder.setUri(uri).setCallerContext(callerContext).setOldController(oldController);
    }

    public static ImageDecodeOptions createDecodeOptions() {
        // For animated images, the last frame is used as the preview.
        return ImageDecodeOptions.newBuilder().setUseLastFrameForPreview(true).build();
    }

    public ImageRequest createRequest(String url) {
        // Zero width and height mean no resize option is set.
        return createResizedRequest(url, 0, 0);
    }

    /**
     * Builds a request that auto-rotates and permits a full fetch as the lowest request level.
     * Resize options are added only when both sizes are non-zero: (200, 150) resizes, while (200,
     * 0) or (0, 0) sets none.
     */
    public ImageRequest createResizedRequest(String url, int w, int h) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        if (w != 0 && h != 0) {
            builder.setResizeOptions(new ResizeOptions(w, h));
        }
        return builder.build();
    }

    /**
     * Same base settings as createResizedRequest, but with no resizing; the given postprocessor is
     * attached to the request instead.
     */
    public ImageRequest createPostprocessedRequest(String url, BasePostprocessor postprocessor) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setPostprocessor(postprocessor);
        return builder.build();
    }

    public DraweeController createController(ImageRequest request, SimpleDraweeView simpleDraweeView) {
        return createController(request, simpleDraweeView, null);
    }

    /**
     * Builds a controller that auto-plays animations and retries on tap. It passes the view's
     * current controller as the old one so Fresco can reuse it. The result is only returned; it is
     * not set on the view here.
     */
    public DraweeController createController(ImageRequest request, SimpleDraweeView simpleDraweeView, BaseControllerListener controllerListener) {
        return Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(true).build();
    }

    // Looks the image up in the main disk cache first, then in the small image cache.
    public static File getCachedFile(String url) {
        DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        // Computes the encoded-image cache key for the URL with a null caller context, which is
        // the key the disk caches are queried with below.
        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(url)), null);

        // Returns the file from the main cache if it holds the key, otherwise from the small image
        // cache, otherwise null; a null key also gives null. The casts assume both disk caches
        // return file-backed resources.
        return cacheKey != null ? ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey) ?
                ((FileBinaryResource) ImagePipelineFactory.getInstance()
                        .getMainFileCache().getResource(cacheKey)).getFile() :
                ImagePipelineFactory.getInstance().getSmallImageFileCache()
                        .hasKey(cacheKey) ? ((FileBinaryResource) ImagePipelineFactory.getInstance()
                        .getSmallImageFileCache().getResource(cacheKey)).getFile() : null : null;
    }
}
