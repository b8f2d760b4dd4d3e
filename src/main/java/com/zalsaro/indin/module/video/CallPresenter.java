package com.zalsaro.indin.module.video;

import com.orhanobut.logger.Logger;

import kotlin.Metadata;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016J\b\u0010\t\u001a\u00020\u0006H\u0016\u00a8\u0006\n", d2 = {"Lcom/zalsaro/indin/module/video/CallPresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/video/CallContract$View;", "Lcom/zalsaro/indin/module/video/CallContract$Presenter;", "()V", "refusedVideosSayHello", "", "targetId", "", "start", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class CallPresenter extends com.zalsaro.indin.base.BasePresenter<com.zalsaro.indin.module.video.CallContract.View> implements com.zalsaro.indin.module.video.CallContract.Presenter {
    
    @java.lang.Override()
    public void refusedVideosSayHello(@org.jetbrains.annotations.NotNull()
    java.lang.String targetId) {
        DataManager.Companion.remoteRepository().refusedVideoSayhello(targetId)
                .subscribe(new ApiObserver<BaseBean>(this, 0) {
            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String message) {
                Logger.d("\u63d0\u4ea4\u62d2\u7edd\u53cd\u9988\u6210\u529f");
            }
        });
    }
    
    @java.lang.Override()
    public void start() {
        // Close the incoming call screen once the user has bought VIP
        RxBus.getInstance().register(BuyVipSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
            @Override
            public void onNext(@NotNull BuyVipSuccessEvent event) {
                CallContract.View mView = getMView();
                if (mView != null) {
                    mView.onReceiverBuyVipEvent();
                }
            }
        });
    }
    
    public CallPresenter() {
        super();
    }
}
