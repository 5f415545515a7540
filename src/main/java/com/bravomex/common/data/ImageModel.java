/*
 * A picture record that can be passed between screens as a Parcelable and that feeds the scrolling
 * banner through IBanner, which reads only its image url and jump link.
 */
package com.bravomex.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravomex.common.view.scrollbanner.IBanner;

/**
 * A picture: its url, an optional id of what it shows, and, for banners, the link a tap opens.
 */
public class ImageModel implements Parcelable, IBanner {
    public String id;
    public String image;
    public String jumpUrl;

    public ImageModel() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them: id, image, jumpUrl. Changing
     * one order without the other swaps the fields.
     */
    protected ImageModel(Parcel in) {
        this.id = in.readString();
        this.image = in.readString();
        this.jumpUrl = in.readString();
    }

    @Override
    public String getImageUrl() {
        return image;
    }

    @Override
    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image);
        dest.writeString(this.jumpUrl);
    }

    /**
     * The static field the Parcelable machinery looks up to rebuild instances from a Parcel.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
