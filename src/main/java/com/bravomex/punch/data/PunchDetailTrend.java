/*
 * Plain field holder for one trend entry, bound into a PunchDetailItemView through
 * PunchDetailListAdapter.
 */
package com.bravomex.punch.data;

import com.bravomex.common.data.UserModel;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PunchDetailTrend {
    public String id;
    public String experienceId;
    public UserModel userData;
    public String content;
    public String time;
    public ArrayList<String> images;
}
