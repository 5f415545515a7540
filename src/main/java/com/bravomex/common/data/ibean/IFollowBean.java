/*
 * Exposes a user's name, id and an int follow relation that can be read and set, alongside four
 * named TYPE_FOLLOW values.
 */
package com.bravomex.common.data.ibean;

public interface IFollowBean {

    public static final int TYPE_FOLLOW_NO = -1;
    public static final int TYPE_FOLLOW_YES = 1;
    public static final int TYPE_FOLLOW_ED = 2;
    public static final int TYPE_FOLLOW_TOO = 3;

    public String getUserName();

    public String getUserId();

    public int getRelate();

    public void setRelate(int relate);
}
