/*
 * Builds the JSON strings used as message extras and call payloads. Each method fills an org.json
 * JSONObject under fixed snake_case keys and returns its text form.
 */
package com.zalsaro.indin.configs;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String createCallAgoraJson(int callType, long userId, String userNickname, int userSex, int userAge,
                                             String userHeadImg, String userLocCity, long virtualId, String virtualNickname,
                                             int virtualSex, int virtualAge, String virtualHeadImg, String virtualLocCity,
                                             int enableGift) {
        // org.json's put drops a key whose value is null, so a null nickname, head image or city
        // is left out of the output rather than written as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("call_type", callType);
            jsonObject.put("user_id", userId);
            jsonObject.put("user_nickname", userNickname);
            jsonObject.put("user_sex", userSex);
            jsonObject.put("user_age", userAge);
            jsonObject.put("user_head_img", userHeadImg);
            jsonObject.put("user_loc_city", userLocCity);
            jsonObject.put("virtual_id", virtualId);
            jsonObject.put("virtual_nickname", virtualNickname);
            jsonObject.put("virtual_sex", virtualSex);
            jsonObject.put("virtual_age", virtualAge);
            jsonObject.put("virtual_head_img", virtualHeadImg);
            jsonObject.put("virtual_loc_city", virtualLocCity);
            jsonObject.put("enable_gift", enableGift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String createStampToChatJson(String usestampChat) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The flag is stored as a string, so createStampToChatJson("1") yields
            // {"usestamp_chat":"1"} rather than a number.
            jsonObject.put("usestamp_chat", usestampChat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String createFreeToChatJson(String extratype) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, "handwrite_relationship" gives {"extratype":"handwrite_relationship"},
            // the marker FreeChatUtil attaches to free messages.
            jsonObject.put("extratype", extratype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
