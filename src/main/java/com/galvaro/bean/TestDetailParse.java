/*
 * Carries one self-test item (description and answer) between Android components as a Parcelable.
 * It is set through its setters, flattened by writeToParcel and rebuilt by CREATOR through the
 * protected Parcel constructor.
 */
package com.galvaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around one self-test item: description and answer.
 */
public class TestDetailParse implements Parcelable {

    private String shortDescription;
    private String answer;

    /**
     * Leaves both strings null.
     */
    public TestDetailParse() {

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

    /**
     * Reads the strings in the order writeToParcel writes them; used by CREATOR.
     */
    protected TestDetailParse(Parcel in) {
        shortDescription = in.readString();
        answer = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // shortDescription followed by answer is the parcel layout. A new field must be written
        // here and read in the Parcel constructor at the same position.
        dest.writeString(shortDescription);
        dest.writeString(answer);
    }

    public static final Creator<TestDetailParse> CREATOR = new Creator<TestDetailParse>() {
        @Override
        public TestDetailParse createFromParcel(Parcel in) {
            return new TestDetailParse(in);
        }

        @Override
        public TestDetailParse[] newArray(int size) {
            // Returns an array of nulls, sized for unmarshalling.
            return new TestDetailParse[size];
        }
    };
}
