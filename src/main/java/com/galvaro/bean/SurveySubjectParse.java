/*
 * Carries one answered survey item (description, answer and date) between Android components as a
 * Parcelable. It is filled through its setters and flattened field by field in writeToParcel.
 * CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.galvaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around one answered survey item: description, answer and date.
 */
public class SurveySubjectParse implements Parcelable {

    private String shortDescription;
    private String answer;
    private String date;

    /**
     * Leaves all three strings null.
     */
    public SurveySubjectParse() {

    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Reads the strings in the order writeToParcel writes them; used by CREATOR.
     */
    protected SurveySubjectParse(Parcel in) {
        shortDescription = in.readString();
        answer = in.readString();
        date = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: shortDescription, then answer, then date. Adding or
        // reordering a field must change the Parcel constructor the same way, or values end up in
        // the wrong fields.
        dest.writeString(shortDescription);
        dest.writeString(answer);
        dest.writeString(date);
    }

    public static final Creator<SurveySubjectParse> CREATOR = new Creator<SurveySubjectParse>() {
        @Override
        public SurveySubjectParse createFromParcel(Parcel in) {
            return new SurveySubjectParse(in);
        }

        @Override
        public SurveySubjectParse[] newArray(int size) {
            // Returns an array of nulls, sized for Parcelable array unmarshalling.
            return new SurveySubjectParse[size];
        }
    };
}
