/*
 * Defines the contract between the recommend list screen and its presenter. The presenter pages
 * through people with refresh and loadMore, sends greetings, and sets up calls. The view shows the
 * first page, appends more pages, shows an empty state, handles greeting results and say-hello
 * events, and starts calls.
 */
package com.zalsaro.indin.module.recommend;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.jetbrains.annotations.NotNull;

public interface RecomendContract {

    public interface Presenter extends IBasePresenter {

        void refresh();

        void loadMore();

        /**
         * The position is not used in the request; it only comes back in onGreetSuccess, so the
         * view can update that row.
         */
        void greet(int position, long userId, int sex, int helloStep);

        void getTalkInfo(@NotNull LocalPersonBean.PersonsBean personsBean, int talkType, int isAuto);
    }

    public interface View extends IBaseView {

        void showStatusList(@NotNull LocalPersonBean data);

        void showMoreData(@NotNull LocalPersonBean data);

        void showEmptyView();

        void onGreetSuccess(int position, @NotNull SayHelloBean data);

        /**
         * Comes from a bus event rather than a request, so it carries only the greeted user's id,
         * not a row position.
         */
        void onReceiveSayHelloEvent(long userId);

        void callUser(@NotNull SingleVoiceInfo voiceInfo, @NotNull CallUserInfo callUserInfo);
    }
}
