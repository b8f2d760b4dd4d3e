package com.zalsaro.indin.module.attention;

import kotlin.Metadata;

import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.net.ApiObserver;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\u0002\b\u0007\u0018\0 \u00112\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001\u0011B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\tH\u0016J\u0018\u0010\r\u001a\u00020\u000b2\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\u0007\u001a\u00020\u0006H\u0016J\b\u0010\u000e\u001a\u00020\u000bH\u0016J\b\u0010\u000f\u001a\u00020\u000bH\u0016J\u0018\u0010\u0010\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\tH\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"}, d2 = {"Lcom/zalsaro/indin/module/attention/MyAttentionPresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/attention/MyAttentionContract$View;", "Lcom/zalsaro/indin/module/attention/MyAttentionContract$Presenter;", "()V", "pageNo", "", "pageType", "userId", "", "follow", "", "position", "getFansOrFollow", "loadMore", "refresh", "unfollow", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class MyAttentionPresenter extends com.zalsaro.indin.base.BasePresenter<com.zalsaro.indin.module.attention.MyAttentionContract.View> implements com.zalsaro.indin.module.attention.MyAttentionContract.Presenter {
    public long userId = -1L;
    public int pageType = -1;
    public int pageNo = 1;
    public static final int PAGE_START = 1;
    @org.jetbrains.annotations.NotNull()
    public static final com.zalsaro.indin.module.attention.MyAttentionPresenter.Companion Companion = new Companion();
    
    @java.lang.Override()
    public void getFansOrFollow(long userId, int pageType) {
        this.userId = userId;
        this.pageType = pageType;
        DataManager.Companion.remoteRepository().myContacts(String.valueOf(userId), String.valueOf(pageNo), pageType)
                .subscribe(new ApiObserver<FollowBean>(this) {
            @Override
            public void doOnSuccess(@NotNull FollowBean data, @Nullable String s) {
                Collection<?> persons = data.getPersons();
                if (persons != null && !persons.isEmpty()) {
                    // Later pages are appended, the first page replaces the list
                    if (MyAttentionPresenter.this.pageNo > PAGE_START) {
                        MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                        if (mView != null) {
                            mView.showMoreData(data);
                        }
                    } else {
                        MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                        if (mView != null) {
                            mView.showFansOrFollowList(data);
                        }
                    }
                } else if (MyAttentionPresenter.this.pageNo == PAGE_START) {
                    MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                    if (mView != null) {
                        mView.showEmptyView();
                    }
                }
            }
        });
    }
    
    @java.lang.Override()
    public void follow(int position, long userId) {
        DataManager.Companion.remoteRepository().follow(String.valueOf(userId))
                .subscribe(new ApiObserver<FollowStatusBean>(this) {
            @Override
            public void doOnSuccess(@NotNull FollowStatusBean data, @Nullable String s) {
                MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                if (mView != null) {
                    mView.notifyItem(position, data);
                }
            }
        });
    }
    
    @java.lang.Override()
    public void unfollow(int position, long userId) {
        DataManager.Companion.remoteRepository().unfollow(String.valueOf(userId))
                .subscribe(new ApiObserver<FollowStatusBean>(this) {
            @Override
            public void doOnSuccess(@NotNull FollowStatusBean data, @Nullable String s) {
                MyAttentionContract.View mView = MyAttentionPresenter.this.getMView();
                if (mView != null) {
                    mView.notifyItem(position, data);
                }
            }
        });
    }
    
    @java.lang.Override()
    public void refresh() {
        pageNo = PAGE_START;
        getFansOrFollow(userId, pageType);
    }
    
    @java.lang.Override()
    public void loadMore() {
        pageNo++;
        getFansOrFollow(userId, pageType);
    }
    
    public MyAttentionPresenter() {
        super();
    }
    
    @kotlin.Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"Lcom/zalsaro/indin/module/attention/MyAttentionPresenter$Companion;", "", "()V", "PAGE_START", "", "app_zalsaroRelease"})
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
