/*
 * Declares a convert callback for binding a dialog's views and makes it Parcelable without writing
 * any state.
 */
package com.calvonor.aanicedialog;

import dialog.common.core.ViewHolder;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class RSViewConvertListener implements Parcelable {

    public abstract void convert(ViewHolder holder, RSBaseNiceDialog dialog);

    @Override
    public int describeContents() {
        // Returning 0 marks that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // no state to write
    }

    public RSViewConvertListener() {
    }

    public RSViewConvertListener(Parcel in) {
    }

    /**
     * Restoring from a parcel yields a new listener whose convert does nothing, so the binding
     * code of the instance that was written is not carried over.
     */
    public static final Parcelable.Creator<RSViewConvertListener> CREATOR = new Parcelable.Creator<RSViewConvertListener>() {
        @Override
        public RSViewConvertListener createFromParcel(Parcel source) {
            return new RSViewConvertListener(source) {
                @Override
                public void convert(ViewHolder holder, RSBaseNiceDialog dialog) {

                }
            };
        }

        @Override
        public RSViewConvertListener[] newArray(int size) {
            return new RSViewConvertListener[size];
        }
    };
}
