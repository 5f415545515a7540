/*
 * A page of comments under one answer. The page counts as empty when commentVoList is null or
 * empty, reports its end from isEnd, and uses index as the next page mark.
 */
package com.bravomex.answer.data.model;

import android.text.TextUtils;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class CommentAnsListModel extends PageResp.PageData {
    /** 答案作者 */
    public String answerUserId;
    /** 答案标题 */
    public String answerTitle;

    public String answerId;

    public String questionId;

    public int total;

    public String index;

    public boolean isEnd;

    public ArrayList<CommentAnsModel> commentVoList;

    /**
     * getAnswerAndComm copies this list, together with commentVoList, onto the answer detail.
     */
    public ArrayList<String> placeholderList;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(commentVoList);
    }

    @Override
    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public String getNextPageMark() {
        return index;
    }

    /**
     * Prefers answerId, then the first comment's answerId, and returns null when neither exists.
     */
    public String getAnswerId(){
        if(!TextUtils.isEmpty(answerId)){
            return answerId;
        } else if(!(ArrayUtils.isNullOrEmpty(commentVoList))){
            return commentVoList.get(0).answerId;
        }
        return null;
    }
}
