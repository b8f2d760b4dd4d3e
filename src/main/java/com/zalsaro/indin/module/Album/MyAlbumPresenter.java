/*
 * Loads a user's photos and videos page by page from the remote repository and sends each reply to
 * the view as an empty state, a fresh list or appended data. pageNo picks the page to request and
 * loadedPage remembers the last page that returned items. refresh and loadMore set these before
 * calling getVideoAndPicList again. start subscribes to publish-status events on the bus and
 * passes each one on to the view.
 */
package com.zalsaro.indin.module.Album;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.PublishStatusEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * pager 从1开始计数
 */
public final class MyAlbumPresenter extends BasePresenter<MyAlbumContract.View>
                             implements MyAlbumContract.Presenter {

    public static final int PAGE_START = 1;

    public int pageNo = PAGE_START;

    // The last page whose reply brought data; loadMore asks for the page after it.
    private int loadedPage = PAGE_START;

    /**
     * Cleared after the first request is sent, whether or not it succeeds, so every later request
     * uses the other status view policy.
     */
    public boolean isFirst = true;

    public long userId = -1;

    @Override
    public void getVideoAndPicList(long userId) {
        this.userId = userId;
        // The page is captured now so the reply is judged by the page it asked for, even if pageNo
        // changes before the reply arrives.
        final int requestPage = pageNo;
        DataManager.Companion.remoteRepository().myPhotoAndVideo(userId, pageNo).subscribe(new ApiObserver<PicsBean>(this, showStatusViewPolicy()) {
            @Override
            public void doOnSuccess(@NotNull PicsBean data, @Nullable String msg) {
                Collection<?> pic = data.getPic();
                if (pic == null || pic.isEmpty()) {
                    if (requestPage == PAGE_START) {
                        if (getMView() != null) getMView().showEmptyView();
                    }
                } else {
                    // Only a non-empty reply moves loadedPage forward: if page 2 comes back empty
                    // it stays 1, so the next loadMore asks for page 2 again.
                    loadedPage = requestPage;
                    if (requestPage > PAGE_START) {
                        if (getMView() != null) getMView().showMoreData(data);
                    }
                    else {
                        if (getMView() != null) getMView().showListView(data);
                    }
                }
            }
        });
        // Runs right after the subscribe call, so the policy had already been read when the
        // observer above was built.
        isFirst = false;

    }

    @Override
    public void start() {
        RxBus.getInstance().register(PublishStatusEvent.class)
                .subscribeOn(Schedulers.io())//在IO线程进行订阅
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new EventObserver<PublishStatusEvent>(this) {

                    @Override
                    public void onNext(@NotNull PublishStatusEvent publishStatusEvent) {
                        if (getMView() != null) getMView().onReceivePublishStatus();
                    }
                });
    }

    // Only the first request uses the status view policy 3, later ones use 0
    public final int showStatusViewPolicy() {
        return isFirst ? 3 : 0;
    }

    @Override
    public void loadMore() {
        // The page number is set to the one after the last page that brought data, so the reply
        // takes the append branch; for example, page 1 becomes 2.
        pageNo = loadedPage + 1;
        getVideoAndPicList(userId);
    }

    @Override
    public void refresh() {
        pageNo = PAGE_START;
        loadedPage = PAGE_START;
        getVideoAndPicList(userId);
    }

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {

    }
}
