/*
 * Declares each endpoint as a Retrofit method returning an RxJava Observable of a typed answer
 * bean; nothing is sent until the Observable is subscribed, and each subscription sends its own
 * request. Several endpoints share an answer type, so a bean such as PerMaxBean, BMartPayBean or
 * DokyBean stands for a family of calls rather than one. The presenters shown here reach these
 * calls through DataManager's remote repository rather than calling this interface directly.
 */
package com.zalsaro.indin.net;

import com.zalsaro.indin.datamodel.AnchorIdUserModel;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BMartPayBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.BuryPointsBean;
import com.zalsaro.indin.datamodel.entity.CoinBean;
import com.zalsaro.indin.datamodel.entity.DokyBean;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.datamodel.entity.ImageBean;
import com.zalsaro.indin.datamodel.entity.InvitationBean;
import com.zalsaro.indin.datamodel.entity.InviteDetailBean;
import com.zalsaro.indin.datamodel.entity.LikeFeedVo;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.datamodel.entity.LiveUser;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean;
import com.zalsaro.indin.datamodel.entity.MobileBean;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.datamodel.entity.MyDataConfigBean;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.datamodel.entity.NewGiftBean;
import com.zalsaro.indin.datamodel.entity.OrderBean;
import com.zalsaro.indin.datamodel.entity.OrderGuiyinBean;
import com.zalsaro.indin.datamodel.entity.OrderStateBean;
import com.zalsaro.indin.datamodel.entity.PayTagConfigBean;
import com.zalsaro.indin.datamodel.entity.PerMaxBean;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.datamodel.entity.ReplyBean;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;
import com.zalsaro.indin.datamodel.entity.RtmTokenBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.ShareBean;
import com.zalsaro.indin.datamodel.entity.StampBean;
import com.zalsaro.indin.datamodel.entity.StrategyBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.datamodel.entity.UpdateInfoBean;
import com.zalsaro.indin.datamodel.entity.UploadHeaderBean;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;
import com.zalsaro.indin.module.vt.VisitorsInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app API (Retrofit). Each JSON call posts the JSON text built by RemoteRepository as the
 * request body (application/json, see HttpClient); the path is the method name. buryPoints goes
 * to the bury-points host, getLiveUserInfo and matchLiveUser to the live host.
 */
public interface ApiService {
    /**
     * Typed as BaseBean, so callers read only the base fields.
     */
    @POST("activate")
    Observable<BaseBean> activate(@Body String json);

    @POST("activePerson")
    Observable<LocalPersonBean> activePerson(@Body String json);

    /**
     * Shares FollowStatusBean with delIdol, so one handler can apply the answer from either.
     */
    @POST("addIdol")
    Observable<FollowStatusBean> addIdol(@Body String json);

    @POST("addReply")
    Observable<ReplyBean> addReply(@Body String json);

    /**
     * Same AgoraStateBean type that VoiceCallPresenter observes for its call-state reports.
     */
    @POST("agoraState")
    Observable<AgoraStateBean> agoraState(@Body String json);

    @POST("albumPublish")
    Observable<BaseBean> albumPublish(@Body String json);

    /**
     * Takes a ready RequestBody instead of a String, so the caller chooses the media type and
     * content itself.
     */
    @POST("buryPoints")
    Observable<BuryPointsBean> buryPoints(@Body RequestBody body);

    @POST("buyVip")
    Observable<OrderBean> buyVip(@Body String json);

    @POST("checkCode")
    Observable<BaseBean> checkCode(@Body String json);

    /**
     * checkInAppOrderStat and checkOrderStat share OrderStateBean, so one handler can read either.
     */
    @POST("checkInAppOrderStat")
    Observable<OrderStateBean> checkInAppOrderStat(@Body String json);

    @POST("checkOrderStat")
    Observable<OrderStateBean> checkOrderStat(@Body String json);

    @POST("dateDetail")
    Observable<InviteDetailBean> dateDetail(@Body String json);

    @POST("dateSameCity")
    Observable<InvitationBean> dateSameCity(@Body String json);

    @POST("delIdol")
    Observable<FollowStatusBean> delIdol(@Body String json);

    @POST("dynamicComment")
    Observable<BaseBean> dynamicComment(@Body String json);

    @POST("dynamicDetail")
    Observable<MomentsDetailBean> dynamicDetail(@Body String json);

    @POST("dynamicMyself")
    Observable<MyStatusBean> dynamicMyself(@Body String json);

    /**
     * Multipart form body built by the caller instead of JSON text; answers with ImageBean.
     */
    @POST("dynamicPOV")
    Observable<ImageBean> dynamicPOV(@Body MultipartBody body);

    @POST("dynamicPublish")
    Observable<BaseBean> dynamicPublish(@Body String json);

    @POST("dynamicZan")
    Observable<BaseBean> dynamicZan(@Body String json);

    @POST("feedback")
    Observable<BaseBean> feedback(@Body String json);

    @POST("fixPWD")
    Observable<BaseBean> fixPWD(@Body String json);

    /**
     * Shares BMartPayBean with getUnifiedOrder and getUnipinOrderFun.
     */
    @POST("getBmartpayOrderFun")
    Observable<BMartPayBean> getBmartpayOrderFun(@Body String json);

    @POST("getCoinList")
    Observable<CoinBean> getCoinList(@Body String json);

    /**
     * Shares PerMaxBean with getPagsmileOrder and getTappayOrderFun.
     */
    @POST("getDlocalOrderFun")
    Observable<PerMaxBean> getDlocalOrderFun(@Body String json);

    /**
     * Shares DokyBean with recharge and rechargeStamp.
     */
    @POST("getDokyOrder")
    Observable<DokyBean> getDokyOrder(@Body String json);

    /**
     * NewGiftBean, also returned by queryMyGiftList; VoiceCallPresenter.getGift reads data.gifts
     * from this type and drops the answer when either is null.
     */
    @POST("getGiftList")
    Observable<NewGiftBean> getGiftList(@Body String json);

    /**
     * GET with userId and action as query parameters instead of a JSON body; Retrofit URL-encodes
     * them and leaves out any that is null.
     */
    @GET("getLiveUserInfo")
    Observable<LiveUser> getLiveUserInfo(@Query("userId") String userId, @Query("action") String action);

    @POST("getMyDataConfig")
    Observable<MyDataConfigBean> getMyDataConfig(@Body String json);

    @POST("getPagsmileOrder")
    Observable<PerMaxBean> getPagsmileOrder(@Body String json);

    @POST("getRongUserInfo")
    Observable<RongUserInfoBean> getRongUserInfo(@Body String json);

    @POST("getRtmToken")
    Observable<RtmTokenBean> getRtmToken(@Body String json);

    @POST("getStampList")
    Observable<StampBean> getStampList(@Body String json);

    @POST("getTappayOrderFun")
    Observable<PerMaxBean> getTappayOrderFun(@Body String json);

    @POST("getUnifiedOrder")
    Observable<BMartPayBean> getUnifiedOrder(@Body String json);

    @POST("getUnipinOrderFun")
    Observable<BMartPayBean> getUnipinOrderFun(@Body String json);

    @POST("getUserId")
    Observable<AnchorIdUserModel> getUserId(@Body String json);

    @POST("gpHis")
    Observable<BaseBean> gpHis(@Body String json);

    @POST("homeDynamic")
    Observable<MomentsBean> homeDynamic(@Body String json);

    @POST("impeach")
    Observable<BaseBean> impeach(@Body String json);

    /**
     * Shares LoginBean with newRegist and thirdCheckOthusert, so all three return the same answer
     * shape.
     */
    @POST("login")
    Observable<LoginBean> login(@Body String json);

    /**
     * Same query form as getLiveUserInfo, with userId only.
     */
    @GET("matchLiveUser")
    Observable<MatchLiveUserBean> matchLiveUser(@Query("userId") String userId);

    @POST("myContacts")
    Observable<FollowBean> myContacts(@Body String json);

    @POST("myMobile")
    Observable<MobileBean> myMobile(@Body String json);

    @POST("myPhotoAndVideo")
    Observable<PicsBean> myPhotoAndVideo(@Body String json);

    @POST("newPassword")
    Observable<BaseBean> newPassword(@Body String json);

    @POST("newRegist")
    Observable<LoginBean> newRegist(@Body String json);

    @POST("orderGuiyin")
    Observable<OrderGuiyinBean> orderGuiyin(@Body String json);

    @POST("payClick")
    Observable<BaseBean> payClick(@Body String json);

    @POST("payTagConfig")
    Observable<PayTagConfigBean> payTagConfig(@Body String json);

    @POST("pullBlack")
    Observable<BaseBean> pullBlack(@Body String json);

    /**
     * Same NewGiftBean type as getGiftList.
     */
    @POST("queryMyGiftList")
    Observable<NewGiftBean> queryMyGiftList(@Body String json);

    @POST("recharge")
    Observable<DokyBean> recharge(@Body String json);

    @POST("rechargeStamp")
    Observable<DokyBean> rechargeStamp(@Body String json);

    /**
     * Typed as BaseBean, which is what GuideVideoPresenter's recordingUser call observes before
     * discarding the answer.
     */
    @POST("recordingUser")
    Observable<BaseBean> recordingUser(@Body String json);

    /**
     * MoneyBean, whose fcoin VoiceCallPresenter hands to the View after a gift is sent.
     */
    @POST("refreshMoney")
    Observable<MoneyBean> refreshMoney(@Body String json);

    @POST("refusedVideoSayhello")
    Observable<BaseBean> refusedVideoSayhello(@Body String json);

    @POST("sayHello")
    Observable<SayHelloBean> sayHello(@Body String json);

    @POST("secretUnlock")
    Observable<BaseBean> secretUnlock(@Body String json);

    @POST("sendGiftToGirl")
    Observable<BaseBean> sendGiftToGirl(@Body String json);

    @POST("sendVipMsg")
    Observable<BaseBean> sendVipMsg(@Body String json);

    @POST("shareContent")
    Observable<ShareBean> shareContent(@Body String json);

    @POST("strategy")
    Observable<StrategyBean> strategy(@Body String json);

    /**
     * TalkBean, whose agora_operation, accounts and channel getTalkInfo reads to decide whether
     * the call goes ahead.
     */
    @POST("talk")
    Observable<TalkBean> talk(@Body String json);

    @POST("thirdCheckOthusert")
    Observable<LoginBean> thirdCheckOthusert(@Body String json);

    @POST("translate")
    Observable<BaseBean> translate(@Body String json);

    @POST("updateUserInfo")
    Observable<UpdateInfoBean> updateUserInfo(@Body String json);

    @POST("uploadAdid")
    Observable<BaseBean> uploadAdid(@Body String json);

    @POST("uploadAppInstanceId")
    Observable<BaseBean> uploadAppInstanceId(@Body String json);

    @POST("uploadGAdid")
    Observable<BaseBean> uploadGAdid(@Body String json);

    @POST("uploadGeo")
    Observable<BaseBean> uploadGeo(@Body String json);

    /**
     * Multipart form body like dynamicPOV; answers with UploadHeaderBean.
     */
    @POST("uploadHeadPortrait")
    Observable<UploadHeaderBean> uploadHeadPortrait(@Body MultipartBody body);

    @POST("uploadReferrer")
    Observable<BaseBean> uploadReferrer(@Body String json);

    @POST("userFeedInfo")
    Observable<LikeFeedVo> userFeedInfo(@Body String json);

    @POST("userShowInfo")
    Observable<LikeShowVo> userShowInfo(@Body String json);

    @POST("userShowLikes")
    Observable<BaseBean> userShowLikes(@Body String json);

    @POST("viewUserInfo")
    Observable<UserInfoBean> viewUserInfo(@Body String json);

    @POST("vipPriceConfig")
    Observable<VipPricesBean> vipPriceConfig(@Body String json);

    /**
     * VisitorsInfo, whose list VisitorPresenter hands to the fragment, with null turned into an
     * empty list.
     */
    @POST("visitorInfoFun")
    Observable<VisitorsInfo> visitorInfoFun(@Body String json);
}
