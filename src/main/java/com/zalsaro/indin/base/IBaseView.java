package com.zalsaro.indin.base;

import org.jetbrains.annotations.NotNull;

/**
 * What a presenter and ApiObserver may ask of a screen: status overlays, toasts and the
 * token-expired hook.
 */
public interface IBaseView {

    void setLoadingView(boolean isShow);

    void setLoadFailedView(boolean isShow);

    void setNoDataView(boolean isShow);

    void shortToast(@NotNull String content);

    void longToast(@NotNull String content);

    void refresh();

    void onUserTokenError();
}
