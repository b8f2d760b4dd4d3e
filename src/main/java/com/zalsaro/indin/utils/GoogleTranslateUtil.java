/*
 * Supports message translation. It stores a country code in the RongIM user extra JSON and reads
 * it back for a chat partner. It also decides whether to show translation and forwards text to the
 * server translate call, reporting back through AMTranslateCallback.
 */
package com.zalsaro.indin.utils;

import android.text.TextUtils;

import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.third.im.RongIMUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleTranslateUtil {
    @NotNull
    public static final GoogleTranslateUtil INSTANCE = new GoogleTranslateUtil();
    @NotNull
    public static final String KEY_COUNTRY_CODE = "countryCode";

    private GoogleTranslateUtil() {
    }

    @NotNull
    public static GoogleTranslateUtil getInstance() {
        return INSTANCE;
    }

    @NotNull
    public static String getUserExtra(@Nullable String translateCountryCode) {
        JSONObject extra = new JSONObject();
        try {
            // The code is normalized before storage, so " in " is stored as "IN". A put failure
            // leaves an empty JSON object.
            extra.put(KEY_COUNTRY_CODE, convertCountryCode(translateCountryCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra.toString();
    }

    @NotNull
    public static String getUserCountryCode(@Nullable String targetId) {
        // An unknown user, an empty extra, or extra that is not JSON all give "". A missing key
        // also gives "" through optString.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (userInfo == null || TextUtils.isEmpty(userInfo.getExtra())) {
            return "";
        }
        try {
            return new JSONObject(userInfo.getExtra()).optString(KEY_COUNTRY_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @NotNull
    public static String convertCountryCode(@Nullable String countryCode) {
        // Null becomes ""; otherwise the code is trimmed and upper-cased with the US locale so the
        // result does not depend on the device locale.
        return countryCode == null ? "" : countryCode.trim().toUpperCase(Locale.US);
    }

    public static boolean isShowTranslateLayout(@Nullable String targetId, @Nullable String countryCode, @Nullable String translateCountryCode) {
        // Translation is offered for any non-system id whose two codes differ; the comparison is
        // exact, so "in" and "IN" count as different.
        return !RongIMUtils.isSystemId(targetId) && !TextUtils.equals(countryCode, translateCountryCode);
    }

    public final void translateText(@NotNull String text, @NotNull String sourceLanguage, @NotNull String targetLanguage, @NotNull final AMTranslateCallback callback) {
        DataManager.Companion.remoteRepository().translate(sourceLanguage, targetLanguage, text)
                .subscribe(new SimpleObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // Success needs ret "0" and a non-empty message, which is the translated
                        // text; any other response passes its msg, possibly null, to onFailure.
                        if ("0".equals(bean.getRet()) && !TextUtils.isEmpty(bean.getMsg())) {
                            callback.onResponse(bean.getMsg());
                        } else {
                            callback.onFailure(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the caller hears of the
                        // failure.
                        super.onError(e);
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    public interface AMTranslateCallback {
        void onFailure(@Nullable String message);

        void onResponse(@NotNull String message);
    }
}
