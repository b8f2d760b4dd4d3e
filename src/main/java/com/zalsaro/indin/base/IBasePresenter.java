/*
 * BaseMvpActivity calls attachView, then start, and detachView when destroyed.
 */
package com.zalsaro.indin.base;

import org.jetbrains.annotations.NotNull;

public interface IBasePresenter {

    void start();

    void attachView(@NotNull IBaseView view);

    void detachView();
}
