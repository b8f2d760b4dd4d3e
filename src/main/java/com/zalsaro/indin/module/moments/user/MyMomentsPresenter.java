/*
 * Loads the user's own moments through the remote repository and routes each response to the view
 * as the empty state, a first page, or more data. pageNo is the shared state: loadMore advances
 * it, refresh resets it, and getStatusList reads it at the moment of each request. start
 * subscribes to PublishStatusEvent on the RxBus and tells the view when one arrives. zan sends a
 * like-style request and reports the list position back on success.
 */
package com.zalsaro.indin.module.moments.user;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.PublishStatusEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyMomentsPresenter extends BasePresenter<MyMomentsContract.View> implements MyMomentsContract.Presenter {

    /**
     * This is the first page number. refresh resets pageNo to it, and responses are routed by
     * comparing against it.
     */
    public static final int PAGE_START = 1;

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * This is the current page. It is read at the start of getStatusList and changed only by
     * loadMore and refresh.
     */
    public int pageNo = PAGE_START;

    @Override
    public void getStatusList(@Nullable String dynamicId, long userId) {
        // A userId of -1 sends no request, so the view gets no callback at all.
        if (userId == -1) {
            return;
        }
        // The page is captured before the asynchronous call, so the response is routed by the page
        // it was requested for, even if pageNo changes before it arrives.
        final int requestPage = pageNo;
        Observable<MyStatusBean> statusList;
        statusList = DataManager.Companion.remoteRepository()
                .dynamicMyself(dynamicId, String.valueOf(userId));
        statusList.subscribe(new ApiObserver<MyStatusBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull MyStatusBean data,@Nullable String msg) {
                        Collection<?> mData = data.getJson();
                        // A null or empty json on the first page shows the empty view. On any
                        // later page it produces no view call.
                        if (mData == null || mData.isEmpty()) {
                            if (requestPage == PAGE_START) {
                                if (getMView() != null) {
                                    getMView().showEmptyView();
                                }
                            }
                        } else {
                            // Non-empty data goes to showMoreData for pages after PAGE_START and
                            // to showStatusList for the first page.
                            if (requestPage > PAGE_START) {
                                if (getMView() != null) {
                                    getMView().showMoreData(data);
                                }
                            } else {
                                if (getMView() != null) {
                                    getMView().showStatusList(data);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void loadMore(@Nullable String dynamicId, long userId) {
        // The increment comes before the fetch, so moving pageNo from 1 to 2 makes this response
        // count as a later page.
        pageNo++;
        getStatusList(dynamicId, userId);
    }

    @Override
    public void refresh(long userId) {
        // Both the page reset and the null dynamicId send the response to showStatusList or
        // showEmptyView.
        pageNo = PAGE_START;
        getStatusList(null, userId);
    }

    @Override
    public void start() {
        // Each call to start adds a new subscription. Events are delivered on the Android main
        // thread and forwarded as onReceivePublishStatus, which carries none of the event's data.
        RxBus.getInstance().register(PublishStatusEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<PublishStatusEvent>(this) {
                    @Override
                    public void onNext(@NotNull PublishStatusEvent t) {
                        if (getMView() != null) {
                            getMView().onReceivePublishStatus();
                        }
                    }
                });
    }

    @Override
    public void zan(long dynamicId, int positon) {
        // dynamicZan is called with its second argument fixed at 0. On success the view receives
        // the position passed in, not the dynamicId.
        DataManager.Companion.remoteRepository()
                .dynamicZan(dynamicId, 0)
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data,@Nullable String msg) {
                        if (getMView() != null) {
                            getMView().onZanSuccess(positon);
                        }
                    }
                });

    }

    /**
     * The class has no members, and its private constructor leaves the static Companion field as
     * its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
