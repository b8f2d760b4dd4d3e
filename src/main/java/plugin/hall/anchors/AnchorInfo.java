/*
 * Holds one anchor's profile and live state. The constructor fills it from a JSON object, and
 * plain getters and setters then read or change the fields. The grid adapter reads the avatars,
 * status, nickname, age and userId.
 */
package plugin.hall.anchors;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorInfo {

    /**主播昵称*/
    public String nickname;
    /**主播年龄*/
    public String age;
    /**主播气质*/
    public String temperament;
    /**主播性别*/
    public int sex;
    /**主播签名*/
    public String signature;
    /**直播间id*/
    public String liveId;
    /**主播id*/
    public String userId;
    /**单聊价格*/
    public String singleChatPrice;
    /**原图*/
    public String avatar;
    /**压缩头像*/
    public String miniAvatar;
    /**直播状态(0主播不在线 1直播间有人 2直播间没人但是主播在线状态)*/
    public int liveStatus;
    /**isLive标志(1表示是)*/
    public int liveFlag;
    /**主播融云id*/
    public String ryId;

    public AnchorInfo(JSONObject json) throws JSONException {
        fillFromJson(json);
    }

    /**
     * opt lookups mean a missing key leaves an empty string or 0 instead of throwing. Some keys
     * differ from the field names: "id" fills userId and "isLive" fills liveFlag.
     */
    private void fillFromJson(JSONObject json) {
        nickname = json.optString("nickname");
        age = json.optString("age");
        temperament = json.optString("temperament");
        sex = json.optInt("sex");
        signature = json.optString("signature");
        liveId = json.optString("live_id");
        userId = json.optString("id");
        singleChatPrice = json.optString("single_chat_price");
        avatar = json.optString("avatar");
        miniAvatar = json.optString("mini_avatar");
        // A missing key gives 0, which the grid shows as the status-0 label.
        liveStatus = json.optInt("live_status");
        liveFlag = json.optInt("isLive");
        ryId = json.optString("ry_id");
    }

    public final void setSex(int sex){ this.sex = sex; }

    public final String getMiniAvatar(){ return miniAvatar; }

    public final String getLiveId(){ return liveId; }

    public final String getNickname(){ return nickname; }

    public final String getTemperament(){
        return temperament;
    }

    public final String getSingleChatPrice(){
        return singleChatPrice;
    }

    public final String getRyId(){
        return ryId;
    }

    public final String getSignature() {
        return signature;
    }

    public final int getSex() {
        return sex;
    }

    public final int getLiveStatus() {
        return liveStatus;
    }

    public final String getUserId() {
        return userId;
    }
    /**
     * True only when the flag is exactly 1; a missing isLive key gives 0, so this returns false.
     */
    public final boolean isLive(){
        return 1==liveFlag;
    }

    public final int getLiveFlag() {
        return liveFlag;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public final void setLiveId(String liveId){ this.liveId = liveId; }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setTemperament(String temperament) {
        this.temperament = temperament;
    }

    public final void setSingleChatPrice(String singleChatPrice) {
        this.singleChatPrice = singleChatPrice;
    }

    public final void setRyId(String ryId) {
        this.ryId = ryId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * Returns the raw JSON string; the value is never parsed as a number.
     */
    public final String getAge() {
        return age;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setLiveFlag(int liveFlag) {
        this.liveFlag = liveFlag;
    }
}
