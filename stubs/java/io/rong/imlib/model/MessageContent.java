// Stand-in for the IM SDK's io.rong.imlib.model.MessageContent (not served by any registry): the payload of a message.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public MessageContent() {
    }

    /** Serialises the payload; the receiving side rebuilds it through the type's byte[] constructor. */
    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** What writeToParcel wrote: the encoded payload, for a type's CREATOR to hand to its byte[] constructor. */
    protected static byte[] readEncoded(Parcel source) {
        byte[] data = new byte[source.readInt()];
        source.readByteArray(data);
        return data;
    }

    /** Parcels the encoded payload; each type's CREATOR reads it back through its byte[] constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        byte[] data = encode();
        dest.writeInt(data.length);
        dest.writeByteArray(data);
    }
}
