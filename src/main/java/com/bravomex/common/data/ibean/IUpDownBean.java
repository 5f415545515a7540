/*
 * Exposes an item's id together with separate up and down counts and flags, each of which can be
 * read and set on its own.
 */
package com.bravomex.common.data.ibean;

public interface IUpDownBean {

    public String getId();

    public int getDownCount();

    public int getUpCount();

    public boolean isUp();

    public boolean isDown();

    public void setDownCount(int count);

    public void setUpCount(int count);

    public void setIsDown(boolean isDown);

    public void setIsUp(boolean isUp);
}
