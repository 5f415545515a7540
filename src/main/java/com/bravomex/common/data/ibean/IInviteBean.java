/*
 * Exposes a user's id, an invited flag that can be set, and an int invite stage, with four named
 * values from CAN_INVITE to YOUSELF.
 */
package com.bravomex.common.data.ibean;

public interface IInviteBean {

    static final int CAN_INVITE = 1;
    static final int HAS_INVITE = 2;
    static final int NO_CERTIFICATION = 3;
    static final int YOUSELF = 4;

    public String getUserId();

    public boolean isInvited();

    public void setInvite(boolean isInvite);

    public int getInviteStage();
}
