/*
 * Declares the calls between the active-moment screen and its presenter, on top of the payment
 * base contracts. Each presenter request has a matching view callback: getShowData leads to
 * showDataSuccess or showDataError, userLike to likeSuccess and report to reportSuccess.
 * getTalkInfo leads to callUser, which receives the call data and the callee's profile built from
 * the LikeShowBean passed in.
 */
package com.zalsaro.indin.module.active.active_moment;

import com.Soaring.snow.ui.base.IPaymentPresenter;
import com.Soaring.snow.ui.base.IPaymentView;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import org.jetbrains.annotations.NotNull;

public interface ActiveMomentContract {

    public interface Presenter extends IPaymentPresenter {

        void getShowData(int page);

        void userLike(long id, int type);

        void report(long userId, int type);

        void getTalkInfo(@NotNull String targetId, int talkType, int isAuto, @NotNull LikeShowBean bean);
    }

    public interface View extends IPaymentView {

        void showDataSuccess(@NotNull LikeShowVo likeShowVo);

        void showDataError();

        void likeSuccess();

        void reportSuccess();

        void callUser(@NotNull SingleVoiceInfo voiceInfo, @NotNull CallUserInfo callUserInfo);
    }
}
