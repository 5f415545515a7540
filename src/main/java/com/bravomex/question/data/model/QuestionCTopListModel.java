/*
 * Parsed hot-channel response holding the channel list plus pinned, user and all question
 * sections. Paging state comes from the all section. getDisAllData merges the sections into one
 * list without repeats.
 */
package com.bravomex.question.data.model;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.net.PageResp;
import com.bravomex.explore.data.CategoryModel;

import java.util.ArrayList;

public class QuestionCTopListModel extends PageResp.PageData {

    public ArrayList<CategoryModel> channelList;
    public QuestionAllListModel top;
    public QuestionAllListModel user;
    public QuestionAllListModel all;

    /**
     * Merges into data, creating it if null, so no question appears twice, matching by question id
     * through QuestionListModel.equals; it also strips pinned items from user.list in place. With
     * top [A], user [A,B] and data [B,C,A], user becomes [B] and data [C]; with isHot, data ends
     * as [A,B,C], otherwise it stays [C].
     */
    public QuestionAllListModel getDisAllData(QuestionAllListModel data, boolean isHot) {
        data = data!=null? data : new QuestionAllListModel();
        data.list = data.list!=null? data.list : new ArrayList<>();
        if(top!=null && !ArrayUtils.isNullOrEmpty(top.list)) {
            if(user!=null && !ArrayUtils.isNullOrEmpty(user.list)) {
                user.list.removeAll(top.list);
            }
            data.list.removeAll(top.list);
        }
        if(user!=null && !ArrayUtils.isNullOrEmpty(user.list)) {
            data.list.removeAll(user.list);
            if(isHot) {
                data.list.addAll(0, user.list);
            }
        }
        if(top!=null && !ArrayUtils.isNullOrEmpty(top.list) && isHot) {
            data.list.addAll(0, top.list);
        }
        return data;
    }

    @Override
    public boolean isEmptyData() {
        return (top==null || ArrayUtils.isNullOrEmpty(top.list)) &&
                (user==null || ArrayUtils.isNullOrEmpty(user.list)) &&
                (all==null || ArrayUtils.isNullOrEmpty(all.list));
    }


    @Override
    public String getNextPageMark() {
        return all!=null? all.getNextPageMark() : super.getNextPageMark();
    }

    @Override
    public boolean isEnd() {
        return all!=null? all.isEnd() : super.isEnd();
    }
}
