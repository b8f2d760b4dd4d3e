/*
 * Base RxJava Observer whose subclasses need only implement onNext: completion is ignored, errors
 * are printed, and each subscription's Disposable is handed to the presenter's addSubscribe.
 */
package com.zalsaro.indin.events;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zalsaro.indin.base.BasePresenter;

public abstract class EventObserver<T> implements Observer<T> {

    public BasePresenter mPresenter;

    public EventObserver(BasePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed; the stream still ends here, so subclasses that need recovery
        // must override this.
        e.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // let the presenter keep track of the subscription
        if (mPresenter != null) {
            mPresenter.addSubscribe(d);
        }
    }

}
