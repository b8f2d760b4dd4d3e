package app.media.util;

import android.content.Context;

import app.task.TaskExecutor;
import app.util.FileCopier;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Copies files from the app's assets to the file system off the UI thread.
 */
public class AssetCopier {

    private static AssetCopier instance;

    private final Context context;

    private AssetCopier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AssetCopier getInstance(Context context) {
        if (instance == null) {
            instance = new AssetCopier(context);
        }
        return instance;
    }

    /**
     * Copies the asset to destPath unless a file is already there.
     */
    public void copyAssetsAsync(final String assetName, final String destPath) {
        TaskExecutor.getInstance().execute(new Callable() {
            @Override
            public Object call() {
                if (new File(destPath).exists()) {
                    return null;
                }
                try {
                    FileCopier.copy(context.getAssets().open(assetName), destPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }
}
