/*
 * Holds one ranking entry and exposes its comment count, favourite count and favourite state to
 * shared code through ICommentBean and IFavBean, keyed by rankId. Favourite state is the string
 * favorited, written as "1" or "0". It reads as favourited for "1" or "true".
 */
package com.bravomex.common.data;

import com.bravomex.common.data.ibean.ICommentBean;
import com.bravomex.common.data.ibean.IFavBean;
import com.bravomex.common.manualparsegson.IJsonClass;

public class RankModel implements ICommentBean, IFavBean, IJsonClass {
    public static final int RTYPE_CONTENT = 1;
    public static final int RTYPE_PERSON = 2;

    public String rankId;
    public String title;
    public int favoritesCount;
    public int commentCount;
    public String favorited;
    public int topItemCount;

    public ImageModel imageInfo;

    public String shareUrl;

    public String placeholder;

    public int rankType;

    public String getImage() {
        // Null when no imageInfo is present.
        return imageInfo != null ? imageInfo.image : null;
    }

    @Override
    public String getJsonClassId(int flag) {
        return rankId;
    }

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
        return rankId;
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
        // Both "1" and "true" count as favourited. Null or any other value does not.
        return "1".equals(favorited) || "true".equals(favorited);
    }

    @Override
    public void setIsFav(boolean isFav) {
        favorited = isFav ? "1" : "0";
    }
}
