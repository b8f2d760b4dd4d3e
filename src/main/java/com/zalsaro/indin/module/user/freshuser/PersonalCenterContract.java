/*
 * Defines the contract for a user's profile page. The presenter builds on IPaymentPresenter and
 * loads the user's info, reports or blocks the user, greets, follows, queries gifts, checks local
 * messages and sets up calls. The view builds on IPaymentView and receives the user's info,
 * greeting and follow results, the gift list, secret data and call start data.
 */
package com.zalsaro.indin.module.user.freshuser;

import com.Soaring.snow.ui.base.IPaymentPresenter;
import com.Soaring.snow.ui.base.IPaymentView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.datamodel.entity.NewGiftBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.SecretBean;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface PersonalCenterContract {

    public interface Presenter extends IPaymentPresenter {

        void getUserInfo(long userId);

        void report(long userId);

        void pullBlack(long userId);

        void greet(long userId, int sex, int helloStep);

        void follow(long userId);

        /**
         * Declares the checked JSONException, so callers must catch it or declare it themselves.
         */
        void queryMyGiftList(long userId) throws JSONException;

        void checkLocalMessage(long userId);

        /**
         * Unlike the other methods, the target is identified by a String, not a long user id.
         */
        void getTalkInfo(@NotNull String targetId, int talkType, int isAuto);
    }

    public interface View extends IPaymentView {

        void userInfoSuccess(@NotNull UserInfoBean data);

        void onGreetSuccess(@NotNull SayHelloBean data);

        void onFollowSuccess(@NotNull FollowStatusBean data);

        /**
         * The bean may be null, so the view must handle a missing gift list.
         */
        void onRefreshGiftList(@Nullable NewGiftBean bean);

        void refreshSayHeelo(boolean chat);

        void callUser(@NotNull SingleVoiceInfo voiceInfo, @NotNull CallUserInfo callUserInfo);

        /**
         * Receives the SecretBean for the page.
         */
        void upDataSecret(@NotNull SecretBean secretBean);
    }
}
