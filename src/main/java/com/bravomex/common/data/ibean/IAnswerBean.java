/*
 * Lets code read and update an answer count on any item keyed by getId.
 */
package com.bravomex.common.data.ibean;

public interface IAnswerBean {

    public String getId();

    public void setAnsCount(int count);

    public int getAnsCount();
}
