/*
 * Tag option for a question that can pass between Android components as a Parcelable, carrying its
 * id, its name and whether it is checked.
 */
package com.bravomex.question.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话题相关标签
 */

public class QuestionCategoryModel implements Parcelable {

    public String tagId;
    public String tagName;
    public boolean checked; // 是否选中

    /**
     * Reads the fields in the order writeToParcel writes them; if the two orders differ, the
     * restored object is corrupted.
     */
    protected QuestionCategoryModel(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
        checked = in.readByte() != 0;
    }

    public QuestionCategoryModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
        // Stored as one byte, 1 when checked and 0 otherwise; any nonzero byte reads back as
        // checked.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<QuestionCategoryModel> CREATOR = new Creator<QuestionCategoryModel>() {
        @Override
        public QuestionCategoryModel createFromParcel(Parcel in) {
            return new QuestionCategoryModel(in);
        }

        @Override
        public QuestionCategoryModel[] newArray(int size) {
            return new QuestionCategoryModel[size];
        }
    };
}
