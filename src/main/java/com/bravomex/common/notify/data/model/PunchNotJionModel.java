/*
 * Groups a header with the list of missions shown when the user has not joined.
 */
package com.bravomex.common.notify.data.model;

import java.util.ArrayList;

/**
 * 每天打卡提醒
 */

public class PunchNotJionModel {
    public PunchHeadModel header;
    public ArrayList<PunchModel> list;
}
