/*
 * Builds the request payloads for the app's server calls and returns each call as an RxJava
 * Observable. Most methods put their arguments and values read from the UserData singleton (user
 * id, token, location, country) into an org.json JSONObject. They serialize it to a string and
 * pass it to the matching ApiService method taken from the HttpClient singleton. Two upload
 * methods send multipart forms instead, and three calls go to a separate base URL. Every request
 * method ends by composing switchThread, so the network work is subscribed on the IO scheduler and
 * results arrive on the Android main thread. JSON build failures are handled in one of three ways:
 * printed and ignored, rethrown unchanged through sneakyThrow, or declared as a checked
 * JSONException.
 */
package com.zalsaro.indin.datamodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.os.Build;
import android.text.TextUtils;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.AppInfo;
import com.zalsaro.indin.basic.UserData;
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
import com.zalsaro.indin.net.ApiService;
import com.zalsaro.indin.net.HttpClient;
import com.zalsaro.indin.statistics.AdJustUtils;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.utils.DateUtils;
import com.zalsaro.indin.utils.LocationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so the shared instance keeps no state between calls. All inputs come
 * from arguments and from the UserData, App, AppInfo, AgoraUtil, AdJustUtils and LocationUtils
 * helpers, read at the moment a method runs.
 */
public final class RemoteRepository {
    /**
     * Gives callers getInstance. Static fields initialize in source order, so this is set before
     * instance, though neither depends on the other.
     */
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Reading SingleInstance.INSTANCE here starts initialization of the nested SingleInstance
     * class, whose holder field constructs a repository while this class is still initializing.
     * That works because the constructor touches no static state. As a result, instance,
     * Companion.getInstance() and SingleInstance.holder all refer to one object.
     */
    @NotNull
    public static final RemoteRepository instance = SingleInstance.INSTANCE.getHolder();

    /**
     * Forwards to the instance field and holds nothing of its own.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is never read and only gives this overload a distinct signature;
         * null is the value passed in this document. It delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the field that was set during class initialization, so repeated calls never
         * build another repository.
         */
        @NotNull
        public final RemoteRepository getInstance() {
            return RemoteRepository.instance;
        }
    }

    /**
     * The JVM initializes this nested class on first access, which happens while
     * RemoteRepository's static instance field is being set, so holder is created once at that
     * point.
     */
    public static final class SingleInstance {
        /**
         * Used only to reach getHolder; the object itself carries no state.
         */
        @NotNull
        public static final SingleInstance INSTANCE = new SingleInstance();
        /**
         * Built with the marker constructor; this is the object that instance and getInstance hand
         * out.
         */
        @NotNull
        public static final RemoteRepository holder = new RemoteRepository((DefaultConstructorMarker) null);

        /**
         * Plain read of the static holder, with no locking or lazy check, because class
         * initialization already guarantees the value.
         */
        @NotNull
        public final RemoteRepository getHolder() {
            return holder;
        }
    }

    public RemoteRepository() {
    }

    /**
     * Overload used by SingleInstance. The argument is ignored and the no-argument constructor,
     * which is empty, does the work.
     */
    public RemoteRepository(DefaultConstructorMarker marker) {
        this();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // Throwable, checked or not, propagates unchanged. At a call written as throw
        // sneakyThrow(t), T is inferred as RuntimeException, so the enclosing method needs no
        // throws clause. The declared return value is never produced; it only lets the compiler
        // accept the throw statement as the end of the catch block.
        throw (T) thrown;
    }

    /**
     * Sends the given imei with the stored country code. org.json put removes a key whose value is
     * null, so a null country code leaves only imei in the body.
     */
    @NotNull
    public final Observable<BaseBean> activate(@NotNull String imei) {
        JSONObject jsonData = new JSONObject();

        // A JSONException here is printed and swallowed, and the request is still sent with
        // whatever keys were written before the failure. The methods that use this pattern never
        // surface JSON errors to the caller.
        try {
            jsonData.put("imei", imei);
            jsonData.put("country", UserData.Companion.getInstance().getCountryCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ApiService is looked up from HttpClient on every call; this class keeps no reference to
        // it.
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.activate(jsonData.toString()).compose(switchThread());
    }

    /**
     * Requests a people list around the stored coordinates. The page argument is sent under
     * time_mark, not page, and the sex and time filters go out unchanged.
     */
    @NotNull
    public final Observable<LocalPersonBean> activePerson(int page, @Nullable String queryCity, int sex, int time) {
        JSONObject jsonData = new JSONObject();

        try {
            UserData instance = UserData.Companion.getInstance();
            jsonData.put("longitude", instance.getLongitude());
            jsonData.put("latitude", instance.getLatitude());
            String city = instance.getCity();
            // A null stored city is sent as an empty string, so the city key is always present.
            // query_city, on the next line, is dropped from the body when null.
            jsonData.put("city", city == null ? "" : city);
            jsonData.put("query_city", queryCity);
            jsonData.put("time_mark", page);
            jsonData.put("sex", sex);
            jsonData.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.activePerson(jsonData.toString()).compose(switchThread());
    }

    /**
     * Builds a reply to the entry identified by dateId. Unlike the try/catch methods, a
     * JSONException reaches the caller as a declared checked exception. Message, audio url and
     * audio length are each added only when non-empty, so passing null or an empty string for all
     * three sends just date_id plus any gift fields.
     */
    @NotNull
    public final Observable<ReplyBean> addReply(long dateId, @Nullable String message, @Nullable String audioUrl, @Nullable String audioLength, @Nullable Long giftId, @Nullable Integer is_anonymous) throws JSONException {
        JSONObject jsonData = new JSONObject();
        jsonData.put("date_id", dateId);
        if (!TextUtils.isEmpty(message)) {
            jsonData.put("message", message);
        }

        if (!TextUtils.isEmpty(audioUrl)) {
            jsonData.put("audio_url", audioUrl);
        }

        if (!TextUtils.isEmpty(audioLength)) {
            jsonData.put("audio_length", audioLength);
        }

        // The gift fields are skipped only when giftId is exactly 0. For example, giftId 12 with
        // is_anonymous 1 sends both keys, while giftId 0 sends neither. A null giftId passes this
        // test, but put with null removes gift_goodsid, so only is_anonymous is sent, and only if
        // it is non-null.
        if (giftId == null || giftId.longValue() != 0L) {
            jsonData.put("gift_goodsid", giftId);
            jsonData.put("is_anonymous", is_anonymous);
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.addReply(jsonData.toString()).compose(switchThread());
    }

    /**
     * Publishes album photos by url, together with the stored token and user id. A null or empty
     * list sends no userPhotos key.
     */
    @NotNull
    public final Observable<BaseBean> albumPublish(@Nullable ArrayList<ImageBean.VideoPicBean> imgFileList) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("userId", UserData.Companion.getInstance().getUserId());
            if (imgFileList != null && !imgFileList.isEmpty()) {
                // Photo urls joined with "|"
                String imgIds = "";
                int size = imgFileList.size();
                for (int i = 0; i < size; i++) {
                    // The separator is written before every element except the first, so urls a, b
                    // and c build a, then a|b, then a|b|c. An element whose getUrl returns null
                    // adds the text null, by Java string concatenation.
                    if (imgIds.length() > 0) {
                        imgIds = imgIds + "|";
                    }

                    imgIds = imgIds + imgFileList.get(i).getUrl();
                }

                jsonData.put("userPhotos", imgIds);
            }

            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.albumPublish(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            // Any failure in the block is rethrown unchanged, including one raised by the
            // HttpClient or ApiService lookup. The caller sees the original exception instead of a
            // wrapper.
            throw sneakyThrow(t);
        }
    }

    /**
     * Posts phone, code and password to the fixPWD endpoint with op_type 2 and a fixed login_name
     * text; checkCode sends the same op_type value. A null code removes that key from the body.
     */
    @NotNull
    public final Observable<BaseBean> bindPhone(@NotNull String phone, @Nullable String code, @NotNull String pwd) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("op_type", 2);
            jsonData.put("login_name", "从本地去取");
            jsonData.put("phone_no", phone);
            jsonData.put("code", code);
            jsonData.put("password", pwd);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.fixPWD(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Puts the caller's event object under points, together with the stored user id, sex, vip
     * level and a new-user flag, and posts it to a base URL different from the other JSON calls.
     * is_newuser is 1 only when the stored register date text exactly equals today formatted by
     * DateUtils.getCommonDateFormat. A date stored in another format gives 0, and TextUtils.equals
     * also gives 0 when the stored date is null.
     */
    @NotNull
    public final Observable<BuryPointsBean> buryPoints(@NotNull JSONObject points) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("sex", UserData.Companion.getInstance().getSex());
            jsonData.put("is_vip", UserData.Companion.getInstance().getVipLevel());
            // A user registered today counts as new
            jsonData.put("is_newuser",
                    TextUtils.equals(UserData.Companion.getInstance().getRegisterDate(),
                    DateUtils.getCommonDateFormat().format(new Date())) ? 1 : 0);
            // points is nested as a JSON object, not as a string, so its keys appear inside the
            // serialized body.
            jsonData.put("points", points);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService("https://api.appserver.example:8085/");
            HttpClient httpClient = HttpClient.Companion.getInstance();
            // This endpoint takes a request body built by HttpClient.createJsonBody, while the
            // other JSON calls pass the raw string to ApiService.
            return apiService.buryPoints(httpClient.createJsonBody(jsonData.toString())).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Creates a VIP order for a price tag and payment way. isClientPay is fixed at 1 and
     * return_url is a fixed string; rechargeCoin uses the same values.
     */
    @NotNull
    public final Observable<OrderBean> buyVip(long tagId, @Nullable String phone, int wayToPay, long couponId, @Nullable String attributionUserId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("isClientPay", 1);
            jsonData.put("pay_tag_id", tagId);
            jsonData.put("phone_num", phone);
            jsonData.put("way_to_pay", wayToPay);
            // A couponId of -1 means no coupon and leaves user_cashcoupon_id out. Every other
            // value, including 0, is sent.
            if (couponId != -1L) {
                jsonData.put("user_cashcoupon_id", couponId);
            }

            jsonData.put("return_url", "https://payh5.android");
            // A null attribution id drops vestId from the body; getDokyOrder sends the same key.
            jsonData.put("vestId", attributionUserId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.buyVip(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the phone number with op_type 2 to the checkCode endpoint. A JSON failure is printed
     * and the request still goes out.
     */
    @NotNull
    public final Observable<BaseBean> checkCode(@NotNull String phone) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("op_type", 2);
            jsonData.put("phone_no", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.checkCode(jsonData.toString()).compose(switchThread());
    }

    /**
     * Forwards a store purchase: resultCode is always the string 1, and the order id, order JSON
     * and signature are passed through as given. Any of the three that is null is left out of the
     * body.
     */
    @NotNull
    public final Observable<OrderStateBean> checkInAppOrderState(@Nullable String orderNo, @Nullable String orderJson, @Nullable String signature) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("resultCode", "1");
            jsonData.put("orderId", orderNo);
            jsonData.put("orderJson", orderJson);
            jsonData.put("signature", signature);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.checkInAppOrderStat(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the payment type string and the order number as out_trade_no, both unchanged; a null
     * orderNo drops that key.
     */
    @NotNull
    public final Observable<OrderStateBean> checkOrderState(@NotNull String payType, @Nullable String orderNo) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("pay_type", payType);
            jsonData.put("out_trade_no", orderNo);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.checkOrderStat(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends a third-party user id and channel number to the thirdCheckOthusert endpoint. A null
     * othuserid is omitted, leaving only othChannel in the body.
     */
    @NotNull
    public final Observable<LoginBean> checkThird(@Nullable String othuserid, int othChannel) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("othuserid", othuserid);
            jsonData.put("othChannel", othChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.thirdCheckOthusert(jsonData.toString()).compose(switchThread());
    }

    /**
     * Fetches one entry's details with the stored coordinates. marker is sent as a JSON boolean,
     * not as 0 or 1, and JSON errors reach the caller as a checked JSONException.
     */
    @NotNull
    public final Observable<InviteDetailBean> dateDetail(long dateId, boolean marker) throws JSONException {
        JSONObject jsonData = new JSONObject();
        jsonData.put("latitude", UserData.Companion.getInstance().getLatitude());
        jsonData.put("longitude", UserData.Companion.getInstance().getLongitude());
        jsonData.put("date_id", dateId);
        jsonData.put("marker", marker);
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.dateDetail(jsonData.toString()).compose(switchThread());
    }

    /**
     * Lists entries for a city filter, with paging, sex, time, money and type filters plus the
     * stored province, city, district and coordinates. Stored location values that are null are
     * dropped from the body, not sent as JSON null.
     */
    @NotNull
    public final Observable<InvitationBean> dateSameCity(int page, @NotNull String queryCity, int sex, int time, int money, int dateTypeId) {
        JSONObject jsonData = new JSONObject();

        try {
            UserData instance = UserData.Companion.getInstance();
            jsonData.put("page", page);
            jsonData.put("query_city", queryCity);
            jsonData.put("province", instance.getProvince());
            jsonData.put("city", instance.getCity());
            jsonData.put("district", instance.getDistrict());
            jsonData.put("longitude", instance.getLongitude());
            jsonData.put("latitude", instance.getLatitude());
            jsonData.put("sex", sex);
            jsonData.put("time", time);
            jsonData.put("money", money);
            jsonData.put("date_type_id", dateTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.dateSameCity(jsonData.toString()).compose(switchThread());
    }

    /**
     * Adds a comment to a moment, passing backUserId unchanged as back_user_id.
     */
    @NotNull
    public final Observable<BaseBean> dynamicComment(long dynamicId, @NotNull String content, @NotNull String backUserId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("dynamic_id", dynamicId);
            jsonData.put("content", content);
            jsonData.put("back_user_id", backUserId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.dynamicComment(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fetches a moment with is_detail true and the stored coordinates. The second put of
     * dynamic_id writes the same value again, so the body has one dynamic_id key.
     */
    @NotNull
    public final Observable<MomentsDetailBean> dynamicDetail(long dynamicId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("dynamic_id", dynamicId);
            jsonData.put("is_detail", true);
            jsonData.put("dynamic_id", dynamicId);
            jsonData.put("longitude", UserData.Companion.getInstance().getLongitude());
            jsonData.put("latitude", UserData.Companion.getInstance().getLatitude());
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.dynamicDetail(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Loads moments for personId, sending dynamicId exactly as supplied with the stored
     * coordinates, province and city. A null dynamicId leaves that key out.
     */
    @NotNull
    public final Observable<MyStatusBean> dynamicMyself(@Nullable String dynamicId, @NotNull String personId) {
        try {
            UserData instance = UserData.Companion.getInstance();
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", personId);
            jsonData.put("dynamic_id", dynamicId);
            jsonData.put("longitude", instance.getLongitude());
            jsonData.put("latitude", instance.getLatitude());
            jsonData.put("province", instance.getProvince());
            jsonData.put("city", instance.getCity());
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.dynamicMyself(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Uploads a media file as a multipart form: the myFile part, the stored user id and token, the
     * type, the optional processing hints, then fixed client identification fields. Each hint is
     * added only when non-null, so passing all nulls sends just the file, ids, type and fixed
     * fields.
     */
    @NotNull
    public final Observable<ImageBean> dynamicPOV(@NotNull File file, int type, @Nullable Double rotate, @Nullable String cutposition, @Nullable Integer quality, @Nullable Double imageWidth, @Nullable Double imageHeight) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String mediaType;
        switch (type) {
            case 0:
            case 3:
            case 4:
                mediaType = "image/*";
                break;
            case 1:
            case 2:
                mediaType = "video/*";
                break;
            // Any other type gets an empty string, which MediaType.parse cannot parse, so the file
            // part carries no content type. The type field itself is still sent as given.
            default:
                mediaType = "";
        }

        RequestBody fileBody = RequestBody.Companion.create(MediaType.Companion.parse(mediaType), file);
        builder.addFormDataPart("myFile", file.getName(), fileBody);
        builder.addFormDataPart("user_id", String.valueOf(UserData.Companion.getInstance().getUserId()));
        builder.addFormDataPart("token", String.valueOf(UserData.Companion.getInstance().getToken()));
        builder.addFormDataPart("type", String.valueOf(type));
        // rotate, imageWidth and imageHeight are Doubles, so String.valueOf writes them in Java
        // decimal form, for example 90.0 rather than 90.
        if (rotate != null) {
            builder.addFormDataPart("rotate", String.valueOf(rotate));
        }

        if (cutposition != null) {
            builder.addFormDataPart("cutposition", cutposition);
        }

        // The quality argument is sent under the name outputQuality, not quality.
        if (quality != null) {
            builder.addFormDataPart("outputQuality", String.valueOf(quality));
        }

        if (imageWidth != null) {
            builder.addFormDataPart("img_width", String.valueOf(imageWidth));
        }

        if (imageHeight != null) {
            builder.addFormDataPart("img_height", String.valueOf(imageHeight));
        }

        // The fixed fields from ver through funver match those in uploadHeadPortrait. Changing one
        // list without the other makes the two uploads identify the client differently.
        builder.addFormDataPart("ver", "3.3");
        builder.addFormDataPart("plat", "android");
        builder.addFormDataPart("appid", "1");
        String channel = AppInfo.getChannel();
        builder.addFormDataPart("fromchannel", channel);
        builder.addFormDataPart("appver", "6110");
        builder.addFormDataPart("funver", "451");
        MultipartBody body = builder.build();
        return HttpClient.Companion.getInstance().getApiService().dynamicPOV(body).compose(switchThread());
    }

    /**
     * Publishes a moment with text, type, file name, sync flag, topics and image sizes, plus the
     * stored province, city, district and coordinates. A null fileName, imgWidth or imgHeight
     * drops that key.
     */
    @NotNull
    public final Observable<BaseBean> dynamicPublish(@NotNull String content, int type, @Nullable String fileName, int sync, @NotNull ArrayList<String> topicList, @Nullable Double imgWidth, @Nullable Double imgHeight, @Nullable ArrayList<ImageBean.VideoPicBean> imgFileList) {
        try {
            JSONObject jsonData = new JSONObject();
            UserData instance = UserData.Companion.getInstance();
            jsonData.put("province", instance.getProvince());
            jsonData.put("city", instance.getCity());
            jsonData.put("district", instance.getDistrict());
            jsonData.put("longitude", instance.getLongitude());
            jsonData.put("latitude", instance.getLatitude());
            jsonData.put("content", content);
            jsonData.put("type", type);
            jsonData.put("file_name", fileName);
            jsonData.put("sync", sync);
            // Topics are copied in order into a JSON array, so an empty list still sends
            // topic_content as an empty array.
            JSONArray topicArray = new JSONArray();
            int topicCount = topicList.size();
            for (int i = 0; i < topicCount; i++) {
                topicArray.put(topicList.get(i));
            }

            jsonData.put("topic_content", topicArray);
            jsonData.put("img_width", imgWidth);
            jsonData.put("img_height", imgHeight);
            // For several images, each entry becomes an object with file_name, img_width and
            // img_height, in list order. A null or empty list leaves img_file_list out of the
            // body.
            if (imgFileList != null && !imgFileList.isEmpty()) {
                JSONArray imgFileArray = new JSONArray();
                int imgCount = imgFileList.size();
                for (int i = 0; i < imgCount; i++) {
                    JSONObject imgObject = new JSONObject();
                    imgObject.put("file_name", imgFileList.get(i).getFile_name());
                    imgObject.put("img_width", imgFileList.get(i).getWidth());
                    imgObject.put("img_height", imgFileList.get(i).getHeight());
                    imgFileArray.put(imgObject);
                }

                jsonData.put("img_file_list", imgFileArray);
            }

            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.dynamicPublish(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends a moment id and a caller-chosen type code to the dynamicZan endpoint; this method does
     * not check the type value.
     */
    @NotNull
    public final Observable<BaseBean> dynamicZan(long dynamicId, int type) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("dynamic_id", dynamicId);
            jsonData.put("type", type);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.dynamicZan(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Posts the feedback text alone; no user fields are added here.
     */
    @NotNull
    public final Observable<BaseBean> feedback(@NotNull String content) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("content", content);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.feedback(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends person_id to the addIdol endpoint; unfollow sends the same single-key body to delIdol.
     */
    @NotNull
    public final Observable<FollowStatusBean> follow(@NotNull String personId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", personId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.addIdol(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Creates an order for a product tag, order type and payment way with the stored token and
     * user id. getBmartpayOrder, getDlocalOrder, getTapOrder, getUnipinOrder and getPagsmileOrder
     * build this same body and differ only in the fixed payment type number, its key and the
     * endpoint. getUnifiedOrder takes that number as an argument.
     */
    @NotNull
    public final Observable<BMartPayBean> getBmartpayOrder(long productId, int orderType, int payWay) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("payTagId", productId);
            jsonData.put("orderType", orderType);
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("payWay", payWay);
            // The fixed 24 marks this call. getDlocalOrder sends 23, getUnipinOrder 25 and
            // getTapOrder 26, all under pay_type.
            jsonData.put("pay_type", 24);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getBmartpayOrderFun(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends a location string to the strategy endpoint; JSON errors are declared, not caught.
     */
    @NotNull
    public final Observable<StrategyBean> getCheckStrategy(@NotNull String location) throws JSONException {
        JSONObject jsonData = new JSONObject();
        jsonData.put("location", location);
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.strategy(jsonData.toString()).compose(switchThread());
    }

    /**
     * Lists coin packages for the stored country code. Unlike getStampList this method has no
     * fallback value, so a null country leaves the key out.
     */
    @NotNull
    public final Observable<CoinBean> getCoinList() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("country", UserData.Companion.getInstance().getCountryCode());
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getCoinList(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same body as getBmartpayOrder, with pay_type 23, answered as a PerMaxBean.
     */
    @NotNull
    public final Observable<PerMaxBean> getDlocalOrder(long productId, int orderType, int payWay) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("payTagId", productId);
            jsonData.put("orderType", orderType);
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("payWay", payWay);
            jsonData.put("pay_type", 23);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getDlocalOrderFun(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends payType as a long argument under the camel-case key, adds isSubscribe, and carries the
     * attribution id as vestId, which is omitted when null. No token or user id is added to this
     * body, unlike the other order calls.
     */
    @NotNull
    public final Observable<DokyBean> getDokyOrder(long productId, long payType, int isSubscribe, @Nullable String attributionUserId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("payTagId", productId);
            jsonData.put("payType", payType);
            jsonData.put("isSubscribe", isSubscribe);
            jsonData.put("vestId", attributionUserId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getDokyOrder(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The request carries only ver 6110, the same number that queryMyGiftList sends and that the
     * multipart uploads send as appver.
     */
    @NotNull
    public final Observable<NewGiftBean> getGiftList() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("ver", 6110);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getGiftList(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes the user id and the literal action find directly to the ApiService method instead of
     * a JSON body. It targets the separate base URL it shares with matchLiveUser.
     */
    @NotNull
    public final Observable<LiveUser> getLiveUserInfo(@NotNull String userId) {
        HttpClient httpClient = HttpClient.Companion.getInstance();
        return httpClient.getApiService("https://api.appserver.example:8086").getLiveUserInfo(userId, "find")
                .compose(switchThread());
    }

    /**
     * Sends an object with no keys when neither condition below holds.
     */
    @NotNull
    public final Observable<MyDataConfigBean> getMineDataConfig(int type, int isOperatePck) {
        JSONObject jsonData = new JSONObject();

        try {
            // because_who_user_id and type are added together, and only when App holds a non-empty
            // id and type is not -1. For example, type 3 with an empty id sends neither key, and
            // type -1 with a non-empty id also sends neither.
            if (!TextUtils.isEmpty(App.Companion.getBecauseWhoUserId()) && type != -1) {
                jsonData.put("because_who_user_id", App.Companion.getBecauseWhoUserId());
                jsonData.put("type", type);
            }

            // isopter is only ever sent as 1. Any other isOperatePck value leaves the key out
            // instead of sending 0.
            if (isOperatePck == 1) {
                jsonData.put("isopter", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.getMyDataConfig(jsonData.toString()).compose(switchThread());
    }

    /**
     * Same fields as getBmartpayOrder, but the fixed payment type 27 goes under the key payType
     * instead of pay_type.
     */
    @NotNull
    public final Observable<PerMaxBean> getPagsmileOrder(long productId, int orderType, int payWay) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("payTagId", productId);
            jsonData.put("orderType", orderType);
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("payWay", payWay);
            jsonData.put("payType", 27);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getPagsmileOrder(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * TextUtils.equals compares exactly and case-sensitively, so only that one id is replaced.
     * Every other id is sent as person_id unchanged, and a null id removes the key.
     */
    @NotNull
    public final Observable<RongUserInfoBean> getRongUserInfo(@NotNull String rongUserId) {
        JSONObject jsonData = new JSONObject();

        try {
            // The customer-service account maps to a fixed person id
            String userId = TextUtils.equals(rongUserId, "KEFU149881665023342") ? "6666" : rongUserId;
            jsonData.put("person_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.getRongUserInfo(jsonData.toString()).compose(switchThread());
    }

    /**
     * Requests a token for the account returned by AgoraUtil.getTalkAccount, together with the
     * stored token and user id.
     */
    @NotNull
    public final Observable<RtmTokenBean> getRtmToken() {
        try {
            JSONObject jsonData = new JSONObject();
            // The token and user id pass through String.valueOf, so they are sent as JSON strings
            // whatever type UserData stores them in. shareContent and recordingUser put the same
            // values as stored.
            jsonData.put("token", String.valueOf(UserData.Companion.getInstance().getToken()));
            jsonData.put("agora_id", AgoraUtil.getTalkAccount());
            jsonData.put("user_id", String.valueOf(UserData.Companion.getInstance().getUserId()));
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getRtmToken(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Lists stamp packages for the stored country code.
     */
    @NotNull
    public final Observable<StampBean> getStampList() {
        try {
            JSONObject jsonData = new JSONObject();
            String country = UserData.Companion.getInstance().getCountryCode();
            // A null or empty country code falls back to IND, the same default thirdLogin uses.
            // For example, an empty stored value sends country IND.
            jsonData.put("country", TextUtils.isEmpty(country) ? "IND" : country);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getStampList(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the target id, talk type and auto flag to the talk endpoint and returns a TalkBean.
     */
    @NotNull
    public final Observable<TalkBean> getTalkInfo(long targetUserId, int talkType, int isAuto) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", targetUserId);
            jsonData.put("talk_type", talkType);
            jsonData.put("is_auto", isAuto);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.talk(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same body as getBmartpayOrder, with pay_type 26, answered as a PerMaxBean.
     */
    @NotNull
    public final Observable<PerMaxBean> getTapOrder(long productId, int orderType, int payWay) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("payTagId", productId);
            jsonData.put("orderType", orderType);
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("payWay", payWay);
            jsonData.put("pay_type", 26);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getTappayOrderFun(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The caller chooses pay_type here. For example, passing 24 produces the same body
     * getBmartpayOrder sends, though to the getUnifiedOrder endpoint.
     */
    @NotNull
    public final Observable<BMartPayBean> getUnifiedOrder(long productId, int orderType, int payWay, int payType) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("payTagId", productId);
            jsonData.put("orderType", orderType);
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("payWay", payWay);
            jsonData.put("pay_type", payType);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getUnifiedOrder(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same body as getBmartpayOrder, with pay_type 25, sent to the getUnipinOrderFun endpoint.
     */
    @NotNull
    public final Observable<BMartPayBean> getUnipinOrder(long productId, int orderType, int payWay) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("payTagId", productId);
            jsonData.put("orderType", orderType);
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("payWay", payWay);
            jsonData.put("pay_type", 25);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.getUnipinOrderFun(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Looks up an AnchorIdUserModel for a person id. A JSON failure is printed, and the request is
     * still sent.
     */
    @NotNull
    public final Observable<AnchorIdUserModel> getUserId(@NotNull String personId) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("person_id", personId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.getUserId(jsonData.toString()).compose(switchThread());
    }

    /**
     * Forwards the order info string under orderInfo without parsing or checking it.
     */
    @NotNull
    public final Observable<BaseBean> gpHis(@NotNull String orderInfo) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("orderInfo", orderInfo);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.gpHis(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Loads one page of moments of the given size around the stored coordinates and region names.
     */
    @NotNull
    public final Observable<MomentsBean> homeDynamic(int page, int size) {
        JSONObject jsonData = new JSONObject();

        try {
            UserData instance = UserData.Companion.getInstance();
            jsonData.put("page", page);
            jsonData.put("size", size);
            jsonData.put("longitude", instance.getLongitude());
            jsonData.put("latitude", instance.getLatitude());
            jsonData.put("province", instance.getProvince());
            jsonData.put("city", instance.getCity());
            jsonData.put("district", instance.getDistrict());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.homeDynamic(jsonData.toString()).compose(switchThread());
    }

    /**
     * Logs in by password, with the phone as login_name, the device imei from App.getPhoneInfo,
     * the device model, the stored location and the current time in epoch milliseconds. A JSON
     * failure is printed and the login is still sent with the keys written so far.
     */
    @NotNull
    public final Observable<LoginBean> login(@NotNull String phone, @NotNull String pwd) {
        JSONObject jsonData = new JSONObject();

        try {
            UserData instance = UserData.Companion.getInstance();
            jsonData.put("login_name", phone);
            jsonData.put("password", pwd);
            jsonData.put("phone_type", "android");
            jsonData.put("imei", App.Companion.getPhoneInfo().imei);
            jsonData.put("model", Build.MODEL);
            jsonData.put("latitude", instance.getLatitude());
            jsonData.put("longitude", instance.getLongitude());
            jsonData.put("province", instance.getProvince());
            jsonData.put("city", instance.getCity());
            jsonData.put("district", instance.getDistrict());
            jsonData.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.login(jsonData.toString()).compose(switchThread());
    }

    /**
     * Passes the stored user id as a string argument, not JSON, to the base URL it shares with
     * getLiveUserInfo.
     */
    @NotNull
    public final Observable<MatchLiveUserBean> matchLiveUser() {
        HttpClient httpClient = HttpClient.Companion.getInstance();
        return httpClient.getApiService("https://api.appserver.example:8086")
                .matchLiveUser(String.valueOf(UserData.Companion.getInstance().getUserId())).compose(switchThread());
    }

    /**
     * page is a String here and is sent as a JSON string, while other paging calls send an int.
     * follow_status is passed unchanged.
     */
    @NotNull
    public final Observable<FollowBean> myContacts(@NotNull String personId, @NotNull String page, int followStatus) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", personId);
            jsonData.put("page", page);
            jsonData.put("follow_status", followStatus);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.myContacts(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends an empty JSON object, so the body carries no fields; refreshMoney does the same for
     * its endpoint.
     */
    @NotNull
    public final Observable<MobileBean> myMobile() {
        JSONObject jsonData = new JSONObject();
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.myMobile(jsonData.toString()).compose(switchThread());
    }

    /**
     * Sends the person id and picture page number, both as JSON numbers.
     */
    @NotNull
    public final Observable<PicsBean> myPhotoAndVideo(long personId, int picPage) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", personId);
            jsonData.put("pic_page", picPage);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.myPhotoAndVideo(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The old password goes under password and the new one under new_password, both as plain
     * strings.
     */
    @NotNull
    public final Observable<BaseBean> newPassword(@NotNull String oldPwd, @NotNull String newPwd) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("password", oldPwd);
            jsonData.put("new_password", newPwd);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.newPassword(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends an order number with the ids held by AdJustUtils. gAdid is read from a static field
     * when this method runs, so a value set later is not included, and a null value leaves its key
     * out.
     */
    @NotNull
    public final Observable<OrderGuiyinBean> orderGuiyin(@Nullable String orderNo) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("orderNo", orderNo);
            jsonData.put("adid", AdJustUtils.adjustAdid());
            jsonData.put("gAdid", AdJustUtils.gAdid);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.orderGuiyin(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the channel and its status strings unchanged.
     */
    @NotNull
    public final Observable<BaseBean> payClick(@NotNull String channel, @NotNull String channelStatus) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("channel", channel);
            jsonData.put("channelStatus", channelStatus);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.payClick(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * is_before_vip is sent as a JSON boolean, and JSON errors are declared to the caller.
     */
    @NotNull
    public final Observable<PayTagConfigBean> payTagConfig(boolean isBeforeVip) throws JSONException {
        JSONObject jsonData = new JSONObject();
        jsonData.put("is_before_vip", isBeforeVip);
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.payTagConfig(jsonData.toString()).compose(switchThread());
    }

    /**
     * type is fixed at 0 here, while reportPerson sends a caller-chosen type to the impeach
     * endpoint.
     */
    @NotNull
    public final Observable<BaseBean> pullBlack(long personId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", personId);
            jsonData.put("type", 0);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.pullBlack(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the receiver id with the same ver 6110 that getGiftList uses; JSON errors are
     * declared.
     */
    @NotNull
    public final Observable<NewGiftBean> queryMyGiftList(long receiveUserId) throws JSONException {
        JSONObject jsonData = new JSONObject();
        jsonData.put("receiveUserId", receiveUserId);
        jsonData.put("ver", 6110);
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.queryMyGiftList(jsonData.toString()).compose(switchThread());
    }

    /**
     * Same shape as buyVip, with isClientPay 1 and the fixed return_url, but without phone, coupon
     * or vestId.
     */
    @NotNull
    public final Observable<DokyBean> rechargeCoin(long tagId, int wayToPay) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("isClientPay", 1);
            jsonData.put("pay_tag_id", tagId);
            jsonData.put("way_to_pay", wayToPay);
            jsonData.put("return_url", "https://payh5.android");
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.recharge(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * tagId is sent as stamp_id. Unlike rechargeCoin there is no isClientPay key, and JSON errors
     * are declared instead of rethrown.
     */
    @NotNull
    public final Observable<DokyBean> rechargeStamp(long tagId, int wayToPay) throws JSONException {
        JSONObject jsonData = new JSONObject();
        jsonData.put("stamp_id", tagId);
        jsonData.put("way_to_pay", wayToPay);
        jsonData.put("return_url", "https://payh5.android");
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.rechargeStamp(jsonData.toString()).compose(switchThread());
    }

    /**
     * The caller's string goes under the key isAgre, with the stored token and user id.
     */
    @NotNull
    public final Observable<BaseBean> recordingUser(@NotNull String isAgree) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("isAgre", isAgree);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.recordingUser(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The body is an empty JSON object; the response type MoneyBean is all this call adds.
     */
    @NotNull
    public final Observable<MoneyBean> refreshMoney() {
        JSONObject jsonData = new JSONObject();
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.refreshMoney(jsonData.toString()).compose(switchThread());
    }

    /**
     * Sends the given id under rbtuser_id and nothing else.
     */
    @NotNull
    public final Observable<BaseBean> refusedVideoSayhello(@NotNull String rbtUserId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("rbtuser_id", rbtUserId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.refusedVideoSayhello(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the person id and a caller-chosen type to the impeach endpoint.
     */
    @NotNull
    public final Observable<BaseBean> reportPerson(long userId, int type) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", userId);
            jsonData.put("type", type);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.impeach(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Uses the same sayHello endpoint as sayHello, distinguished by op_type 2 instead of 1. A null
     * userId, optionId or strategyType each drops its key.
     */
    @NotNull
    public final Observable<SayHelloBean> reportQA(@Nullable String userId, @Nullable Long optionId, @Nullable Integer strategyType) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("hello_userid", userId);
            jsonData.put("a_id", optionId);
            jsonData.put("op_type", 2);
            jsonData.put("strategy_type", strategyType);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.sayHello(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The sender's own sex comes from UserData, while the target's sex is the caller's string;
     * op_type is fixed at 1.
     */
    @NotNull
    public final Observable<SayHelloBean> sayHello(@NotNull String userId, @NotNull String sex, int helloStep) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("sex", UserData.Companion.getInstance().getSex());
            jsonData.put("hello_userid", userId);
            jsonData.put("hello_usersex", sex);
            jsonData.put("hello_step", helloStep);
            jsonData.put("op_type", 1);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.sayHello(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the secret id with the stored token and user id.
     */
    @NotNull
    public final Observable<BaseBean> secretUnlock(long secretId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("secretid", secretId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.secretUnlock(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The sender is always the stored user id, and the receiver and gift ids are sent as strings.
     */
    @NotNull
    public final Observable<BaseBean> sendGiftToGril(@NotNull String receiveUid, @NotNull String giftId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("sendUserId", UserData.Companion.getInstance().getUserId());
            jsonData.put("receiveUserId", receiveUid);
            jsonData.put("giftId", giftId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.sendGiftToGirl(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The body holds only the stored token and user id.
     */
    @NotNull
    public final Observable<ShareBean> shareContent() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.shareContent(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * op_type and agora_timestamp are always sent. The other three fields depend on op_type 2 and
     * on the state value, as the checks below show.
     */
    @NotNull
    public final Observable<AgoraStateBean> submitAgoraState(int opType, int agoraState, long agoraTimestamp, int agoraDuration, int isAuto) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("op_type", opType);
            // agora_state is sent only for op_type 2. For example, op_type 1 sends just op_type
            // and agora_timestamp, whatever state is passed.
            if (opType == 2) {
                jsonData.put("agora_state", agoraState);
            }

            jsonData.put("agora_timestamp", agoraTimestamp);
            // The duration is added only for op_type 2 with state 4; op_type 2 with state 4
            // therefore sends all five keys.
            if (opType == 2 && agoraState == 4) {
                jsonData.put("agora_duration", agoraDuration);
            }

            // is_auto is added for op_type 2 with state 1 or 4. With state 1 the body has op_type,
            // agora_state, agora_timestamp and is_auto; with state 3 it has only the first three
            // of these.
            if (opType == 2 && (agoraState == 1 || agoraState == 4)) {
                jsonData.put("is_auto", isAuto);
            }

            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.agoraState(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Subscribes on the IO scheduler and delivers results on the main thread.
    @NotNull
    public final <T> ObservableTransformer<T, T> switchThread() {
        // The type parameter lets each call infer T, so one method serves every response type.
        // Because every request method already applies it, a caller's own observeOn placed later
        // changes where results arrive, while an extra subscribeOn has no effect: in RxJava the
        // subscribeOn nearest the source wins.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers or logs in with third-party account data plus device, attribution and location
     * details. Unlike the other JSON calls, the body passes through a backslash filter before it
     * is sent.
     */
    @NotNull
    public final Observable<LoginBean> thirdLogin(@Nullable String othuserid, @Nullable String name, @Nullable String email, @Nullable String photoUrl, int sex, @NotNull String age, int register_type) {
        JSONObject jsonData = new JSONObject();

        try {
            UserData instance = UserData.Companion.getInstance();
            // othuserid, email and headIMG are written only when othuserid is non-null. With a
            // null id, email and photoUrl are dropped even if given.
            if (othuserid != null) {
                jsonData.put("othuserid", othuserid);
                jsonData.put("email", email);
                jsonData.put("headIMG", photoUrl);
            }

            jsonData.put("register_type", register_type);
            jsonData.put("phone_type", "android");
            jsonData.put("imei", App.Companion.getPhoneInfo().imei);
            jsonData.put("adid", AdJustUtils.adjustAdid());
            jsonData.put("gAdid", AdJustUtils.gAdid);
            jsonData.put("time", System.currentTimeMillis());
            jsonData.put("longitude", instance.getLongitude());
            jsonData.put("latitude", instance.getLatitude());
            jsonData.put("province", instance.getProvince());
            String country = UserData.Companion.getInstance().getCountryCode();
            // A null or empty stored country code becomes IND; for example, an empty value sends
            // country IND.
            jsonData.put("country", TextUtils.isEmpty(country) ? "IND" : country);
            jsonData.put("city", instance.getCity());
            jsonData.put("district", instance.getDistrict());
            jsonData.put("channel", AppInfo.getChannel());
            // This second put of time replaces the value written above with a reading taken a
            // moment later.
            jsonData.put("time", System.currentTimeMillis());
            jsonData.put("user_name", name);
            jsonData.put("sex", sex);
            jsonData.put("birthday", age);
            // The language value comes from LocationUtils, using the application context held by
            // App.
            jsonData.put("language", LocationUtils.language(App.Companion.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Android's JSONObject writes forward slashes as \/, so after the replace a url such as
        // headIMG appears with plain slashes.
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        // Backslashes are stripped from the JSON before sending
        return apiService.newRegist(jsonData.toString().replace("\\", "")).compose(switchThread());
    }

    /**
     * Sends source and target language codes with the text, as given by the caller.
     */
    @NotNull
    public final Observable<BaseBean> translate(@NotNull String aSourceLanguage, @NotNull String aTargetLanguage, @NotNull String aText) {
        JSONObject jsonData = new JSONObject();

        try {
            UserData.Companion.getInstance();
            jsonData.put("sourceLanguage", aSourceLanguage);
            jsonData.put("targetLanguage", aTargetLanguage);
            jsonData.put("sourceText", aText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.translate(jsonData.toString()).compose(switchThread());
    }

    /**
     * Sends person_id to the delIdol endpoint, mirroring follow.
     */
    @NotNull
    public final Observable<FollowStatusBean> unfollow(@NotNull String personId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", personId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.delIdol(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the whole profile at once. userName and sex are always present, and each nullable
     * field that is null is left out of the body instead of being sent as JSON null.
     */
    @NotNull
    public final Observable<UpdateInfoBean> updateUserInfo(@NotNull String userName, int sex, @Nullable String birthday, @Nullable String signature, @Nullable Integer emotionalState, @Nullable Integer temperament, @Nullable Integer height, @Nullable Integer weight, @Nullable String job, @Nullable String province, @Nullable String city, @Nullable String hobby, @Nullable String dateAddress) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("user_name", userName);
            jsonData.put("sex", sex);
            jsonData.put("birthday", birthday);
            jsonData.put("signature", signature);
            jsonData.put("emotional_state", emotionalState);
            jsonData.put("temperament", temperament);
            jsonData.put("height", height);
            jsonData.put("weight", weight);
            jsonData.put("job", job);
            jsonData.put("province", province);
            jsonData.put("city", city);
            jsonData.put("hobby", hobby);
            jsonData.put("date_address", dateAddress);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.updateUserInfo(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends one caller-supplied string under a single key. uploadAppInstanceId, uploadGAdid and
     * uploadReferrer follow the same pattern with their own keys.
     */
    @NotNull
    public final Observable<BaseBean> uploadAdid(@NotNull String adid) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("adid", adid);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.uploadAdid(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the instance id under appInstanceId and rethrows any failure unchanged.
     */
    @NotNull
    public final Observable<BaseBean> uploadAppInstanceId(@NotNull String appInstanceId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("appInstanceId", appInstanceId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.uploadAppInstanceId(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the given value under gAdid, with no user fields added.
     */
    @NotNull
    public final Observable<BaseBean> uploadGAdid(@NotNull String gAdid) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("gAdid", gAdid);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.uploadGAdid(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Coordinates arrive as strings and are sent as JSON strings, exactly as given. A null
     * province, city or district drops that key.
     */
    @NotNull
    public final Observable<BaseBean> uploadGeo(@NotNull String latitude, @NotNull String longitude, @Nullable String province, @Nullable String city, @Nullable String district) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("latitude", latitude);
            jsonData.put("longitude", longitude);
            jsonData.put("province", province);
            jsonData.put("city", city);
            jsonData.put("district", district);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.uploadGeo(jsonData.toString()).compose(switchThread());
    }

    @NotNull
    public final Observable<UploadHeaderBean> uploadHeadPortrait(@NotNull File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.Companion.create(MediaType.Companion.parse("image/*"), file);
        builder.addFormDataPart("myFile", file.getName(), fileBody);
        builder.addFormDataPart("user_id", String.valueOf(UserData.Companion.getInstance().getUserId()));
        builder.addFormDataPart("token", String.valueOf(UserData.Companion.getInstance().getToken()));
        // outputQuality is fixed at 1 here, while dynamicPOV sends it only when the caller
        // supplies a quality.
        builder.addFormDataPart("outputQuality", String.valueOf(1));
        builder.addFormDataPart("ver", "3.3");
        builder.addFormDataPart("plat", "android");
        builder.addFormDataPart("appid", "1");
        String channel = AppInfo.getChannel();
        builder.addFormDataPart("fromchannel", channel);
        builder.addFormDataPart("appver", "6110");
        builder.addFormDataPart("funver", "451");
        MultipartBody body = builder.build();
        return HttpClient.Companion.getInstance().getApiService().uploadHeadPortrait(body)
                .compose(switchThread());
    }

    /**
     * Sends the referrer string under referrer and nothing else.
     */
    @NotNull
    public final Observable<BaseBean> uploadReferrer(@NotNull String referrer) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("referrer", referrer);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.uploadReferrer(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Pages a person's feed. A null personId drops person_id, leaving only the stored token, user
     * id and page. JSON errors are declared.
     */
    @NotNull
    public final Observable<LikeFeedVo> userFeedInfo(int page, @Nullable Long personId) throws JSONException {
        JSONObject jsonData = new JSONObject();
        jsonData.put("token", UserData.Companion.getInstance().getToken());
        jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
        jsonData.put("person_id", personId);
        jsonData.put("page", page);
        ApiService apiService = HttpClient.Companion.getInstance().getApiService();
        return apiService.userFeedInfo(jsonData.toString()).compose(switchThread());
    }

    /**
     * Same body as userFeedInfo, but JSON errors are rethrown through sneakyThrow instead of being
     * declared.
     */
    @NotNull
    public final Observable<LikeShowVo> userShowInfo(int page, @Nullable Long personId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("person_id", personId);
            jsonData.put("page", page);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.userShowInfo(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the source id and a type code with the stored token and user id.
     */
    @NotNull
    public final Observable<BaseBean> userShowLikes(long srcid, int type) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("srcid", srcid);
            jsonData.put("type", type);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.userShowLikes(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the person id alone and returns a UserInfoBean.
     */
    @NotNull
    public final Observable<UserInfoBean> viewUserInfo(long personId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("person_id", personId);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.viewUserInfo(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the showpri value unchanged as a JSON number.
     */
    @NotNull
    public final Observable<VipPricesBean> vipPriceConfig(int showpri) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("showpri", showpri);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.vipPriceConfig(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the target id and text as given, under targetId and text.
     */
    @NotNull
    public final Observable<BaseBean> vipMsgSend(@NotNull String targetId, @NotNull String text) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("targetId", targetId);
            jsonData.put("text", text);
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.sendVipMsg(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the stored token, user id and coordinates. Null stored values drop their keys.
     */
    @NotNull
    public final Observable<VisitorsInfo> visitorInfoFun() {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", UserData.Companion.getInstance().getToken());
            jsonData.put("user_id", UserData.Companion.getInstance().getUserId());
            jsonData.put("latitude", UserData.Companion.getInstance().getLatitude());
            jsonData.put("longitude", UserData.Companion.getInstance().getLongitude());
            ApiService apiService = HttpClient.Companion.getInstance().getApiService();
            return apiService.visitorInfoFun(jsonData.toString()).compose(switchThread());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
}
