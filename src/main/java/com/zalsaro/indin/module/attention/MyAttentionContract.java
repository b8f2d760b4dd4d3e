/*
 * Declares the calls between the fans or follow list screen and its presenter. They cover loading
 * a user's list for a page type, refreshing, paging and changing follow state for one person.
 * Answers come back as a first page, a further page, an empty state or one updated row.
 */
package com.zalsaro.indin.module.attention;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;

import org.jetbrains.annotations.NotNull;

public interface MyAttentionContract {

    interface View extends IBaseView {

        void showFansOrFollowList(@NotNull FollowBean data);

        void showMoreData(@NotNull FollowBean data);

        void showEmptyView();

        /**
         * position is sent back from follow or unfollow so that only that row is updated.
         */
        void notifyItem(int position, @NotNull FollowStatusBean data);
    }

    interface Presenter extends IBasePresenter {

        void getFansOrFollow(long userId, int pageType);

        void follow(int position, long userId);

        void unfollow(int position, long userId);

        void refresh();

        void loadMore();
    }
}
