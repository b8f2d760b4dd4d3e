package com.zalsaro.indin.basic;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.text.TextUtils;

import com.zalsaro.indin.utils.SpUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0006\n\u0002\b\u001a\n\u0002\u0010\u000b\n\u0002\b7\n\u0002\u0010\t\n\u0002\b\u0012\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\0 w2\u00020\u0001:\u0001wB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010u\u001a\u00020vR$\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0004@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR(\u0010\u000b\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR$\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u0010@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R(\u0010\u0016\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\r\"\u0004\b\u0018\u0010\u000fR(\u0010\u0019\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\r\"\u0004\b\u001b\u0010\u000fR$\u0010\u001c\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0004@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u0007\"\u0004\b\u001e\u0010\tR(\u0010\u001f\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010\r\"\u0004\b!\u0010\u000fR$\u0010\"\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u0010@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010\u0013\"\u0004\b$\u0010\u0015R$\u0010%\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0004@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010\u0007\"\u0004\b'\u0010\tR(\u0010(\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010\r\"\u0004\b*\u0010\u000fR$\u0010,\u001a\u00020+2\u0006\u0010\u0003\u001a\u00020+@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b,\u0010-\"\u0004\b.\u0010/R$\u00100\u001a\u00020+2\u0006\u0010\u0003\u001a\u00020+@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b0\u0010-\"\u0004\b1\u0010/R\u001a\u00102\u001a\u00020+X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b2\u0010-\"\u0004\b3\u0010/R$\u00104\u001a\u00020+2\u0006\u0010\u0003\u001a\u00020+@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u0010-\"\u0004\b5\u0010/R$\u00106\u001a\u00020+2\u0006\u0010\u0003\u001a\u00020+@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b6\u0010-\"\u0004\b7\u0010/R\u001a\u00108\u001a\u00020+X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b8\u0010-\"\u0004\b9\u0010/R$\u0010:\u001a\u00020+2\u0006\u0010\u0003\u001a\u00020+@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b:\u0010-\"\u0004\b;\u0010/R(\u0010<\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b=\u0010\r\"\u0004\b>\u0010\u000fR(\u0010?\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b@\u0010\r\"\u0004\bA\u0010\u000fR(\u0010B\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bC\u0010\r\"\u0004\bD\u0010\u000fR(\u0010E\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bF\u0010\r\"\u0004\bG\u0010\u000fR(\u0010H\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bI\u0010\r\"\u0004\bJ\u0010\u000fR(\u0010K\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bL\u0010\r\"\u0004\bM\u0010\u000fR(\u0010N\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bO\u0010\r\"\u0004\bP\u0010\u000fR(\u0010Q\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bR\u0010\r\"\u0004\bS\u0010\u000fR$\u0010T\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0004@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bU\u0010\u0007\"\u0004\bV\u0010\tR$\u0010W\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0004@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bX\u0010\u0007\"\u0004\bY\u0010\tR$\u0010Z\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0004@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b[\u0010\u0007\"\u0004\b\\\u0010\tR(\u0010]\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b^\u0010\r\"\u0004\b_\u0010\u000fR(\u0010`\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\ba\u0010\r\"\u0004\bb\u0010\u000fR$\u0010d\u001a\u00020c2\u0006\u0010\u0003\u001a\u00020c@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\be\u0010f\"\u0004\bg\u0010hR(\u0010i\u001a\u0004\u0018\u00010\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bj\u0010\r\"\u0004\bk\u0010\u000fR$\u0010l\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0004@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bm\u0010\u0007\"\u0004\bn\u0010\tR$\u0010o\u001a\u00020c2\u0006\u0010\u0003\u001a\u00020c@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bp\u0010f\"\u0004\bq\u0010hR$\u0010r\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0004@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bs\u0010\u0007\"\u0004\bt\u0010\t\u00a8\u0006x", d2 = {"Lcom/zalsaro/indin/basic/UserData;", "", "()V", "value", "", "age", "getAge", "()I", "setAge", "(I)V", "", "city", "getCity", "()Ljava/lang/String;", "setCity", "(Ljava/lang/String;)V", "", "coin", "getCoin", "()D", "setCoin", "(D)V", "countryCode", "getCountryCode", "setCountryCode", "countryName", "getCountryName", "setCountryName", "customServiceTag", "getCustomServiceTag", "setCustomServiceTag", "district", "getDistrict", "setDistrict", "fcoin", "getFcoin", "setFcoin", "fcoinThreshold", "getFcoinThreshold", "setFcoinThreshold", "headUrl", "getHeadUrl", "setHeadUrl", "", "isAdidUpload", "()Z", "setAdidUpload", "(Z)V", "isAppInstanceIdUpload", "setAppInstanceIdUpload", "isBuyCoinSuccess", "setBuyCoinSuccess", "isDecorView", "setDecorView", "isGAdidUpload", "setGAdidUpload", "isLocationSuccess", "setLocationSuccess", "isReferrerUpload", "setReferrerUpload", "latitude", "getLatitude", "setLatitude", "longitude", "getLongitude", "setLongitude", "name", "getName", "setName", "phone", "getPhone", "setPhone", "province", "getProvince", "setProvince", "rcUseId", "getRcUseId", "setRcUseId", "rctoken", "getRctoken", "setRctoken", "registerDate", "getRegisterDate", "setRegisterDate", "rewardCoin", "getRewardCoin", "setRewardCoin", "sex", "getSex", "setSex", "stamp", "getStamp", "setStamp", "token", "getToken", "setToken", "translateCountryCode", "getTranslateCountryCode", "setTranslateCountryCode", "", "userId", "getUserId", "()J", "setUserId", "(J)V", "vipEndTime", "getVipEndTime", "setVipEndTime", "vipLevel", "getVipLevel", "setVipLevel", "worth", "getWorth", "setWorth", "worthLevel", "getWorthLevel", "setWorthLevel", "clear", "", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class UserData {
    public static volatile UserData instance;
    public int age;
    @Nullable
    public String city;
    public double coin;
    @Nullable
    public String countryCode;
    @Nullable
    public String countryName;
    @Nullable
    public String district;
    public double fcoin;
    public int fcoinThreshold;
    @Nullable
    public String headUrl;
    public boolean isAdidUpload;
    public boolean isAppInstanceIdUpload;
    public boolean isBuyCoinSuccess;
    public boolean isDecorView;
    public boolean isGAdidUpload;
    public boolean isLocationSuccess;
    public boolean isReferrerUpload;
    @Nullable
    public String latitude;
    @Nullable
    public String longitude;
    @Nullable
    public String name;
    @Nullable
    public String phone;
    @Nullable
    public String province;
    @Nullable
    public String rcUseId;
    @Nullable
    public String rctoken;
    @Nullable
    public String registerDate;
    public int rewardCoin;
    public int sex;
    public int stamp;
    @Nullable
    public String token;

    @Nullable
    public String translateCountryCode;
    @Nullable
    public String vipEndTime;
    public int vipLevel;
    public long worth;
    public int worthLevel;
    @NotNull
    public static final String SP_COIN = "coin";
    @NotNull
    public static final String SP_F_COIN = "fcoin";
    @NotNull
    public static final String SP_TOKEN = "token";
    @NotNull
    public static final String SP_RC_TOKEN = "rcToken";
    @NotNull
    public static final String SP_RC_USER_ID = "rcUserID";
    @NotNull
    public static final String SP_CUSTOM_SERVICE_TAG = "customServiceTag";
    @NotNull
    public static final String SP_USER_ID = "userId";
    @NotNull
    public static final String SP_USER_NAME = "name";
    @NotNull
    public static final String SP_USER_HEAD_URL = "headUrl";
    @NotNull
    public static final String SP_COUNTRY_CODE = "countryCode";
    @NotNull
    public static final String SP_COUNTRY_TRANSLATE_CODE = "translatecountryCode";
    @NotNull
    public static final String SP_COUNTRY_NAME = "countryName";
    @NotNull
    public static final String SP_PROVINCE = "province";
    @NotNull
    public static final String SP_CITY = "city";
    @NotNull
    public static final String SP_DISTRICT = "district";
    @NotNull
    public static final String SP_LATITUDE = "latitude";
    @NotNull
    public static final String SP_LONGITUDE = "longitude";

    @NotNull
    public static final String SP_PHONE = "phone";

    @NotNull
    public static final String SP_SEX = "sex";

    @NotNull
    public static final String SP_AGE = "age";

    @NotNull
    public static final String SP_VIP_LEVEL = "vip_level";

    @NotNull
    public static final String SP_VIP_END_TIME = "vip_endtime";

    @NotNull
    public static final String SP_WORTH_LEVEL = "worth_level";

    @NotNull
    public static final String SP_WORTH = "worth";

    @NotNull
    public static final String SP_STAMP = "stamp";

    @NotNull
    public static final String SP_REWARD_COIN = "rewardCoin";

    @NotNull
    public static final String SP_REGISTER_DATE = "registerDate";

    @NotNull
    public static final String SP_IS_REFERRER_UPLOAD = "isReferrerUpload";

    @NotNull
    public static final String SP_IS_ISDECORVIEW = "isDecorView";

    @NotNull
    public static final String SP_IS_APPINSTANCEID_UPLOAD = "isAppInstanceIdUpload";

    @NotNull
    public static final String SP_IS_GADID_UPLOAD = "isGAdidUpload";

    @NotNull
    public static final String SP_IS_ADID_UPLOAD = "isAdidUpload";

    @NotNull
    public static final String SP_FcoinThreshold = "FcoinThreshold";
    @NotNull
    public static final Companion Companion = new Companion(null);
    public long userId = -1;
    public int customServiceTag = -1;

    public final int getAge() {
        return this.age;
    }

    @Nullable
    public final String getCity() {
        return this.city;
    }

    public final double getCoin() {
        return this.coin;
    }

    @Nullable
    public final String getCountryCode() {
        return this.countryCode;
    }

    @Nullable
    public final String getCountryName() {
        return this.countryName;
    }

    public final int getCustomServiceTag() {
        return this.customServiceTag;
    }

    @Nullable
    public final String getDistrict() {
        return this.district;
    }

    public final double getFcoin() {
        return this.fcoin;
    }

    public final int getFcoinThreshold() {
        return this.fcoinThreshold;
    }

    @Nullable
    public final String getHeadUrl() {
        return this.headUrl;
    }

    @Nullable
    public final String getLatitude() {
        return this.latitude;
    }

    @Nullable
    public final String getLongitude() {
        return this.longitude;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getPhone() {
        return this.phone;
    }

    @Nullable
    public final String getProvince() {
        return this.province;
    }

    @Nullable
    public final String getRcUseId() {
        return this.rcUseId;
    }

    @Nullable
    public final String getRctoken() {
        return this.rctoken;
    }

    @Nullable
    public final String getRegisterDate() {
        return this.registerDate;
    }

    public final int getRewardCoin() {
        return this.rewardCoin;
    }

    public final int getSex() {
        return this.sex;
    }

    public final int getStamp() {
        return this.stamp;
    }

    @Nullable
    public final String getToken() {
        return this.token;
    }

    @Nullable
    public final String getTranslateCountryCode() {
        return this.translateCountryCode;
    }

    public final long getUserId() {
        return this.userId;
    }

    @Nullable
    public final String getVipEndTime() {
        return this.vipEndTime;
    }

    public final int getVipLevel() {
        return this.vipLevel;
    }

    public final long getWorth() {
        return this.worth;
    }

    public final int getWorthLevel() {
        return this.worthLevel;
    }

    public final boolean isAdidUpload() {
        return this.isAdidUpload;
    }

    public final boolean isAppInstanceIdUpload() {
        return this.isAppInstanceIdUpload;
    }

    public final boolean isBuyCoinSuccess() {
        return this.isBuyCoinSuccess;
    }

    public final boolean isDecorView() {
        return this.isDecorView;
    }

    public final boolean isGAdidUpload() {
        return this.isGAdidUpload;
    }

    public final boolean isLocationSuccess() {
        return this.isLocationSuccess;
    }

    public final boolean isReferrerUpload() {
        return this.isReferrerUpload;
    }

    public final void setAdidUpload(boolean isAdidUpload) {
        this.isAdidUpload = isAdidUpload;
        SpUtils.putBoolean(App.Companion.getContext(), SP_IS_ADID_UPLOAD, isAdidUpload);
    }

    public final void setAge(int age) {
        this.age = age;
        SpUtils.putInt(App.Companion.getContext(), SP_AGE, age);
    }

    public final void setAppInstanceIdUpload(boolean isAppInstanceIdUpload) {
        this.isAppInstanceIdUpload = isAppInstanceIdUpload;
        SpUtils.putBoolean(App.Companion.getContext(), SP_IS_APPINSTANCEID_UPLOAD, isAppInstanceIdUpload);
    }

    public final void setBuyCoinSuccess(boolean isBuyCoinSuccess) {
        this.isBuyCoinSuccess = isBuyCoinSuccess;
    }

    public final void setCity(@Nullable String city) {
        this.city = city;
        SpUtils.putString(App.Companion.getContext(), SP_CITY, city);
    }

    public final void setCoin(double coin) {
        this.coin = coin;
        SpUtils.putFloat(App.Companion.getContext(), SP_COIN, (float) coin);
    }

    public final void setCountryCode(@Nullable String countryCode) {
        this.countryCode = countryCode;
        SpUtils.putString(App.Companion.getContext(), SP_COUNTRY_CODE, countryCode);
    }

    public final void setCountryName(@Nullable String countryName) {
        this.countryName = countryName;
        SpUtils.putString(App.Companion.getContext(), SP_COUNTRY_NAME, countryName);
    }

    public final void setCustomServiceTag(int customServiceTag) {
        this.customServiceTag = customServiceTag;
        SpUtils.putInt(App.Companion.getContext(), SP_CUSTOM_SERVICE_TAG, customServiceTag);
    }

    public final void setDecorView(boolean isDecorView) {
        this.isDecorView = isDecorView;
        SpUtils.putBoolean(App.Companion.getContext(), SP_IS_ISDECORVIEW, isDecorView);
    }

    public final void setDistrict(@Nullable String district) {
        this.district = district;
        SpUtils.putString(App.Companion.getContext(), SP_DISTRICT, district);
    }

    public final void setFcoin(double fcoin) {
        this.fcoin = fcoin;
        SpUtils.putFloat(App.Companion.getContext(), SP_F_COIN, (float) fcoin);
    }

    public final void setFcoinThreshold(int fcoinThreshold) {
        this.fcoinThreshold = fcoinThreshold;
        SpUtils.putInt(App.Companion.getContext(), SP_FcoinThreshold, fcoinThreshold);
    }

    public final void setGAdidUpload(boolean isGAdidUpload) {
        this.isGAdidUpload = isGAdidUpload;
        SpUtils.putBoolean(App.Companion.getContext(), SP_IS_GADID_UPLOAD, isGAdidUpload);
    }

    public final void setHeadUrl(@Nullable String headUrl) {
        this.headUrl = headUrl;
        SpUtils.putString(App.Companion.getContext(), SP_USER_HEAD_URL, headUrl);
    }

    public final void setLatitude(@Nullable String latitude) {
        this.latitude = latitude;
        SpUtils.putString(App.Companion.getContext(), SP_LATITUDE, latitude);
    }

    public final void setLocationSuccess(boolean isLocationSuccess) {
        this.isLocationSuccess = isLocationSuccess;
    }

    public final void setLongitude(@Nullable String longitude) {
        this.longitude = longitude;
        SpUtils.putString(App.Companion.getContext(), SP_LONGITUDE, longitude);
    }

    public final void setName(@Nullable String name) {
        this.name = name;
        SpUtils.putString(App.Companion.getContext(), SP_USER_NAME, name);
    }

    public final void setPhone(@Nullable String phone) {
        this.phone = phone;
        SpUtils.putString(App.Companion.getContext(), SP_PHONE, phone);
    }

    public final void setProvince(@Nullable String province) {
        this.province = province;
        SpUtils.putString(App.Companion.getContext(), SP_PROVINCE, province);
    }

    public final void setRcUseId(@Nullable String rcUseId) {
        this.rcUseId = rcUseId;
        SpUtils.putString(App.Companion.getContext(), SP_RC_USER_ID, rcUseId);
    }

    public final void setRctoken(@Nullable String rctoken) {
        this.rctoken = rctoken;
        SpUtils.putString(App.Companion.getContext(), SP_RC_TOKEN, rctoken);
    }

    public final void setReferrerUpload(boolean isReferrerUpload) {
        this.isReferrerUpload = isReferrerUpload;
        SpUtils.putBoolean(App.Companion.getContext(), SP_IS_REFERRER_UPLOAD, isReferrerUpload);
    }

    public final void setRegisterDate(@Nullable String registerDate) {
        this.registerDate = registerDate;
        SpUtils.putString(App.Companion.getContext(), SP_REGISTER_DATE, registerDate);
    }

    public final void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
        SpUtils.putInt(App.Companion.getContext(), SP_REWARD_COIN, rewardCoin);
    }

    public final void setSex(int sex) {
        this.sex = sex;
        SpUtils.putInt(App.Companion.getContext(), SP_SEX, sex);
    }

    public final void setStamp(int stamp) {
        this.stamp = stamp;
        SpUtils.putInt(App.Companion.getContext(), SP_STAMP, stamp);
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
        SpUtils.putString(App.Companion.getContext(), SP_TOKEN, token);
    }

    public final void setTranslateCountryCode(@Nullable String translateCountryCode) {
        this.translateCountryCode = translateCountryCode;
        SpUtils.putString(App.Companion.getContext(), SP_COUNTRY_TRANSLATE_CODE, translateCountryCode);
    }

    public final void setUserId(long userId) {
        this.userId = userId;
        SpUtils.putLong(App.Companion.getContext(), SP_USER_ID, userId);
    }

    public final void setVipEndTime(@Nullable String vipEndTime) {
        this.vipEndTime = vipEndTime;
        SpUtils.putString(App.Companion.getContext(), SP_VIP_END_TIME, vipEndTime);
    }

    public final void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        SpUtils.putInt(App.Companion.getContext(), SP_VIP_LEVEL, vipLevel);
    }

    public final void setWorth(long worth) {
        this.worth = worth;
        SpUtils.putLong(App.Companion.getContext(), SP_WORTH, worth);
    }

    public final void setWorthLevel(int worthLevel) {
        this.worthLevel = worthLevel;
        SpUtils.putInt(App.Companion.getContext(), SP_WORTH_LEVEL, worthLevel);
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010'\u001a\u00020(H\u0007J\b\u0010)\u001a\u00020&H\u0007J\b\u0010*\u001a\u00020+H\u0007J\b\u0010,\u001a\u00020+H\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001a\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001d\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010 \u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010!\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\"\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010#\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010$\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u0010\u0010%\u001a\u0004\u0018\u00010&X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006-", d2 = {"Lcom/zalsaro/indin/basic/UserData$Companion;", "", "()V", "SP_AGE", "", "SP_CITY", "SP_COIN", "SP_COUNTRY_CODE", "SP_COUNTRY_NAME", "SP_COUNTRY_TRANSLATE_CODE", "SP_CUSTOM_SERVICE_TAG", "SP_DISTRICT", "SP_F_COIN", "SP_FcoinThreshold", "SP_IS_ADID_UPLOAD", "SP_IS_APPINSTANCEID_UPLOAD", "SP_IS_GADID_UPLOAD", "SP_IS_ISDECORVIEW", "SP_IS_REFERRER_UPLOAD", "SP_LATITUDE", "SP_LONGITUDE", "SP_PHONE", "SP_PROVINCE", "SP_RC_TOKEN", "SP_RC_USER_ID", "SP_REGISTER_DATE", "SP_REWARD_COIN", "SP_SEX", "SP_STAMP", "SP_TOKEN", "SP_USER_HEAD_URL", "SP_USER_ID", "SP_USER_NAME", "SP_VIP_END_TIME", "SP_VIP_LEVEL", "SP_WORTH", "SP_WORTH_LEVEL", "instance", "Lcom/zalsaro/indin/basic/UserData;", "getCoinThreshold", "", "getInstance", "isLogin", "", "isVip", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        public Companion() {
        }

        @JvmStatic
        public final int getCoinThreshold() {
            return getInstance().getFcoinThreshold();
        }

        @JvmStatic
        @NotNull
        public final UserData getInstance() {
            UserData userData;
            UserData userData2 = UserData.instance;
            if (userData2 != null) {
                return userData2;
            }
            synchronized (this) {
                userData = UserData.instance;
                if (userData == null) {
                    userData = new UserData();
                    UserData.instance = userData;
                }
            }
            return userData;
        }

        @JvmStatic
        public final boolean isLogin() {
            return !TextUtils.isEmpty(getInstance().getToken());
        }

        @JvmStatic
        public final boolean isVip() {
            return getInstance().getVipLevel() > 0;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public UserData() {
        setToken(SpUtils.getString(App.Companion.getContext(), SP_TOKEN, null));
        setRctoken(SpUtils.getString(App.Companion.getContext(), SP_RC_TOKEN, null));
        setRcUseId(SpUtils.getString(App.Companion.getContext(), SP_RC_USER_ID, null));
        setCustomServiceTag(SpUtils.getInt(App.Companion.getContext(), SP_CUSTOM_SERVICE_TAG, -1));
        setUserId(SpUtils.getLong(App.Companion.getContext(), SP_USER_ID, -1L));
        setName(SpUtils.getString(App.Companion.getContext(), SP_USER_NAME, null));
        setHeadUrl(SpUtils.getString(App.Companion.getContext(), SP_USER_HEAD_URL, null));
        setCountryCode(SpUtils.getString(App.Companion.getContext(), SP_COUNTRY_CODE, "IND"));
        setCountryName(SpUtils.getString(App.Companion.getContext(), SP_COUNTRY_NAME, null));
        setProvince(SpUtils.getString(App.Companion.getContext(), SP_PROVINCE, null));
        setCity(SpUtils.getString(App.Companion.getContext(), SP_CITY, null));
        setDistrict(SpUtils.getString(App.Companion.getContext(), SP_DISTRICT, null));
        setLatitude(SpUtils.getString(App.Companion.getContext(), SP_LATITUDE, null));
        setLongitude(SpUtils.getString(App.Companion.getContext(), SP_LONGITUDE, null));
        setPhone(SpUtils.getString(App.Companion.getContext(), SP_PHONE, null));
        setSex(SpUtils.getInt(App.Companion.getContext(), SP_SEX, 0));
        setAge(SpUtils.getInt(App.Companion.getContext(), SP_AGE, 18));
        setVipLevel(SpUtils.getInt(App.Companion.getContext(), SP_VIP_LEVEL, 0));
        setVipEndTime(SpUtils.getString(App.Companion.getContext(), SP_VIP_END_TIME, null));
        setCoin(SpUtils.getFloat(App.Companion.getContext(), SP_COIN, 0.0f));
        setFcoin(SpUtils.getFloat(App.Companion.getContext(), SP_F_COIN, 0.0f));
        setWorthLevel(SpUtils.getInt(App.Companion.getContext(), SP_WORTH_LEVEL, 0));
        setWorth(SpUtils.getLong(App.Companion.getContext(), SP_WORTH, 0L));
        setStamp(SpUtils.getInt(App.Companion.getContext(), SP_STAMP, 0));
        setRewardCoin(SpUtils.getInt(App.Companion.getContext(), SP_REWARD_COIN, 0));
        setRegisterDate(SpUtils.getString(App.Companion.getContext(), SP_REGISTER_DATE, null));
        setReferrerUpload(SpUtils.getBoolean(App.Companion.getContext(), SP_IS_REFERRER_UPLOAD, false));
        setAdidUpload(SpUtils.getBoolean(App.Companion.getContext(), SP_IS_ADID_UPLOAD, false));
        setGAdidUpload(SpUtils.getBoolean(App.Companion.getContext(), SP_IS_GADID_UPLOAD, false));
        setAppInstanceIdUpload(SpUtils.getBoolean(App.Companion.getContext(), SP_IS_APPINSTANCEID_UPLOAD, false));
        setFcoinThreshold(SpUtils.getInt(App.Companion.getContext(), SP_FcoinThreshold, 1000));
        setDecorView(SpUtils.getBoolean(App.Companion.getContext(), SP_IS_ISDECORVIEW, false));
    }

    @JvmStatic
    public static final int getCoinThreshold() {
        return Companion.getCoinThreshold();
    }

    @JvmStatic
    @NotNull
    public static final UserData getInstance() {
        return Companion.getInstance();
    }

    @JvmStatic
    public static final boolean isLogin() {
        return Companion.isLogin();
    }

    @JvmStatic
    public static final boolean isVip() {
        return Companion.isVip();
    }

    // Wipes stored preferences but keeps the device id and the referrer-upload flag.
    public final void clear() {
        String string = SpUtils.getString(App.Companion.getContext(), "deviceId", null);
        boolean z = SpUtils.getBoolean(App.Companion.getContext(), SP_IS_REFERRER_UPLOAD, false);
        SpUtils.clear(App.Companion.getContext());
        SpUtils.putString(App.Companion.getContext(), "deviceId", string);
        SpUtils.putBoolean(App.Companion.getContext(), SP_IS_REFERRER_UPLOAD, z);
        instance = null;
    }
}
