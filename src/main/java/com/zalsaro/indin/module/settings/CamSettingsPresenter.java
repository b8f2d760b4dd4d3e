/*
 * Measures and clears a cache directory, and forwards phone-binding bus events and logout to the
 * settings view. Both cache operations run their file work on the io scheduler and deliver results
 * on the main thread. Their disposables are handed to the presenter through addSubscribe. The size
 * is passed to the view as a formatted string, and clearing reports the size left afterwards.
 */
package com.zalsaro.indin.module.settings;

import android.text.format.Formatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.LoginHelper;
import com.zalsaro.indin.events.BindPhoneEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.utils.SimpleObserver;

import java.io.File;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CamSettingsPresenter extends BasePresenter<CamSettingsContract.View> implements CamSettingsContract.Presenter {

    public CamSettingsPresenter() {
        super();
    }

    @Override
    public void start() {
        super.start();
        // BindPhoneEvent is observed on the main thread so that onBindPhone can touch the UI.
        RxBus.getInstance().register(BindPhoneEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<BindPhoneEvent>(this) {
                    @Override
                    public void onNext(@NotNull BindPhoneEvent t) {
                        CamSettingsContract.View mView = CamSettingsPresenter.this.getMView();
                        if (mView != null) {
                            mView.onBindPhone();
                        }
                    }
                });
    }

    @Override
    public void computeCacheSize(@Nullable final File cacheDir) {
        // A null or missing directory gives a size of 0.
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                return sizeOf(cacheDir);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is registered with the presenter through addSubscribe.
                CamSettingsPresenter.this.addSubscribe(d);
            }

            @Override
            public void onNext(Long size) {
                CamSettingsContract.View mView = CamSettingsPresenter.this.getMView();
                if (mView != null) {
                    // Formatter.formatFileSize turns the byte count into a locale-aware size
                    // string.
                    mView.showCacheSize(Formatter.formatFileSize(App.Companion.getContext(), size));
                }
            }
        });
    }

    @Override
    public void clearCache(@Nullable final File cacheDir) {
        // The directory is measured again after deleting, so any file that failed to delete still
        // counts toward the size shown.
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                deleteContents(cacheDir);
                return sizeOf(cacheDir);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                CamSettingsPresenter.this.addSubscribe(d);
            }

            @Override
            public void onNext(Long size) {
                CamSettingsContract.View mView = CamSettingsPresenter.this.getMView();
                if (mView != null) {
                    mView.showCacheSize(Formatter.formatFileSize(App.Companion.getContext(), size));
                    // onClearCacheSuccess runs after the new size is shown, even when some files
                    // remain.
                    mView.onClearCacheSuccess();
                }
            }
        });
    }

    @Override
    public void logout() {
        // The login is cleared before the view is told about the logout.
        LoginHelper.onLogout();
        CamSettingsContract.View mView = getMView();
        if (mView != null) {
            mView.onLogout();
        }
    }

    /**
     * Walks the tree recursively: a null or missing path gives 0, a file gives its length, and a
     * directory gives the sum of its children. For example, files of 100 and 200 bytes plus a
     * subfolder holding 50 bytes give 350. A directory whose listFiles returns null contributes 0.
     */
    private static long sizeOf(@Nullable File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir but keeps dir itself. Subdirectories are emptied first because
     * File.delete does not remove a non-empty directory. Results of delete are ignored.
     */
    private static void deleteContents(@Nullable File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
