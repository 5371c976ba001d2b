/*
 * Wraps a single suggestion string that can be sent in an Android Parcel: writeToParcel writes it,
 * and the protected Parcel constructor, which CREATOR calls, reads it back.
 */
package com.galvaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SurveySuggestionParse implements Parcelable {

    private String suggestion;

    /**
     * Leaves suggestion null until setSuggestion is called; a null suggestion is written and read
     * back as null by the Parcel string calls.
     */
    public SurveySuggestionParse() {

    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    protected SurveySuggestionParse(Parcel in) {
        suggestion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(suggestion);
    }

    public static final Creator<SurveySuggestionParse> CREATOR = new Creator<SurveySuggestionParse>() {
        @Override
        public SurveySuggestionParse createFromParcel(Parcel in) {
            return new SurveySuggestionParse(in);
        }

        @Override
        public SurveySuggestionParse[] newArray(int size) {
            return new SurveySuggestionParse[size];
        }
    };
}
