/*
 * Lets code read and update a comment count on any item keyed by getId.
 */
package com.bravomex.common.data.ibean;

public interface ICommentBean {

    public String getId();

    public void setCommCount(int count);

    public int getCommCount();
}
