/*
 * Carries one disease entry (id, name and kind name) and can travel in an Android Parcel.
 * writeToParcel writes an int, a string and a string, and the Parcel constructor, which CREATOR
 * calls, reads them back in that order.
 */
package com.galvaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveDiseaseInfo implements Parcelable {

	public int diseaseId;
	public String name;
	public String kindName;

	public SaveDiseaseInfo(Parcel source) {
		super();
		this.diseaseId = source.readInt();
		this.name = source.readString();
		this.kindName = source.readString();
	}

	/**
	 * This no-arg form leaves diseaseId at 0 and both strings null, for callers that fill the
	 * public fields later.
	 */
	public SaveDiseaseInfo() {
		super();
	}

	public SaveDiseaseInfo(int diseaseId, String name, String kindName) {
		super();
		this.diseaseId = diseaseId;
		this.name = name;
		this.kindName = kindName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(diseaseId);
		dest.writeString(name);
		dest.writeString(kindName);
	}
	

	 public static final Creator<SaveDiseaseInfo> CREATOR = new Creator<SaveDiseaseInfo>() {
			
			@Override
			public SaveDiseaseInfo[] newArray(int size) {
				return new SaveDiseaseInfo[size];
			}
			
			@Override
			public SaveDiseaseInfo createFromParcel(Parcel source) {
				return new SaveDiseaseInfo(source);
			}
		};
}
