/*
 * Page payload for a task's detail view: info becomes the header row and list the trend rows once
 * DataHelper converts it. isEnd reports the received flag.
 */
package com.bravomex.punch.data;

import com.bravomex.common.data.PunchTaskModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PunchDetailResult extends PageResp.PageData {
    public PunchTaskModel info;
    public boolean isEnd;
    public ArrayList<PunchDetailTrend> list;

    @Override
    public boolean isEnd() {
        return isEnd;
    }
}
