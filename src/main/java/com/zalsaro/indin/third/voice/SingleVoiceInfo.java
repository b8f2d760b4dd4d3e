/*
 * Holds the details of one call (direction, talk type, channel, two accounts and a uid) in public
 * fields with getters and setters, and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order.
 * direction and talKType are plain ints; the nested enums supply codes to store there, but nothing
 * here checks the stored values.
 */
package com.zalsaro.indin.third.voice;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleVoiceInfo implements Parcelable {
    public SingleVoiceInfo() {
    }
    /**
     * Codes for talKType: getValue gives 1 for VOICE and 2 for VIDEO.
     */
    public  enum Type{
        VOICE(1),
        VIDEO(2);
        public int value;
        Type(int value){
            this.value=value;
        }
        public int getValue() {
            return value;
        }
    }
    /**
     * Codes for direction: 1001 for CALL_IN and 1002 for CALL_OUT.
     */
    public enum Derection {
        CALL_IN(1001),
        CALL_OUT(1002);
        public final int value;
        Derection(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is int, int, string, string, string, int. Changing it without changing the
        // Parcel constructor would load values into the wrong fields.
        dest.writeInt(direction);
        dest.writeInt(talKType);
        dest.writeString(channelID);
        dest.writeString(activeCallAccount);
        dest.writeString(calledAccount);
        dest.writeInt(uid);
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; CREATOR calls this to
     * rebuild an instance.
     */
    public SingleVoiceInfo(Parcel in) {
        direction = in.readInt();
        talKType = in.readInt();
        channelID = in.readString();
        activeCallAccount = in.readString();
        calledAccount = in.readString();
        uid = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<SingleVoiceInfo> CREATOR = new Creator<SingleVoiceInfo>() {
        @Override
        public SingleVoiceInfo createFromParcel(Parcel source) {
            return new SingleVoiceInfo(source);
        }

        @Override
        public SingleVoiceInfo[] newArray(int size) {
            return new SingleVoiceInfo[size];
        }
    };


    /**
     * Meant for a Derection code such as 1001; stays 0 when built with the no-arg constructor and
     * never set.
     */
    public int direction;
    /**
     * Meant for a Type code such as 2 for video.
     */
    public int talKType;
    public String channelID;
    public String activeCallAccount;
    public String calledAccount;
    public int uid;


    public int getDirection() {
        return direction;
    }

    public int getTalKType() {
        return talKType;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getActiveCallAccount() {
        return activeCallAccount;
    }

    public String getCalledAccount() {
        return calledAccount;
    }

    public int getUid() {
        return uid;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setTalKType(int talKType) {
        this.talKType = talKType;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setActiveCallAccount(String activeCallAccount) {
        this.activeCallAccount = activeCallAccount;
    }

    public void setCalledAccount(String calledAccount) {
        this.calledAccount = calledAccount;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
