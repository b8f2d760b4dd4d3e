/*
 * Describes one call partner: a call type, an id, a name, sex, age, a header image URL and a city.
 * @SerializedName maps the call_type and virtual_* JSON keys onto shorter field names, and the
 * class is also a Parcelable. writeToParcel and the Parcel constructor, which is reached through
 * CREATOR, must handle the seven fields in the same order.
 */
package com.zalsaro.indin.datamodel.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CallUserInfo implements Parcelable {
    @SerializedName("call_type")
    public int callType;
    @SerializedName("virtual_age")
    public int age;
    @SerializedName("virtual_head_img")
    public String headerUrl;
    @SerializedName("virtual_id")
    public long id;
    @SerializedName("virtual_loc_city")
    public String city;
    @SerializedName("virtual_nickname")
    public String name;
    @SerializedName("virtual_sex")
    public int sex;

    /**
     * Reads in the exact order that writeToParcel writes: callType, id, name, sex, age, headerUrl,
     * city. This order is not the field declaration order, and changing it on one side only shifts
     * every later value; for example, reading age before sex would swap the two.
     */
    public CallUserInfo(Parcel in) {
        callType = in.readInt();
        id = in.readLong();
        name = in.readString();
        sex = in.readInt();
        age = in.readInt();
        headerUrl = in.readString();
        city = in.readString();
    }

    /**
     * Used when an instance is built field by field; numbers start at 0 and strings at null.
     */
    public CallUserInfo() {
    }

    public int getAge() {
        return age;
    }

    public int getCallType() {
        return callType;
    }

    public String getCity() {
        return city;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives and strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callType);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeString(headerUrl);
        dest.writeString(city);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild objects from a
     * Parcel.
     */
    public static final Creator<CallUserInfo> CREATOR = new Creator<CallUserInfo>() {
        @Override
        public CallUserInfo createFromParcel(Parcel in) {
            return new CallUserInfo(in);
        }

        @Override
        public CallUserInfo[] newArray(int size) {
            return new CallUserInfo[size];
        }
    };
}
