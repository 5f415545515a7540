/*
 * Holds one super topic with its banner, description, start and end timestamps, content counts and
 * favourite state, and travels between Android components as a Parcelable. Through IFavBean,
 * shared code reads and updates the follow count and favourite flag, keyed by topicId. Here
 * favorited uses only the words "true" and "false", so a value of "1" reads as not favourited. The
 * parcel constructor reads fields in exactly the order that writeToParcel writes them.
 */
package com.bravomex.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravomex.common.data.ibean.IFavBean;

public class SuperTopicModel implements Parcelable, IFavBean {
    public String favoriteId;

    public String topicId;

    public String bannerImage;

    public String topicTitle;

    public String describe;

    public String favorited;

    public int favoritesCount; // 关注数

    public long startTime; // 话题开始时间戳

    public long endTime;   // 话题结束时间戳

    public int questionCount; //问题数

    public int answerCount; // 回答数

    public int commentCount; //评论数

    public int freshQuestion; //新增问题数

    public int freshAnswer;// 新增回答数

    public long created;
    public long updated;

    public String leftTime;
    public String end;

    @Override
    public String getId() {
        return topicId;
    }

    @Override
    public void setFavCount(int count) {
        this.favoritesCount = count;
    }

    @Override
    public int getFavCount() {
        return favoritesCount;
    }

    @Override
    public boolean isFav() {
        // Only the exact string "true" counts. Null, "false" and "1" all read as false.
        return "true".equals(favorited);
    }

    @Override
    public void setIsFav(boolean isFav) {
        // Writes the word form, which is the only form isFav reads back as true.
        favorited = isFav ? "true" : "false";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format. end is written before leftTime, the reverse of
     * their declaration order, and the constructor reads them the same way. Keep both sides in
     * step whenever fields change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favoriteId);
        dest.writeString(this.topicId);
        dest.writeString(this.bannerImage);
        dest.writeString(this.topicTitle);
        dest.writeString(this.describe);
        dest.writeString(this.favorited);
        dest.writeInt(this.favoritesCount);
        // The timestamps and created/updated go out as longs and must be read back with readLong.
        // Reading them with readInt would shift every later field.
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.questionCount);
        dest.writeInt(this.answerCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.freshQuestion);
        dest.writeInt(this.freshAnswer);
        dest.writeLong(this.created);
        dest.writeLong(this.updated);
        dest.writeString(this.end);
        dest.writeString(this.leftTime);
    }

    public SuperTopicModel() {
    }

    protected SuperTopicModel(Parcel in) {
        this.favoriteId = in.readString();
        this.topicId = in.readString();
        this.bannerImage = in.readString();
        this.topicTitle = in.readString();
        this.describe = in.readString();
        this.favorited = in.readString();
        this.favoritesCount = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.questionCount = in.readInt();
        this.answerCount = in.readInt();
        this.commentCount = in.readInt();
        this.freshQuestion = in.readInt();
        this.freshAnswer = in.readInt();
        this.created = in.readLong();
        this.updated = in.readLong();
        this.end = in.readString();
        this.leftTime = in.readString();
    }

    public static final Parcelable.Creator<SuperTopicModel> CREATOR = new Parcelable.Creator<SuperTopicModel>() {
        @Override
        public SuperTopicModel createFromParcel(Parcel source) {
            return new SuperTopicModel(source);
        }

        @Override
        public SuperTopicModel[] newArray(int size) {
            return new SuperTopicModel[size];
        }
    };
}
