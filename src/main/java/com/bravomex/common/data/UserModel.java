/*
 * Holds one user's profile, follow relation and invite state, and serves it through several bean
 * interfaces so the same object can feed user, follow and invite views. The interface getters read
 * the public fields directly, and setRelate and setInvite write them back. Equality rests only on
 * userId, so two models with the same id count as equal whatever their other fields hold.
 * Instances cross component boundaries as a Parcel, written and read in one fixed field order.
 */
package com.bravomex.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bravomex.common.data.ibean.IFollowBean;
import com.bravomex.common.data.ibean.IInviteBean;
import com.bravomex.common.data.ibean.IUserBean;
import com.bravomex.common.manualparsegson.IJsonClass;

import java.util.List;

public class UserModel implements Parcelable , IFollowBean , IInviteBean , IUserBean , IJsonClass {

    public String userId;
    public String headImage;
    public String nickName;
    public int stage;
    public int answerAuth;
    public int inviteStatus;
    public String description;
    public int relationStatus;
    public int isNews;
    public String keyword;
    public String invited;
    /**
     * Starts at 1, the same value as IInviteBean.CAN_INVITE; getInviteStage returns it unchanged.
     */
    public int inviteState = 1;

    public List<ImageModel> newestFeed;

    public String userName;

    public UserModel() {

    }

    public UserModel(String userId, String headUrl, String nickName, int stage) {
        this.userId = userId;
        this.headImage = headUrl;
        this.nickName = nickName;
        this.stage = stage;
    }

    @Override
    public String getHeadUrl() {
        return headImage;
    }

    @Override
    public int getStage() {
        return stage;
    }

    /**
     * A model whose userId is null equals nothing, itself included; otherwise only the two userId
     * values are compared.
     */
    @Override
    public boolean equals(Object another){
        if (another instanceof UserModel) {
            return (userId != null && userId.equals(((UserModel)another).userId));
        } else {
            return false;
        }
    }

    @Override
    public String getJsonClassId(int i) {
        return userId;
    }

    @Override
    public int getInviteStage() {
        return inviteState;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public int getRelate() {
        return relationStatus;
    }

    @Override
    public void setRelate(int relate) {
        this.relationStatus = relate;
    }

    @Override
    public String getUserName() {
        // Falls back to userName only when nickName is null, so an empty nickName is still
        // returned as is.
        return nickName != null ? nickName : userName;
    }

    @Override
    public boolean isInvited() {
        // The flag is kept as text: only the exact string "true" reads as invited, while null,
        // empty or any other value, such as "TRUE", reads as not invited.
        return !TextUtils.isEmpty(invited) && invited.equals("true");
    }

    @Override
    public void setInvite(boolean isInnvite) {
        if (isInnvite) {
            this.invited = "true";
        } else {
            this.invited = "false";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.headImage);
        dest.writeString(this.nickName);
        dest.writeInt(this.stage);
        dest.writeInt(this.answerAuth);
        dest.writeInt(this.inviteStatus);
        dest.writeString(this.description);
        dest.writeInt(this.relationStatus);
        dest.writeInt(this.isNews);
        dest.writeString(this.keyword);
        dest.writeString(this.invited);
        dest.writeInt(this.inviteState);
        dest.writeString(this.userName);
    }

    /**
     * Reads in the same order writeToParcel writes, so adding a field means adding it at the same
     * position in both.
     */
    protected UserModel(Parcel in) {
        this.userId = in.readString();
        this.headImage = in.readString();
        this.nickName = in.readString();
        this.stage = in.readInt();
        this.answerAuth = in.readInt();
        this.inviteStatus = in.readInt();
        this.description = in.readString();
        this.relationStatus = in.readInt();
        this.isNews = in.readInt();
        this.keyword = in.readString();
        this.invited = in.readString();
        this.inviteState = in.readInt();
        this.userName = in.readString();
    }

    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
