/*
 * Pairs the joined mission with the not-joined header and mission list.
 */
package com.bravomex.common.notify.data.model;

/**
 * 每天打卡提醒
 */

public class PunchNotifyModel {
    public PunchModel join;
    public PunchNotJionModel noJoin;
}
