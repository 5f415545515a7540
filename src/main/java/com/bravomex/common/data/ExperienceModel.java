/*
 * Carries one experience post, which is parsed from JSON through IJsonClass, passed between
 * Android components as a Parcelable, and handled by shared comment and favourite code through
 * ICommentBean and IFavBean. Favourite state is held in the string field favorited. The IFavBean
 * methods write it as "1" or "0" and also accept "true" when reading. A Parcel carries no field
 * names, so the parcel constructor must read fields in exactly the order that writeToParcel writes
 * them. converInfo refreshes an item's editable content from an edited copy that has the same id.
 */
package com.bravomex.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.ibean.ICommentBean;
import com.bravomex.common.data.ibean.IFavBean;
import com.bravomex.common.manualparsegson.IJsonClass;

import java.util.ArrayList;
import java.util.HashMap;

public class ExperienceModel implements Parcelable, ICommentBean, IFavBean, IJsonClass {
    public String experienceId;

    public String title;

    public String content;

    public ImageModel imageInfo;

    public String time;

    public String shareUrl;

    public int favoritesCount;

    public int commentCount;

    public String favorited;

    public ArrayList<ImageModel> imageList;

    public HashMap<String, String> userAt;

    public ArrayList<ExperienceModel> moreExperience;

    public UserModel experienceUser;

    public ArrayList<TagModel> tags;

    public ArrayList<CommentAnsModel> commentList;

    public ArrayList<String> placeholderList;

    public String purchaseChannel;

    public ExperienceModel() {
    }

    public ExperienceModel(String id) {
        experienceId = id;
    }

    /**
     * Picks a cover image in this order: the imageInfo image when imageInfo is set, otherwise the
     * first entry of imageList, otherwise null. A set imageInfo wins even if its image field is
     * null.
     */
    public String getImage() {
        String image = null;
        if (imageInfo != null) {
            image = imageInfo.image;
        } else if (!ArrayUtils.isNullOrEmpty(imageList)) {
            image = imageList.get(0).image;
        }
        return image;
    }

    /**
     * Copies title, content, userAt, tags, purchase channel and both image fields from em, but
     * only when both objects share the same experienceId, and returns whether the copy happened.
     * Counts, time, author and comments are left unchanged. The lists and the map are assigned by
     * reference, so both objects then share the same instances. This object's experienceId must be
     * non-null, because equals is called on it.
     */
    public boolean converInfo(ExperienceModel em) {
        boolean result = false;
        if (em != null && experienceId.equals(em.experienceId)) {
            this.experienceId = em.experienceId;
            this.title = em.title;
            this.content = em.content;
            this.userAt = em.userAt;
            this.tags = em.tags;
            this.purchaseChannel = em.purchaseChannel;
            this.imageInfo = em.imageInfo;
            this.imageList = em.imageList;
            result = true;
        }
        return result;
    }

    public boolean converAll(ExperienceModel em) {
        boolean result = false;
        if (em != null) {
            result = true;
        }
        return result;
    }

    @Override
    public String getJsonClassId(int flag) {
        // The JSON layer keys experiences by experienceId, whatever flag is passed.
        return experienceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor reads the same
        // sequence, so a field added or moved here must be added or moved there too.
        dest.writeString(this.experienceId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeParcelable(this.imageInfo, flags);
        dest.writeString(this.time);
        dest.writeInt(this.favoritesCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.favorited);
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.moreExperience);
        dest.writeParcelable(this.experienceUser, flags);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.commentList);
        dest.writeStringList(this.placeholderList);
        dest.writeString(this.purchaseChannel);
    }

    protected ExperienceModel(Parcel in) {
        this.experienceId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.imageInfo = in.readParcelable(ImageModel.class.getClassLoader());
        this.time = in.readString();
        this.favoritesCount = in.readInt();
        this.commentCount = in.readInt();
        this.favorited = in.readString();
        // Each typed list is rebuilt through its element type's CREATOR. moreExperience recurses
        // through this class's own CREATOR.
        this.imageList = in.createTypedArrayList(ImageModel.CREATOR);
        this.moreExperience = in.createTypedArrayList(ExperienceModel.CREATOR);
        this.experienceUser = in.readParcelable(UserModel.class.getClassLoader());
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
        this.commentList = in.createTypedArrayList(CommentAnsModel.CREATOR);
        this.placeholderList = in.createStringArrayList();
        this.purchaseChannel = in.readString();
    }

    public static final Parcelable.Creator<ExperienceModel> CREATOR = new Parcelable.Creator<ExperienceModel>() {
        @Override
        public ExperienceModel createFromParcel(Parcel source) {
            return new ExperienceModel(source);
        }

        @Override
        public ExperienceModel[] newArray(int size) {
            return new ExperienceModel[size];
        }
    };

    @Override
    public void setCommCount(int count) {
        this.commentCount = count;
    }

    @Override
    public int getCommCount() {
        return commentCount;
    }

    @Override
    public String getId() {
        return experienceId;
    }

    @Override
    public int getFavCount() {
        return favoritesCount;
    }

    @Override
    public void setFavCount(int count) {
        favoritesCount = count;
    }

    @Override
    public boolean isFav() {
        // Accepts both the numeric and the boolean spelling, so "1" and "true" count as
        // favourited. Null or any other value does not.
        return "1".equals(favorited) || "true".equals(favorited);
    }

    @Override
    public void setIsFav(boolean isFav) {
        // Writes the numeric form, which isFav reads back as expected.
        favorited = isFav ? "1" : "0";
    }
}
