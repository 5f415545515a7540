/*
 * Wraps a feed entry so list code can read and update counts, flags and author data through the
 * shared bean interfaces. Each count and flag call is passed to target when target implements the
 * matching interface. User calls go to the first element of items when that element is an
 * IFollowBean. When the needed object is missing or of another type, getters give 0, false or an
 * empty string, and setters do nothing. Identity rests on hotId alone.
 */
package com.bravomex.common.manualparsegson;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.ibean.IAnswerBean;
import com.bravomex.common.data.ibean.ICommentBean;
import com.bravomex.common.data.ibean.IFavBean;
import com.bravomex.common.data.ibean.IFollowBean;
import com.bravomex.common.data.ibean.IUpDownBean;

import java.util.List;

public class FavItem implements IAnswerBean, ICommentBean, IFavBean, IFollowBean, IUpDownBean {
    public int type;
    /**
     * Only the first element is consulted, and only for the IFollowBean calls.
     */
    public List<IJsonClass> items;
    /**
     * Receives the fav, comment, answer and up/down calls when it implements the matching
     * interface.
     */
    public IJsonClass target;
    public String hotId;
    public int feedType;

    /**
     * Two items are equal when both hotIds are null or both are equal strings; type, items and
     * target are ignored. Because the classes must match exactly, a subclass instance never equals
     * a plain FavItem.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        FavItem item = (FavItem) o;
        if (hotId == null) {
            if (item.hotId != null) return false;
        } else if (!hotId.equals(item.hotId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null hotId hashes to 0, otherwise the string's own hash is used.
        int result = hotId == null ? 0 : hotId.hashCode();
        return result;
    }

    @Override
    public void setFavCount(int count) {
        if (this.target instanceof IFavBean) {
            ((IFavBean) target).setFavCount(count);
        }
    }

    @Override
    public int getFavCount() {
        return target instanceof IFavBean ? ((IFavBean) target).getFavCount() : 0;
    }

    @Override
    public boolean isFav() {
        return target instanceof IFavBean ? ((IFavBean) target).isFav() : false;
    }

    @Override
    public void setIsFav(boolean b) {
        if (target instanceof IFavBean) {
            ((IFavBean) target).setIsFav(b);
        }
    }

    @Override
    public String getUserId() {
        // Gives an empty string when items is null or empty, or when its first element is not an
        // IFollowBean.
        return ArrayUtils.isNullOrEmpty(items) || !(items.get(0) instanceof IFollowBean) ? "" : ((IFollowBean) items.get(0)).getUserId();
    }

    @Override
    public String getUserName() {
        return ArrayUtils.isNullOrEmpty(items) || !(items.get(0) instanceof IFollowBean) ? "" : ((IFollowBean) items.get(0)).getUserName();
    }

    @Override
    public int getRelate() {
        return ArrayUtils.isNullOrEmpty(items) || !(items.get(0) instanceof IFollowBean) ? 0 : ((IFollowBean) items.get(0)).getRelate();
    }

    @Override
    public void setRelate(int relate) {
        // Does nothing unless the first element of items is an IFollowBean.
        if (!ArrayUtils.isNullOrEmpty(items) && items.get(0) instanceof IFollowBean) {
            ((IFollowBean) items.get(0)).setRelate(relate);
        }
    }

    @Override
    public String getId() {
        // Read from target only when target is an IFavBean; otherwise an empty string.
        return target instanceof IFavBean ? ((IFavBean) target).getId() : "";
    }

    @Override
    public void setCommCount(int count) {
        if (target instanceof ICommentBean) {
            ((ICommentBean) target).setCommCount(count);
        }
    }

    @Override
    public int getCommCount() {
        return target instanceof ICommentBean ? ((ICommentBean) target).getCommCount() : 0;
    }

    @Override
    public void setAnsCount(int count) {
        if (target instanceof IAnswerBean) {
            ((IAnswerBean) target).setAnsCount(count);
        }
    }

    @Override
    public int getAnsCount() {
        return target instanceof IAnswerBean ? ((IAnswerBean) target).getAnsCount() : 0;
    }

    @Override
    public void setUpCount(int count) {
        if (target instanceof IUpDownBean) {
            ((IUpDownBean) target).setUpCount(count);
        }
    }

    @Override
    public int getUpCount() {
        return target instanceof IUpDownBean ? ((IUpDownBean) target).getUpCount() : 0;
    }

    @Override
    public boolean isUp() {
        return target instanceof IUpDownBean ? ((IUpDownBean) target).isUp() : false;
    }

    @Override
    public void setIsUp(boolean b) {
        if (target instanceof IUpDownBean) {
            ((IUpDownBean) target).setIsUp(b);
        }
    }

    @Override
    public void setDownCount(int count) {
        if (target instanceof IUpDownBean) {
            ((IUpDownBean) target).setDownCount(count);
        }
    }

    @Override
    public int getDownCount() {
        return target instanceof IUpDownBean ? ((IUpDownBean) target).getDownCount() : 0;
    }

    @Override
    public boolean isDown() {
        return target instanceof IUpDownBean ? ((IUpDownBean) target).isDown() : false;
    }

    @Override
    public void setIsDown(boolean b) {
        if (target instanceof IUpDownBean) {
            ((IUpDownBean) target).setIsDown(b);
        }
    }
}
