package com.zalsaro.indin.net;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.entity.BaseBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0L\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0010\u0003\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\b&\u0018\0 &*\b\b\0\u0010\u0001*\u00020\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0003:\u0001&B\u0015\b\u0016\u0012\f\u0010\u0004\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006B\u001d\b\u0016\u0012\f\u0010\u0004\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0005\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\u001a\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u0013H\u0014J\u001f\u0010\u0015\u001a\u00020\u00112\u0006\u0010\u0016\u001a\u00028\u00002\b\u0010\u0017\u001a\u0004\u0018\u00010\u0013H$\u00a2\u0006\u0002\u0010\u0018J\u001a\u0010\u0019\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u0013H\u0002J\b\u0010\u001a\u001a\u00020\u0011H\u0016J\u0010\u0010\u001b\u001a\u00020\u00112\u0006\u0010\u001c\u001a\u00020\u001dH\u0016J\u0015\u0010\u001e\u001a\u00020\u00112\u0006\u0010\u001f\u001a\u00028\0H\u0016\u00a2\u0006\u0002\u0010 J\u0010\u0010!\u001a\u00020\u00112\u0006\u0010\"\u001a\u00020#H\u0016J\u0010\u0010$\u001a\u00020\u00112\u0006\u0010%\u001a\u00020\bH\u0002R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\r\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006'", d2 = {"Lcom/zalsaro/indin/net/ApiObserver;",
        "T", "Lcom/zalsaro/indin/datamodel/entity/BaseBean;", "Lio/reactivex/Observer;", "presenter",
        "Lcom/zalsaro/indin/base/BasePresenter;", "(Lcom/zalsaro/indin/base/BasePresenter;)V", "statusViewPolicy",
        "", "(Lcom/zalsaro/indin/base/BasePresenter;I)V", "isShowLoadFailedView", "", "isShowLoadingView",
        "mPresenter", "mView", "Lcom/zalsaro/indin/base/IBaseView;", "doOnFailure", "", "errorCode", "", "errorMsg",
        "doOnSuccess", "data", "msg", "(Lcom/zalsaro/indin/datamodel/entity/BaseBean;Ljava/lang/String;)V",
        "handleFailureResult", "onComplete", "onError", "e", "", "onNext", "t",
        "(Lcom/zalsaro/indin/datamodel/entity/BaseBean;)V", "onSubscribe", "d",
        "Lio/reactivex/disposables/Disposable;", "setShowLoadStatusViewPolicy", "showLoadStatusViewPolicy", "Companion",
        "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public abstract class ApiObserver<T extends BaseBean> implements Observer<T> {
    public BasePresenter<?> mPresenter;
    public IBaseView mView;
    public boolean isShowLoadFailedView;
    public boolean isShowLoadingView;
    public static final int SHOW_NONE = 0;
    public static final int SHOW_ONLY_LOADING = 1;
    public static final int SHOW_ONLY_EMPTY = 2;
    public static final int SHOW_ALL = 3;
    @NotNull
    public static final Companion Companion;

    private final void setShowLoadStatusViewPolicy(int showLoadStatusViewPolicy) {
        if (showLoadStatusViewPolicy != SHOW_ONLY_EMPTY) {
            if (showLoadStatusViewPolicy != SHOW_ALL) {
                switch (showLoadStatusViewPolicy) {
                    case SHOW_NONE:
                        this.isShowLoadingView = false;
                        this.isShowLoadFailedView = false;
                        break;
                    case SHOW_ONLY_LOADING:
                        this.isShowLoadingView = true;
                        this.isShowLoadFailedView = false;
                }
            } else {
                this.isShowLoadFailedView = this.isShowLoadingView = true;
            }
        } else {
            this.isShowLoadingView = false;
            this.isShowLoadFailedView = true;
        }

    }

    public abstract void doOnSuccess(@NotNull T t, @Nullable String msg);

    public void doOnFailure(@NotNull String errorCode, @Nullable String errorMsg) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        if (isShowLoadFailedView) {
            IBaseView iBaseView = mView;
            if (iBaseView != null) {
                iBaseView.setLoadFailedView(true);
            }
        } else {
            IBaseView iBaseView = mView;
            if (iBaseView != null) {
                if (errorMsg == null) {
                    errorMsg = App.Companion.getContext().getString(R.string.tips_connected_error);
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "App.context.getString(R.…ing.tips_connected_error)");
                }
                iBaseView.shortToast(errorMsg);
            }
        }

    }

    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        if (isShowLoadingView) {
            IBaseView iBaseView = mView;
            if (iBaseView != null) {
                iBaseView.setLoadingView(true);
            }
        }

        BasePresenter<?> basePresenter = mPresenter;
        if (basePresenter != null) {
            basePresenter.addSubscribe(d);
        }
    }

    public void onError(@NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        if (isShowLoadingView) {
            IBaseView iBaseView = mView;
            if (iBaseView != null) {
                iBaseView.setLoadingView(false);
            }
        }

        if (isShowLoadFailedView) {
            IBaseView iBaseView = mView;
            if (iBaseView != null) {
                iBaseView.setLoadFailedView(true);
            }
        } else {
            IBaseView iBaseView = mView;
            if (iBaseView != null) {
                String errorMsg = App.Companion.getContext().getString(R.string.tips_connected_error);
                Intrinsics.checkNotNullExpressionValue(errorMsg, "App.context.getString(R.…ing.tips_connected_error)");
                iBaseView.shortToast(errorMsg);
            }
        }

    }

    public void onNext(@NotNull T t) {
        Intrinsics.checkNotNullParameter(t, "t");
        if (isShowLoadingView) {
            IBaseView iBaseView = mView;
            if (iBaseView != null) {
                iBaseView.setLoadingView(false);
            }
        }
        if (isShowLoadFailedView) {
            IBaseView iBaseView = mView;
            if (iBaseView != null) {
                iBaseView.setLoadFailedView(false);
            }
        }

        String ret=t.getRet();
        switch (ret.hashCode()) {
            case 48:
                if (ret.equals("0")) {
                    doOnSuccess(t, t.getMsg());
                    return;
                }
            default:
                handleFailureResult(t.getRet(), t.getMsg());
        }

    }

    private final void handleFailureResult(String errorCode, String errorMsg) {
        switch (errorCode.hashCode()) {
            case 1389220:
                if (errorCode.equals("-100")) {
                    IBaseView iBaseView = mView;
                    if (iBaseView != null) {
                        iBaseView.onUserTokenError();
                    }

                    return;
                }
            default:
                doOnFailure(errorCode, errorMsg);
        }

    }

    public void onComplete() {
    }

    public ApiObserver(@Nullable BasePresenter<?> presenter) {
        this.mView = presenter != null ? presenter.getMView() : null;
        this.mPresenter = presenter;
        this.setShowLoadStatusViewPolicy(1);
    }

    public ApiObserver(@Nullable BasePresenter<?> presenter, int showPolicy) {
        this(presenter);
        this.setShowLoadStatusViewPolicy(showPolicy);
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

    @Metadata(
            bv = {1, 0, 3},
            d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\b",
            d2 = {"Lcom/zalsaro/indin/net/ApiObserver$Companion;", "", "()V", "SHOW_ALL", "", "SHOW_NONE", "SHOW_ONLY_EMPTY", "SHOW_ONLY_LOADING", "app_zalsaroRelease"},
            k = 1,
            mv = {1, 4, 2}
    )
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
