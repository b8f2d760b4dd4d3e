/*
 * Pairs a user's own moments list with its presenter. Paging uses a nullable dynamicId and a user
 * id, and zan results are reported by list position.
 */
package com.zalsaro.indin.module.moments.user;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MyMomentsContract {

    interface View extends IBaseView {

        void showStatusList(@NotNull MyStatusBean data);

        void showMoreData(@NotNull MyStatusBean data);

        void showEmptyView();

        void onReceivePublishStatus();

        void onZanSuccess(int positon);
    }

    interface Presenter extends IBasePresenter {

        void getStatusList(@Nullable String dynamicId, long userId);

        void loadMore(@Nullable String dynamicId, long userId);

        void refresh(long userId);

        /**
         * positon is the view's row index, the same kind of value that onZanSuccess takes.
         */
        void zan(long dynamicId, int positon);
    }
}
