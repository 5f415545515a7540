/*
 * Exposes the head image URL and the int stage of a user.
 */
package com.bravomex.common.data.ibean;

public interface IUserBean {

    public String getHeadUrl();

    public int getStage();
}
