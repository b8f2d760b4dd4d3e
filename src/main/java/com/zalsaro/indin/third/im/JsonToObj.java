/*
 * Converts org.json payloads from IM messages and user data into the app's MessageExtra, User and
 * Goods entities. Each static method reads a fixed set of keys, mostly with optX calls, so absent
 * keys give defaults (empty string, 0, NaN) instead of exceptions, while isNull checks choose
 * where a field is left unset, set to null or set to an explicit default. The methods share no
 * state and are independent of each other. getJsonString is the one helper, used by jsonToUser
 * where an absent text field should become null rather than an empty string.
 */
package com.zalsaro.indin.third.im;

import app.live.core.HostBridge;

import android.text.TextUtils;

import com.zalsaro.indin.datamodel.entity.Goods;
import com.zalsaro.indin.datamodel.entity.User;
import com.zalsaro.indin.third.im.policy.MessageExtra;
import com.zalsaro.indin.third.im.policy.QuestionOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToObj {

    /**
     * Returns null both when the key is absent and when it holds JSON null, since isNull covers
     * both; a JSONException from getString is swallowed, so that case also yields null.
     */
    public static String getJsonString(JSONObject jsonObject, String key) {
        try {
            if (!jsonObject.isNull(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Common fields are set on every call; type-specific fields are added only when extratype
     * equals one of the listed values. TextUtils.equals against optString means an absent
     * extratype (read as "") matches no branch.
     */
    public static MessageExtra jsonToSendMessageExtra(JSONObject jsonObject) {
        MessageExtra messageExtra = new MessageExtra();

        messageExtra.setExtraType(jsonObject.optString("extratype"));
        messageExtra.setReplayExtra(jsonObject.optString("replayextra"));
        messageExtra.setHelloContent(jsonObject.optString("hello_content"));

        // An absent or null next_step is stored as null rather than the 0 that optInt would
        // return.
        if (!jsonObject.isNull("next_step")) {
            messageExtra.setNextStep(jsonObject.optInt("next_step"));
        } else {
            messageExtra.setNextStep(null);
        }

        if (!jsonObject.isNull("replaycontent")) {
            // Each element's id, content and title become one QuestionOption, in array order; the
            // list is attached only when replaycontent is present and not null.
            List<QuestionOption> questionOptionList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("replaycontent");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                QuestionOption questionOption = new QuestionOption();
                questionOption.setOptionId(jsonObject1.optLong("id"));
                questionOption.setOptionContent(jsonObject1.optString("content"));
                questionOption.setTitle(jsonObject1.optString("title"));
                questionOptionList.add(questionOption);
            }
            messageExtra.setReplayContent(questionOptionList);
        }

        if (TextUtils.equals(jsonObject.optString("extratype"), "sayhello")) {
            //是否是机器人
            messageExtra.setIsrbt(jsonObject.optInt("fromtype_isrbt", 2));
            // strategy_type falls back to 0, while the robot flag above falls back to 2 when
            // fromtype_isrbt is absent.
            messageExtra.setStrategyType(jsonObject.optInt("strategy_type"));
        }

        // The gift is built from flat keys on the same object, not from a nested one; missing
        // prices come back from optDouble as NaN.
        if (TextUtils.equals(jsonObject.optString("extratype"), "hello_gift")) {
            Goods gift = new Goods();
            gift.setId(jsonObject.optLong("id"));
            gift.setName(jsonObject.optString("gift_name"));
            gift.setLevel(jsonObject.optInt("gift_level"));
            gift.setImgUrl(jsonObject.optString("gift_img"));
            gift.setPriceCoin(jsonObject.optDouble("price_coin"));
            gift.setPriceFcoin(jsonObject.optDouble("price_fcoin"));
            messageExtra.setGift(gift);
            messageExtra.setSendUserName(jsonObject.optString("send_user_name"));
            messageExtra.setEndTimgStamp(jsonObject.optLong("end_timgstamp"));
        }

        // date_id is read in the agreereply, invitedate and addreply branches; other types leave
        // it at its default.
        if (TextUtils.equals(jsonObject.optString("extratype"), "agreereply")) {
            messageExtra.setDateId(jsonObject.optLong("date_id"));
        }

        if (TextUtils.equals(jsonObject.optString("extratype"), "invitedate")) {
            messageExtra.setDateId(jsonObject.optLong("date_id"));
            //是否是机器人
            messageExtra.setIsrbt(jsonObject.optInt("fromtype_isrbt", 2));
        }

        if (TextUtils.equals(jsonObject.optString("extratype"), "addreply")) {
            //addreply
            messageExtra.setDateId(jsonObject.optLong("date_id"));
            // reply_id and send_user_id fall back to 0 when absent.
            messageExtra.setReplyid(jsonObject.optLong("reply_id"));
            messageExtra.setSendUserId(jsonObject.optLong("send_user_id"));
        }

        // Only invitetheme messages carry a theme id.
        if (TextUtils.equals(jsonObject.optString("extratype"), "invitetheme")) {
            messageExtra.setThemeId(jsonObject.optLong("themeid"));
        }

        return messageExtra;
    }

    /**
     * Every field is guarded by isNull, so a missing or null key leaves the new User's default
     * untouched instead of writing 0 or "". call_type fills the VIP call type and the virtual_*
     * keys fill the identity fields.
     */
    public static User jsonToAgoraExtra(JSONObject jsonExtra) {
        User systemInfo = new User();
        if (!jsonExtra.isNull("call_type")) {
            systemInfo.setVip_call_type(jsonExtra.optInt("call_type"));
        }
        if (!jsonExtra.isNull("virtual_id")) {
            systemInfo.setUserId(jsonExtra.optLong("virtual_id"));
        }
        if (!jsonExtra.isNull("virtual_nickname")) {
            systemInfo.setName(jsonExtra.optString("virtual_nickname"));
        }
        if (!jsonExtra.isNull("virtual_sex")) {
            systemInfo.setSex(jsonExtra.optInt("virtual_sex"));
        }
        if (!jsonExtra.isNull("virtual_age")) {
            systemInfo.setAge(jsonExtra.optInt("virtual_age"));
        }
        if (!jsonExtra.isNull("virtual_head_img")) {
            systemInfo.setHeadUrl(jsonExtra.optString("virtual_head_img"));
        }
        if (!jsonExtra.isNull("virtual_loc_city")) {
            systemInfo.setCity(jsonExtra.optString("virtual_loc_city"));
        }
        return systemInfo;
    }

    /**
     * Expects a token object with a "user" object and an optional "equipment" array beside it at
     * the top level. Returns null when "user" is absent or JSON null.
     */
    public static User jsonToUser(JSONObject jToken) {

        if (jToken.isNull("user")) {
            return null;
        }
        JSONObject jUser = jToken.optJSONObject("user");

        User user = new User();
        user.setUserId(jUser.optLong("user_id"));
        // name, head_url and head_url_src go through getJsonString, so an absent value becomes
        // null, not "".
        user.setName(
                getJsonString(jUser, "name"));
        if (!jUser.isNull("sex"))
            user.setSex(jUser.optInt("sex"));
        // Logs the head image URL through the host bridge before it is stored.
        HostBridge.log("xxx", "xxx    " + getJsonString(jUser, "head_url"));
        user.setHeadUrl(getJsonString(jUser, "head_url"));
        user.setHeadUrlSrc(getJsonString(jUser, "head_url_src"));

        // optDouble gives NaN for values that are missing or not numeric, so both null and NaN map
        // to 0.0; for example "coin":"abc" reads as NaN and is stored as 0.0. The same rule
        // applies to the case-sensitive key "Fcoin" below.
        if (jUser.isNull("coin") || Double.isNaN(jUser.optDouble("coin"))) {
            user.setCoin(Double.valueOf("0"));
        } else {
            user.setCoin(jUser.optDouble("coin"));
        }
        if (jUser.isNull("Fcoin") || Double.isNaN(jUser.optDouble("Fcoin"))) {
            user.setFcoin(Double.valueOf("0"));
        } else {
            user.setFcoin(jUser.optDouble("Fcoin"));
        }
        user.setBirthday(jUser.optString("birthday"));
        user.setSignature(jUser.optString("signature"));
        user.setEmotionalState(jUser.optInt("emotional_state"));
        user.setTemperament(jUser.optInt("temperament"));
        // Absent or null vip_level is set to 0 here.
        if (!jUser.isNull("vip_level")) {
            user.setVipLevel(jUser.optInt("vip_level"));
        } else {
            user.setVipLevel(0);
        }
        // A worth_level that is absent, null or 0 becomes 1; for example a missing key reads as 0
        // and is stored as 1, while 3 stays 3.
        if (jUser.optInt("worth_level") == 0) {
            user.setWorthLevel(1); // 默认是1
        } else {
            user.setWorthLevel(jUser.optInt("worth_level"));
        }
        user.setFollowsNo(jUser.optInt("follows_no"));
        user.setFansNo(jUser.optInt("fans_no"));
        user.setCredit(jUser.optInt("credit"));
        // height and weight are set only when present, so the User keeps its defaults otherwise.
        if (!jUser.isNull("height")) {
            user.setHeight(jUser.optDouble("height"));
        }
        if (!jUser.isNull("weight")) {
            user.setWeight(jUser.optDouble("weight"));
        }
        user.setJob(jUser.optString("job"));
        user.setProvince(jUser.optString("province"));
        user.setCity(jUser.optString("city"));
        user.setHobby(jUser.optString("hobby"));
        user.setDateAddress(jUser.optString("date_address"));
        user.setAge(jUser.optInt("age"));
        user.setWorthDefault(jUser.optLong("worth_default"));
        user.setWorthEquip(jUser.optLong("worth_equip"));
        user.setWorthPackage(jUser.optLong("worth_package"));
        user.setLevelEx(jUser.optLong("level_ex"));
        user.setLevelNextEx(jUser.optLong("level_next_ex"));
        // vip_level is set again here; optInt gives 0 for absent or null, the same as the branch
        // above, so the result matches it.
        user.setVipLevel(jUser.optInt("vip_level"));
        user.setAmReleaseLimit(jUser.optInt("date_num"));
        user.setInvitationCode(jUser.optString("invitation"));

        // Equipment is read from the token, not from the nested user object.
        JSONArray jEquips = jToken.optJSONArray("equipment");
        // Items are keyed by category, so a later item replaces an earlier one with the same
        // category; for example two items with category 2 leave only the second. An absent or
        // empty array still yields an empty map, never null.
        ConcurrentHashMap<Integer, Goods> equips = new ConcurrentHashMap<>();
        if (jEquips != null && jEquips.length() > 0) {
            for (int i = 0; i < jEquips.length(); i++) {
                JSONObject jItem = jEquips.optJSONObject(i);
                Goods item = new Goods();
                item.setId(jItem.optLong("id"));
                item.setName(jItem.optString("name"));
                item.setImgUrl(jItem.optString("img_url"));
                item.setAddWorth(jItem.optInt("add_worth"));
                item.setAddGlamour(jItem.optInt("add_glamour"));
                item.setLimitWorth(jItem.optInt("limit_worth"));
                item.setLimitGlamour(jItem.optInt("limit_glamour"));
                item.setCategory(jItem.optInt("category"));
                item.setPayType(jItem.optInt("pay_type"));
                // A null price is stored as 0.0; any other value goes through optDouble and
                // becomes NaN if it is not numeric.
                if (jItem.isNull("price")) {
                    item.setPrice(Double.valueOf("0"));
                } else {
                    item.setPrice(jItem.optDouble("price"));
                }
                equips.put(item.getCategory(), item);
            }
        }

        user.setEquipment(equips);
        return user;
    }

}
