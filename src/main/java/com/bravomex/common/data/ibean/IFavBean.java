/*
 * Exposes an item's id, its favourite count and its favourite flag, the last two readable and
 * settable.
 */
package com.bravomex.common.data.ibean;

public interface IFavBean {

    public String getId();

    public int getFavCount();

    public void setFavCount(int count);

    public void setIsFav(boolean isFav);

    public boolean isFav();
}
