/*
 * Gives each presenter a nullable view reference and a disposable container made on first use;
 * getMView returns null after detachView, so callers must check it before use.
 */
package com.zalsaro.indin.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the attached view and every subscription the presenter starts; detaching drops the view
 * and disposes those subscriptions, so late results are not delivered.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter {
    @Nullable
    private V mView;
    @Nullable
    private CompositeDisposable mCompositeDisposable;

    public BasePresenter() {
        super();
    }

    @Nullable
    public final V getMView() {
        return this.mView;
    }

    @Override
    public void start() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(@NotNull IBaseView view) {
        // V is erased, so a view of the wrong type is not rejected here; a ClassCastException
        // surfaces only where the result of getMView is used as V.
        this.mView = (V) view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        CompositeDisposable compositeDisposable = this.mCompositeDisposable;
        if (compositeDisposable != null) {
            // Unlike dispose, clear leaves the container usable, so subscriptions added after a
            // reattach are kept.
            compositeDisposable.clear();
        }
    }

    public final void addSubscribe(@NotNull Disposable disposable) {
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        CompositeDisposable compositeDisposable = this.mCompositeDisposable;
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }
}
