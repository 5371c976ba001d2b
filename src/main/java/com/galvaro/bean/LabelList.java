/*
 * Carries one doctor tag (doctor id, label id and name) and can be sent in an Android Parcel.
 * writeToParcel writes the three fields in order, and the Parcel constructor, which CREATOR calls,
 * reads them back.
 */
package com.galvaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LabelList implements Serializable, Parcelable {

	public String doctorId;
	/**
	 * 标签id
	 */
	public int labelId;
	public String labelName;
	
	
	/**
	 * Reads must follow writeToParcel's order of string, int, string; changing one side alone
	 * shifts every field.
	 */
	public LabelList(Parcel in) {
		super();
		this.doctorId = in.readString();
		this.labelId = in.readInt();
		this.labelName = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(doctorId);
		dest.writeInt(labelId);
		dest.writeString(labelName);
	}
	

	 public static final Creator<LabelList> CREATOR = new Creator<LabelList>() {
			
			@Override
			public LabelList[] newArray(int size) {
				return new LabelList[size];
			}
			
			@Override
			public LabelList createFromParcel(Parcel source) {
				return new LabelList(source);
			}
		};
}
