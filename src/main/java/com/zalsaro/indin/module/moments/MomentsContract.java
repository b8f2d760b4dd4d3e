/*
 * Pairs the moments feed screen with its presenter. The presenter loads the first and following
 * pages and sends greetings. The view shows pages, an empty state, and greeting results keyed by
 * list position or user id.
 */
package com.zalsaro.indin.module.moments;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;

import org.jetbrains.annotations.NotNull;

public interface MomentsContract {

    interface View extends IBaseView {

        void showStatusList(@NotNull MomentsBean data);

        void showMoreData(@NotNull MomentsBean data);

        void showEmptyView();

        void onGreetSuccess(int position, @NotNull SayHelloBean data);

        void onReceiveSayHelloEvent(long userId);
    }

    interface Presenter extends IBasePresenter {

        /**
         * helloStep is passed through as given; the feed screen sends 1.
         */
        void greet(int position, long userId, int sex, int helloStep);

        void loadMore();

        void refresh();
    }
}
