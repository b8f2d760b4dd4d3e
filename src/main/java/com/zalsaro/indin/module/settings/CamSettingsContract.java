package com.zalsaro.indin.module.settings;

import kotlin.Metadata;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0005"}, d2 = {"Lcom/zalsaro/indin/module/settings/CamSettingsContract;", "", "()V", "Presenter", "View", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class CamSettingsContract {

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0003H&J\u0010\u0010\u0005\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b"}, d2 = {"Lcom/zalsaro/indin/module/settings/CamSettingsContract$View;", "Lcom/zalsaro/indin/base/IBaseView;", "onBindPhone", "", "onClearCacheSuccess", "showCacheSize", "size", "", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface View extends IBaseView {
        void onBindPhone();

        void onClearCacheSuccess();

        void showCacheSize(@NotNull String size);

        void onLogout();
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\u0012\u0010\u0006\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&\u00a8\u0006\u0007"}, d2 = {"Lcom/zalsaro/indin/module/settings/CamSettingsContract$Presenter;", "Lcom/zalsaro/indin/base/IBasePresenter;", "clearCache", "", "cacheDir", "Ljava/io/File;", "computeCacheSize", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public interface Presenter extends IBasePresenter {
        void clearCache(@Nullable File cacheDir);

        void computeCacheSize(@Nullable File cacheDir);

        void logout();
    }
}
