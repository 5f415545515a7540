/*
 * Profile data for one user. It is filled from the profile response or built by hand, and passed
 * between Android components as a Parcelable. Through IUserBean it exposes the head image and
 * stage. It turns the integer flags inviteStatus and answerAuth into booleans, and treats two
 * models as equal when their userId strings match. The parcel write and read sequences must keep
 * the same field order.
 */
package com.bravomex.person.index.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravomex.common.data.ibean.IUserBean;

public class UserInfoModel implements Parcelable, IUserBean{
    /**用户id*/
    public String userId;

    /**用户名*/
    public String nickName;

    /**头像url*/
    public String headImage;

    /**
     * Returned by getStage and set by the four-argument constructor.
     */
    public int userStage;

    /**被点赞*/
    public int upCount;

    /**发表回答*/
    public int answerCount;

    /**被关注数*/
    public int followerCount;

    /**关注数*/
    public int followingCount;

    public String describe;

    public int inviteChangeStatus;

    /**余额*/
    public int balance;

    /** 是否展示邀请有礼按钮 0,1*/
    public int inviteStatus;

    /** 是否展示家族码按钮 */
    public boolean showFamilyCode;

    /**0 表示没有回答权限，1 表示有回答权限*/
    public int answerAuth;

    /**
     * Sets only the identity fields. All counts and int flags stay 0, showFamilyCode stays false
     * and describe stays null.
     */
    public UserInfoModel(String userId, String headImage, String nickName, int userStage) {
        this.userId = userId;
        this.headImage = headImage;
        this.nickName = nickName;
        this.userStage = userStage;
    }

    public UserInfoModel(){};

    /** 是否能分享邀请功能 */
    public boolean hasInvite() {
        // Only exactly 1 enables the invite. 0 or any other value gives false.
        return inviteStatus == 1;
    }

    public boolean hasFamilyCode() {
        return showFamilyCode;
    }

    /**是否拥有回答回答权限*/
    public boolean hasAnswerAuth(){
        // Same rule as hasInvite: answerAuth 1 gives true, and 0 or anything else gives false.
        return answerAuth == 1;
    }

    @Override
    public String getHeadUrl() {
        return headImage;
    }

    @Override
    public int getStage() {
        return userStage;
    }

    @Override
    public boolean equals(Object o){
        if(o instanceof UserInfoModel){
            UserInfoModel vModel = (UserInfoModel) o;
            // Equality rests on userId alone. Two models for the same user with different counts
            // compare equal.
            if(this.userId.equals(vModel.userId)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in a fixed order that the Parcel constructor reads back one for one. A new field
        // must be appended at the same position in both.
        dest.writeString(this.userId);
        dest.writeString(this.headImage);
        dest.writeString(this.nickName);
        dest.writeInt(this.userStage);
        dest.writeInt(this.upCount);
        dest.writeInt(this.answerCount);
        dest.writeInt(this.followerCount);
        dest.writeInt(this.followingCount);
        dest.writeString(this.describe);
        dest.writeInt(this.inviteChangeStatus);
        dest.writeInt(this.balance);
        dest.writeInt(this.inviteStatus);
        // The boolean travels as byte 1 or 0. It is read back as true for any nonzero byte.
        dest.writeByte(this.showFamilyCode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.answerAuth);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. One mismatch shifts every later value
     * into the wrong field.
     */
    protected UserInfoModel(Parcel in) {
        this.userId = in.readString();
        this.headImage = in.readString();
        this.nickName = in.readString();
        this.userStage = in.readInt();
        this.upCount = in.readInt();
        this.answerCount = in.readInt();
        this.followerCount = in.readInt();
        this.followingCount = in.readInt();
        this.describe = in.readString();
        this.inviteChangeStatus = in.readInt();
        this.balance = in.readInt();
        this.inviteStatus = in.readInt();
        this.showFamilyCode = in.readByte() != 0;
        this.answerAuth = in.readInt();
    }

    /**
     * The static CREATOR field that Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserInfoModel> CREATOR = new Parcelable.Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel source) {
            return new UserInfoModel(source);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}
