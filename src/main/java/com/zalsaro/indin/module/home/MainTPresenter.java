package com.zalsaro.indin.module.home;

import kotlin.Metadata;

import android.text.TextUtils;

import com.zalsaro.indin.base.PaymentPresenter;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.RemoteRepository;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.MobileBean;
import com.zalsaro.indin.datamodel.entity.OrderGuiyinBean;
import com.zalsaro.indin.datamodel.entity.OrderStateBean;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RefreshUnreadMessageCountEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0010\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J&\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\t\u001a\u0004\u0018\u00010\b2\b\u0010\n\u001a\u0004\u0018\u00010\bH\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J\u0010\u0010\f\u001a\u00020\u00062\b\u0010\r\u001a\u0004\u0018\u00010\bJ\u0012\u0010\u000e\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0016J\b\u0010\u000f\u001a\u00020\u0006H\u0016J\u0012\u0010\u0010\u001a\u00020\u00062\b\u0010\u0011\u001a\u0004\u0018\u00010\bH\u0016J\u0012\u0010\u0012\u001a\u00020\u00062\b\u0010\u0013\u001a\u0004\u0018\u00010\bH\u0016J\u0012\u0010\u0014\u001a\u00020\u00062\b\u0010\u0015\u001a\u0004\u0018\u00010\bH\u0016J\u0012\u0010\u0016\u001a\u00020\u00062\b\u0010\u0017\u001a\u0004\u0018\u00010\bH\u0016\u00a8\u0006\u0018"}, d2 = {"Lcom/zalsaro/indin/module/home/MainTPresenter;", "Lcom/zalsaro/indin/base/PaymentPresenter;", "Lcom/zalsaro/indin/module/home/MainTContract$View;", "Lcom/zalsaro/indin/module/home/MainTContract$Presenter;", "()V", "checkInAppPayState", "", "orderNo", "", "orderJson", "signature", "getMyMobile", "getSendMessageUserInfo", "userId", "orderSuccessGuiyin", "start", "uploadAdid", "adid", "uploadAppInstanceId", "appInstanceId", "uploadGAdid", "gAdid", "uploadReferrer", "referrer", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class MainTPresenter extends PaymentPresenter<MainTContract.View> implements MainTContract.Presenter {

    @Override
    public void checkInAppPayState(@Nullable String orderNo, @Nullable String orderJson, @Nullable String signature) {
        DataManager.Companion.remoteRepository().checkInAppOrderState(orderNo, orderJson, signature).subscribe(new ApiObserver<OrderStateBean>(this) {
            @Override
            public void doOnSuccess(@NotNull OrderStateBean data, @Nullable String msg) {
                // state 1 means the order has been paid
                if (data.getStat() == 1) {
                    MainTContract.View view = MainTPresenter.this.getMView();
                    if (view != null) {
                        view.onPaySuccess(17, orderNo);
                    }
                } else {
                    MainTContract.View view = MainTPresenter.this.getMView();
                    if (view != null) {
                        view.onPayFailed();
                    }
                }
            }
        });
    }

    @Override
    public void getMyMobile() {
        DataManager.Companion.remoteRepository().myMobile().subscribe(new ApiObserver<MobileBean>(this, 0) {
            @Override
            public void doOnSuccess(@NotNull MobileBean data, @Nullable String msg) {
                String phone = data.getBound_phone_number();
                if (!TextUtils.isEmpty(phone)) {
                    MainTContract.View view = MainTPresenter.this.getMView();
                    if (view != null) {
                        view.onGetMyMobileSuccess(phone);
                    }
                } else {
                    MainTContract.View view = MainTPresenter.this.getMView();
                    if (view != null) {
                        view.onNotBindPhone(data);
                    }
                }
            }
        });
    }

    public final void getSendMessageUserInfo(@Nullable String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RemoteRepository remoteRepository = DataManager.Companion.remoteRepository();
        remoteRepository.getRongUserInfo(userId).subscribe(new ApiObserver<RongUserInfoBean>(this, 0) {
            @Override
            public void doOnSuccess(@NotNull RongUserInfoBean data, @Nullable String msg) {
                MainTContract.View view = MainTPresenter.this.getMView();
                if (view != null) {
                    view.setNewMessageTip(data);
                }
            }
        });
    }

    @Override
    public void orderSuccessGuiyin(@Nullable String orderNo) {
        DataManager.Companion.remoteRepository().orderGuiyin(orderNo).subscribe(new ApiObserver<OrderGuiyinBean>(this, 0) {
            @Override
            public void doOnSuccess(@NotNull OrderGuiyinBean data, @Nullable String msg) {
                MainTContract.View view = MainTPresenter.this.getMView();
                if (view != null) {
                    view.onOrderSuccessGuiyin(data, orderNo);
                }
            }
        });
    }

    @Override
    public void start() {
        RxBus.getInstance().register(RefreshUnreadMessageCountEvent.class).subscribe(new EventObserver<RefreshUnreadMessageCountEvent>(this) {
            @Override
            public void onNext(@NotNull RefreshUnreadMessageCountEvent event) {
                if (event.type == 0) {
                    MainTContract.View view = MainTPresenter.this.getMView();
                    if (view != null) {
                        view.setRedPoint(event.getCount());
                    }
                }
                getSendMessageUserInfo(event.getSendUserId());
            }
        });
        ConfigReposity.Companion.getInstance().getMineDataConfig();
    }

    @Override
    public void uploadAdid(@Nullable String adid) {
        if (!TextUtils.isEmpty(adid)) {
            UserData.Companion companion = UserData.Companion;
            if (companion.getInstance().isAdidUpload()) {
                return;
            }
            RemoteRepository remoteRepository = DataManager.Companion.remoteRepository();
            remoteRepository.uploadAdid(adid).subscribe(new ApiObserver<BaseBean>(this, 0) {
                @Override
                public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                    UserData.Companion.getInstance().setAdidUpload(true);
                }
            });
        }
    }

    @Override
    public void uploadAppInstanceId(@Nullable String appInstanceId) {
        if (!TextUtils.isEmpty(appInstanceId)) {
            UserData.Companion companion = UserData.Companion;
            if (companion.getInstance().isAppInstanceIdUpload()) {
                return;
            }
            RemoteRepository remoteRepository = DataManager.Companion.remoteRepository();
            remoteRepository.uploadAppInstanceId(appInstanceId).subscribe(new ApiObserver<BaseBean>(this, 0) {
                @Override
                public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                    UserData.Companion.getInstance().setAppInstanceIdUpload(true);
                }
            });
        }
    }

    @Override
    public void uploadGAdid(@Nullable String gAdid) {
        if (!TextUtils.isEmpty(gAdid)) {
            UserData.Companion companion = UserData.Companion;
            if (companion.getInstance().isGAdidUpload()) {
                return;
            }
            RemoteRepository remoteRepository = DataManager.Companion.remoteRepository();
            remoteRepository.uploadGAdid(gAdid).subscribe(new ApiObserver<BaseBean>(this, 0) {
                @Override
                public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                    UserData.Companion.getInstance().setGAdidUpload(true);
                }
            });
        }
    }

    @Override
    public void uploadReferrer(@Nullable String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            UserData.Companion companion = UserData.Companion;
            if (companion.getInstance().isReferrerUpload()) {
                return;
            }
            RemoteRepository remoteRepository = DataManager.Companion.remoteRepository();
            remoteRepository.uploadReferrer(referrer).subscribe(new ApiObserver<BaseBean>(this, 0) {
                @Override
                public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                    UserData.Companion.getInstance().setReferrerUpload(true);
                }
            });
        }
    }
}
