package com.zalsaro.indin.module.homemine;

import kotlin.Metadata;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RefreshedMoneyEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.UserInfoChangeEvent;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005¢\u0006\u0002\u0010\u0004J\b\u0010\u0007\u001a\u00020\bH\u0016J\b\u0010\t\u001a\u00020\bH\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e¢\u0006\u0002\n\u0000¨\u0006\n"}, d2 = {"Lcom/zalsaro/indin/module/homemine/HomeMinePresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/homemine/HomeMineContract$View;", "Lcom/zalsaro/indin/module/homemine/HomeMineContract$Presenter;", "()V", "isFirst", "", "getUserInfo", "", "start", "app_zalsaroRelease"})
public final class HomeMinePresenter extends com.zalsaro.indin.base.BasePresenter<com.zalsaro.indin.module.homemine.HomeMineContract.View> implements com.zalsaro.indin.module.homemine.HomeMineContract.Presenter {
    public boolean isFirst = true;
    
    public HomeMinePresenter() {
        super();
    }
    
    @java.lang.Override()
    public void start() {
        RxBus.getInstance().register(RefreshedMoneyEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<RefreshedMoneyEvent>(this) {
            @java.lang.Override()
            public void onNext(@NotNull RefreshedMoneyEvent t) {
                HomeMineContract.View mView = getMView();
                if (mView != null) {
                    mView.refreshMoney();
                }
            }
        });
        RxBus.getInstance().register(BuyVipSuccessEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<BuyVipSuccessEvent>(this) {
            @java.lang.Override()
            public void onNext(@NotNull BuyVipSuccessEvent t) {
                getUserInfo();
            }
        });
        RxBus.getInstance().register(UserInfoChangeEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<UserInfoChangeEvent>(this) {
            @java.lang.Override()
            public void onNext(@NotNull UserInfoChangeEvent t) {
                getUserInfo();
            }
        });
    }
    
    @java.lang.Override()
    public void getUserInfo() {
        DataManager.Companion.remoteRepository().viewUserInfo(UserData.Companion.getInstance().getUserId())
                .subscribe(new ApiObserver<UserInfoBean>(this, isFirst ? 1 : 0) {
            @java.lang.Override()
            public void doOnSuccess(@NotNull UserInfoBean data, @Nullable String s) {
                isFirst = false;
                HomeMineContract.View mView = getMView();
                if (mView != null) {
                    mView.showUserInfo(data);
                }
            }
        });
    }
}
