/*
 * Holds one tag: its name, spelling, type, item count, related content and the from marker. It is
 * Parcelable, so tag lists can travel inside QuestionModel and ExperienceModel. Equality depends
 * on tagName alone.
 */
package com.bravomex.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TagModel implements Parcelable {
    public static final int FROM_OTHER = 1;
    public static final int FROM_QUESTION = 2;
    public static final int FROM_ANSWER = 3;

    public String tagName;

    public String spell;

    public int tagType;

    public int itemCount;

    public String tagRelateContent;

    public int from;

    public TagModel() {
    }

    public TagModel(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof TagModel) {
            TagModel tag = (TagModel) o;
            if (tagName != null && tagName.equals(tag.tagName)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tagType is written before spell, unlike their declaration order. The Parcel constructor
        // reads them in this same order, and any change must be made on both sides.
        dest.writeString(this.tagName);
        dest.writeInt(this.tagType);
        dest.writeString(this.spell);
        dest.writeInt(this.itemCount);
        dest.writeString(this.tagRelateContent);
        dest.writeInt(this.from);
    }

    protected TagModel(Parcel in) {
        this.tagName = in.readString();
        this.tagType = in.readInt();
        this.spell = in.readString();
        this.itemCount = in.readInt();
        this.tagRelateContent = in.readString();
        this.from = in.readInt();
    }

    public static final Parcelable.Creator<TagModel> CREATOR = new Parcelable.Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel source) {
            return new TagModel(source);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };
}
