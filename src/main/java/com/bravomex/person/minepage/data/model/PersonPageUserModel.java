/*
 * Holds the profile shown on a person's page and passes it between components as a Parcelable. It
 * also acts as a follow and user bean: getRelate and setRelate read and write relationStatus, and
 * the user getters return id, nickname, avatar and stage. isMe compares the id with UserManager's
 * current user id, and replaceBBMText reformats comma-separated text for display.
 */
package com.bravomex.person.minepage.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravomex.common.data.ibean.IFollowBean;
import com.bravomex.common.data.ibean.IUserBean;
import com.bravomex.common.user.UserManager;

public class PersonPageUserModel implements Parcelable, IFollowBean, IUserBean {

    /**
     * Separator that replaceBBMText swaps for a spaced slash.
     */
    public static final String BBM_SPLITE_FLAG = ", ";

    public String userId;
    public String nickName;
    public String avatar;
    /**
     * 用户成就等级
     */
    public int userStage;

    /**
     * 用户个人介绍
     */
    public String userDesc;

    /**
     * 背景图片url
     */
    public String backgroundImage;

    /**
     * 背景颜色RGB值
     */
    public String bgRGB;

    /**
     * 分享地址
     */
    public String shareUrl;

    public int answerCount;

    public String answerAuth;

    /**
     * 关注用户的总数
     */
    public int followingCount;
    /**
     * 被关注用户的总数
     */
    public int followerCount;
    /**
     * 主持话题个数
     */
    public int hostTopicCount;

    /**
     * 当前用户和所要查看的用户之间的关系
     */
    public int relationStatus;
    /**
     * 关注问题的个数
     */
    public int questionCount;
    /**
     * 成功经历个数
     */
    public int experienceCount;
    public int balance;
    /**
     * 点赞次数
     */
    public int upCount;
    /**
     * 收藏个数
     */
    public int favoriteCount;
    /**
     * 微信公众号
     */
    public String wechatPublic;
    /**
     * 品牌
     */
    public String brand;
    /**
     * 电影
     */
    public String movie;
    /**
     * 书籍
     */
    public String book;

    /**
     * userId must be set: calling equals on a null userId throws NullPointerException.
     */
    public boolean isMe() {
        return userId.equals(UserManager.getUserId());
    }

    /**
     * Null passes through unchanged; otherwise every ", " becomes "  /  ", so "a, b" reads "a  /
     * b".
     */
    public String replaceBBMText(String col){
        return col != null ? col.replace(BBM_SPLITE_FLAG, "  /  ") : col;
    }

    @Override
    public int getRelate() {
        return relationStatus;
    }

    /**
     * Writes straight into relationStatus, so the new relation is also the value writeToParcel
     * carries.
     */
    @Override
    public void setRelate(int follow) {
        this.relationStatus = follow;
    }

    @Override
    public String getHeadUrl() {
        return avatar;
    }

    @Override
    public int getStage() {
        return userStage;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: the Parcel constructor must read the same fields in the same
     * order, and that order differs from declaration order (followerCount before followingCount,
     * answerCount near the end), so a new field needs a matching line at the same spot in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeInt(this.userStage);
        dest.writeString(this.userDesc);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.bgRGB);
        dest.writeString(this.shareUrl);
        dest.writeString(this.answerAuth);
        dest.writeInt(this.followerCount);
        dest.writeInt(this.followingCount);
        dest.writeInt(this.hostTopicCount);
        dest.writeInt(this.relationStatus);
        dest.writeInt(this.questionCount);
        dest.writeInt(this.experienceCount);
        dest.writeInt(this.balance);
        dest.writeInt(this.upCount);
        dest.writeInt(this.favoriteCount);
        dest.writeInt(this.answerCount);
        dest.writeString(this.wechatPublic);
        dest.writeString(this.brand);
        dest.writeString(this.movie);
        dest.writeString(this.book);
    }

    /**
     * Leaves every field at its default; callers fill the public fields directly.
     */
    public PersonPageUserModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; one mismatch shifts every later
     * value into the wrong field.
     */
    protected PersonPageUserModel(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.userStage = in.readInt();
        this.userDesc = in.readString();
        this.backgroundImage = in.readString();
        this.bgRGB = in.readString();
        this.shareUrl = in.readString();
        this.answerAuth = in.readString();
        this.followerCount = in.readInt();
        this.followingCount = in.readInt();
        this.hostTopicCount = in.readInt();
        this.relationStatus = in.readInt();
        this.questionCount = in.readInt();
        this.experienceCount = in.readInt();
        this.balance = in.readInt();
        this.upCount = in.readInt();
        this.favoriteCount = in.readInt();
        this.answerCount = in.readInt();
        this.wechatPublic = in.readString();
        this.brand = in.readString();
        this.movie = in.readString();
        this.book = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PersonPageUserModel> CREATOR = new Parcelable.Creator<PersonPageUserModel>() {
        @Override
        public PersonPageUserModel createFromParcel(Parcel source) {
            return new PersonPageUserModel(source);
        }

        @Override
        public PersonPageUserModel[] newArray(int size) {
            return new PersonPageUserModel[size];
        }
    };
}
