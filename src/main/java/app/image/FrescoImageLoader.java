/*
 * Shows images in SimpleDraweeView widgets through the Fresco pipeline and keeps its own copies of
 * fetched web images in the configured cache directory. Display calls build a resized request and
 * controller via FrescoHelper. When caching is asked for on an http or https url, a listener
 * either copies Fresco's cached file into the cache dir or reports a missing copy through the
 * config callback. removeCache and clearCache delete those copies along with Fresco's memory and
 * disk entries.
 */
package app.image;

import app.task.TaskExecutor;
import app.util.FileCopier;
import app.util.FileUtils;
import app.util.ImageUtils2;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Fresco 图片加载
 *
 */
public class FrescoImageLoader implements ImageLoaderEngine<SimpleDraweeView> {

    public final String tag = FrescoImageLoader.class.getSimpleName();

    public Context context;

    public ImageLoaderConfig config;

    /**
     * Initializes Fresco with the pipeline config FrescoHelper builds from these settings, so this
     * must run before loadDirect or any display call.
     */
    public FrescoImageLoader(Context context, ImageLoaderConfig config) {
        this.context = context;
        this.config = config;
        Fresco.initialize(context, FrescoHelper.getInstance().getPipelineConfig(context, config));
    }

    /**
     * Acts only when Fresco already holds a cached file for the url, and copies on the
     * TaskExecutor rather than the caller's thread. Nothing is copied if either the plain or the
     * hashed name already exists, so repeated loads copy once.
     */
    private void copyToDisk(final String url) {
        final File file = FrescoHelper.getInstance().getCachedFile(url);
        if (file != null && file.exists()) {
            TaskExecutor.getInstance().execute(new Callable() {
                @Override
                public Object call() throws Exception {
                    String fileName = FileUtils.getFileName(url);
                    // The cache dir is joined by plain string concatenation, so it must end with a
                    // separator for the copy to land inside it.
                    String path1 = config.getCacheDir() + fileName;
                    String path2 = config.getCacheDir() + FileUtils.getHashedFileName(fileName);

                    File file1 = new File(path1);
                    File file2 = new File(path2);
                    if (!file1.exists() && !file2.exists()) {
                        try {
                            // API 18 and up writes the hashed name and older versions the plain
                            // name; removeCache picks the name by the same test.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                FileCopier.copyStream(new FileInputStream(file), path2);
                            } else {
                                FileUtils.copyFile(file, new File(path1));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Bypasses FrescoHelper, so there is no resize and no listener. Handing over the view's
     * current controller as the old one lets Fresco reuse it. Any exception is printed, and the
     * view keeps its previous controller.
     */
    public static void loadDirect(final SimpleDraweeView imageView, String url, int w, int h) {
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .build();
            PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(imageView.getController());
            DraweeController controller = builder
                    .setImageRequest(request)
                    .build();
            imageView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the url through the config callback when neither name exists in the cache dir; an
     * empty file name or a missing callback means no report.
     */
    private void downloadIfMissing(String url) {
        String fileName = FileUtils.getFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        boolean existsFileName = new File(config.getCacheDir() + fileName).exists();
        boolean existsHashedFileName = new File((config.getCacheDir() + FileUtils.getHashedFileName(fileName))).exists();
        if (!existsFileName && !existsHashedFileName && config.getCallback() != null) {
            config.getCallback().onImageNotFound(url);
        }
    }

    /**
     * 解析 SourceName[0] = FileUtils.getFileName(mImageUrl);
     * SourceUrl[1] = mImageUrl;
     * HashedSourceName[2] = FileUtils.getFileName(mImageUrl);
     * HashedSourceUrl[3] = mImageUrl
     *
     * @param mImageUrl
     * @return
     */
    private String[] parseSource(String mImageUrl) {
        // Returns null for an empty url. Without '|', all four slots come from the url itself.
        // With '|', two parts fill slots 1 and 3 in order, while more parts skip the first:
        // 'x|a.jpg|b.jpg' gives slot 1 'a.jpg' and slot 3 'b.jpg'. Slots 0 and 2 then take
        // FileUtils.getFileName of slots 1 and 3.
        String[] mImageSource = null;
        if (!TextUtils.isEmpty(mImageUrl)) {
            if (!mImageUrl.contains("|")) {
                mImageSource = new String[4];
                mImageSource[0] = FileUtils.getFileName(mImageUrl);
                mImageSource[1] = mImageUrl;
                mImageSource[2] = FileUtils.getFileName(mImageUrl);
                mImageSource[3] = mImageUrl;
            } else {
                mImageSource = new String[4];
                String[] strings = mImageUrl.split("\\|");
                if (strings.length == 2) {
                    mImageSource[1] = strings[0];
                    mImageSource[3] = strings[1];
                } else {
                    mImageSource[1] = strings[1];
                    mImageSource[3] = strings[2];
                }
                mImageSource[0] = FileUtils.getFileName(mImageSource[1]);
                mImageSource[2] = FileUtils.getFileName(mImageSource[3]);
            }
        }
        return mImageSource;
    }

    private BaseControllerListener createListener(final String url) {
        BaseControllerListener listener = null;
        if (url.contains("http://") || url.contains("https://")) {
            listener = new BaseControllerListener() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    // After a failed load, the missing-copy check runs only when ImageUtils2
                    // allows downloads for this context.
                    if (ImageUtils2.isDownloadAllowed(context)) {
                        downloadIfMissing(url);
                    }
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    // Image info present means a real image was set, so the copy is made;
                    // otherwise the missing-copy check runs.
                    if (imageInfo != null) {
                        copyToDisk(url);
                    } else {
                        downloadIfMissing(url);
                    }
                }

            };
        }
        return listener;
    }

    /**
     * An empty url leaves the view untouched. The two-argument display methods pass 0 for width
     * and height, and the listener is attached only when cache is true.
     */
    private void displayImage(SimpleDraweeView view, String url, int w, int h, boolean cache) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequest request = FrescoHelper.getInstance().createResizedRequest(url, w, h);
            BaseControllerListener listener = null;
            if (cache) {
                listener = createListener(url);
            }
            DraweeController controller = FrescoHelper.getInstance().createController(request, view, listener);
            view.setController(controller);
        }
    }

    @Override
    public void displayAndCache(SimpleDraweeView view, String url) {
        displayImage(view, url, 0, 0, true);
    }

    @Override
    public void display(SimpleDraweeView view, String url) {
        displayImage(view, url, 0, 0, false);
    }

    @Override
    public String toUri(Object object, int type) {
        if (object instanceof String) {
            if (FrescoImageLoader.TYPE_STRING == type) {
                return (String) object;
            } else if (FrescoImageLoader.TYPE_FILE == type) {
                return "file://" + object;
            } else if (FrescoImageLoader.TYPE_ASSET == type) {
                return "asset://" + object;
            }
        } else {
            if (FrescoImageLoader.TYPE_RESOURCE == type) {
                try {
                    int id = (Integer) object;
                    return "res://" + context.getPackageName() + "/" + id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @Override
    public void display(SimpleDraweeView view, String url, int w, int h) {
        displayImage(view, url, w, h, false);
    }

    @Override
    public void removeCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = null;
            if (url.contains("file://")) {
                uri = Uri.parse(url);
            } else {
                String[] urls = parseSource(url);
                if (urls != null && urls.length > 0) {
                    // Evicts the remote url (part 3) from both caches, then the local copy at
                    // cache dir + name part 2, hashed on API 18 and up as in copyToDisk.
                    uri = Uri.parse("file://" + config.getCacheDir() + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? FileUtils.getHashedFileName(urls[2]) : urls[2]));
                    Uri imageUri = Uri.parse(urls[3]);
                    Fresco.getImagePipeline().evictFromMemoryCache(imageUri);
                    Fresco.getImagePipeline().evictFromDiskCache(imageUri);
                }
            }
            // The local uri is evicted from both Fresco caches and its file deleted. A failed
            // delete is only printed.
            if (uri != null) {
                Fresco.getImagePipeline().evictFromMemoryCache(uri);
                Fresco.getImagePipeline().evictFromDiskCache(uri);
                try {
                    FileUtils.deleteFile(uri.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public File getCachedFile(String url) {
        return FrescoHelper.getInstance().getCachedFile(url);
    }

    @Override
    public ImageLoaderConfig getConfig() {
        return config;
    }

    @Override
    public void displayDirect(SimpleDraweeView imageView, String url, int width, int height) {
        loadDirect(imageView, url, width, height);
    }

    @Override
    public void clearCache() {
        // Empties every Fresco cache, then deletes the cache dir that holds the copies made by
        // copyToDisk.
        Fresco.getImagePipeline().clearCaches();
        FileUtils.deleteDir(config.getCacheDir());
    }

}
