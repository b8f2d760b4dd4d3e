/*
 * Pairs the album view and presenter. The presenter loads a user's photos, pages them and reloads
 * them. The view shows the first page, appends later pages, shows an empty state or reacts to a
 * publish status.
 */
package com.zalsaro.indin.module.Album;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.PicsBean;

import org.jetbrains.annotations.NotNull;

public interface MyAlbumContract {

    interface View extends IBaseView {

        void showListView(@NotNull PicsBean data);

        void showMoreData(@NotNull PicsBean data);

        void showEmptyView();

        void onReceivePublishStatus();
    }

    interface Presenter extends IBasePresenter {

        void getVideoAndPicList(long userId);

        void loadMore();

        void refresh();
    }
}
