/*
 * Pairs a moment's detail screen with its presenter. The presenter fetches the detail, submits a
 * comment and sends zan for a dynamic id, and the view receives each success.
 */
package com.zalsaro.indin.module.moments.detail;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;

import org.jetbrains.annotations.NotNull;

public interface MomentsDetailContract {

    interface View extends IBaseView {

        void onGetDynamicDetailSuccess(@NotNull MomentsDetailBean data);

        void onCommentSuccess(@NotNull String content, long backUserId);

        void onZanSuccess();
    }

    interface Presenter extends IBasePresenter {

        void getDynamicDetail(long dynamicId);

        /**
         * backUserId goes with the comment and comes back in onCommentSuccess together with the
         * content.
         */
        void submitComment(long dynamicId, @NotNull String content, long backUserId);

        void zan(long dynamicId);
    }
}
