/*
 * Drives the moments screen: it pages through the remote dynamic feed ten items at a time, sends
 * greetings, and passes greeting events from the bus to the view. start registers the event
 * listener and then fetches the current page. refresh resets the page counter to 1 and loadMore
 * advances it, and both then run the same fetch. Each response is routed by the page it was
 * requested for. A non-empty first page goes to showStatusList, a non-empty later page goes to
 * showMoreData, and an empty first page shows the empty view. View calls are skipped whenever
 * getMView returns null.
 */
package com.zalsaro.indin.module.moments;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MomentsPresenter extends BasePresenter<MomentsContract.View> implements MomentsContract.Presenter {
    public static final int PAGE_START = 1;
    public static final int PAGE_SIZE = 10;

    /**
     * Page sent with the next fetch; it starts at PAGE_START and is changed only by loadMore and
     * refresh.
     */
    private int pageNo = PAGE_START;

    /**
     * Becomes false after the first successful response; failed requests leave it true.
     */
    private boolean isFirst = true;


    public MomentsPresenter() {
    }

    /**
     * Forwards the user id of each SayhelloEvent from the bus to the view's
     * onReceiveSayHelloEvent.
     */
    private void registerSayHelloEvent() {
        RxBus.getInstance().register(SayhelloEvent.class).subscribe(new EventObserver<SayhelloEvent>(this) {
            @Override
            public void onNext(@NotNull SayhelloEvent t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                MomentsContract.View mView = MomentsPresenter.this.getMView();
                if (mView != null) {
                    mView.onReceiveSayHelloEvent(t.getUserId());
                }
            }
        });
    }

    public final void getStatusList() {

        // Copying pageNo fixes the page for this request, so if refresh or loadMore changes pageNo
        // before the response arrives, the result is still routed by the page that was actually
        // requested.
        final int requestPageNo = pageNo;
        DataManager.Companion.remoteRepository().homeDynamic(requestPageNo, PAGE_SIZE)
                .subscribe(new ApiObserver<MomentsBean>(this, showStatusViewPolicy()) {
                    @Override
                    public void doOnSuccess(@NotNull MomentsBean data, @Nullable String message) {
                        Intrinsics.checkParameterIsNotNull(data, "data");
                        MomentsPresenter.this.isFirst = false;
                        if (data.getDynamic() != null && !data.getDynamic().isEmpty()) {
                            if (requestPageNo > PAGE_START) {
                                MomentsContract.View mView = MomentsPresenter.this.getMView();
                                if (mView != null) {
                                    mView.showMoreData(data);
                                }
                            } else {
                                MomentsContract.View mView = MomentsPresenter.this.getMView();
                                if (mView != null) {
                                    mView.showStatusList(data);
                                }
                            }
                        } else {
                            // An empty later page, such as page 3 returning no items, is ignored
                            // and leaves the shown list alone; only an empty page 1 shows the
                            // empty view.
                            if (requestPageNo == PAGE_START) {
                                MomentsContract.View mView = MomentsPresenter.this.getMView();
                                if (mView != null) {
                                    mView.showEmptyView();
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void greet(final int position,long userId, int sex, int helloStep) {
        // The position is not sent to the server; it is kept in the callback and handed back with
        // the result through onGreetSuccess.
        DataManager.Companion.remoteRepository().sayHello(String.valueOf(userId), String.valueOf(sex), helloStep).subscribe(new ApiObserver<SayHelloBean>(this) {
            @Override
            public void doOnSuccess(@NotNull SayHelloBean data, @Nullable String message) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                MomentsContract.View mView = MomentsPresenter.this.getMView();
                if (mView != null) {
                    mView.onGreetSuccess(position,data);
                }
            }
        });
    }


    @Override
    public void loadMore() {
        // Advancing first makes getStatusList request the next page, for example 2 after 1, and
        // route the answer to showMoreData.
        pageNo++;
        getStatusList();
    }

    @Override
    public void refresh() {
        pageNo = PAGE_START;
        getStatusList();

    }


    //首次加载时显示状态页
    public final int showStatusViewPolicy() {
        if (isFirst) {
            return 3;
        }
        return 0;
    }



    @Override
    public void start() {
        // The listener is registered before the first fetch, so greeting events are forwarded even
        // while that page is still loading.
        registerSayHelloEvent();
        getStatusList();
    }

    /**
     * The companion holds no members; its single instance is created when the class loads.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
