/*
 * Carries an image name and suffix between Android components as a Parcelable, and also implements
 * Serializable.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class chatImagePathentity implements Serializable,Parcelable {
    public String  name;
    public String  suffix;

    public chatImagePathentity(String name, String suffix) {
        this.name = name;
        this.suffix = suffix;
    }

    /**
     * Reads name and then suffix, the same order writeToParcel writes them; changing one order
     * without the other swaps the two fields.
     */
    protected chatImagePathentity(Parcel in) {
        name = in.readString();
        suffix = in.readString();
    }

    public static final Creator<chatImagePathentity> CREATOR = new Creator<chatImagePathentity>() {
        @Override
        public chatImagePathentity createFromParcel(Parcel in) {
            return new chatImagePathentity(in);
        }

        @Override
        public chatImagePathentity[] newArray(int size) {
            return new chatImagePathentity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(suffix);
    }
}
