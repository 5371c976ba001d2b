package com.galvaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One label: id and its text.
 */
public class Label implements Parcelable {

    public int id;//标签id
    public String label;//标签名称

    /**
     * Leaves id at 0 and label null.
     */
    public Label() {
        super();
    }

    /**
     * Must read in the order writeToParcel writes: id, label.
     */
    public Label(Parcel in) {
        super();
        this.id = in.readInt();
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }

        @Override
        public Label createFromParcel(Parcel source) {
            return new Label(source);
        }
    };
}
