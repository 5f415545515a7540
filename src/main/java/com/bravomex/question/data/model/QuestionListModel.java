/*
 * Feed item wrapping a question target with its source users. Answer and favourite counts and
 * state pass straight through to the target. When the target is null, getters return an empty id,
 * zero or false, and setters do nothing.
 */
package com.bravomex.question.data.model;

import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.data.ibean.IAnswerBean;
import com.bravomex.common.data.ibean.IFavBean;

import java.util.ArrayList;

public class QuestionListModel implements IAnswerBean, IFavBean {

    public ArrayList<UserModel> source;
    public QuestionModel target;
    public int type;
    public int feedType;

    @Override
    public String getId() {
        return target != null ? target.getId() : "";
    }

    @Override
    public void setAnsCount(int ansCount) {
        if (target != null)
            target.setAnsCount(ansCount);
    }

    @Override
    public int getAnsCount() {
        return target != null ? target.getAnsCount() : 0;
    }

    @Override
    public void setFavCount(int favCount) {
        if (target != null)
            target.setFavCount(favCount);
    }

    @Override
    public int getFavCount() {
        return target != null ? target.getFavCount() : 0;
    }

    @Override
    public void setIsFav(boolean isFav) {
        if (target != null)
            target.setIsFav(isFav);
    }

    @Override
    public boolean isFav() {
        return target != null ? target.isFav() : false;
    }

    /**
     * Two items are equal only when both have targets and the other's question id is non-null and
     * matches this one's. getDisAllData relies on this for its removeAll calls. An item without a
     * target never matches anything, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof QuestionListModel) {
            return target != null && ((QuestionListModel)obj).target!=null &&
                    ((QuestionListModel)obj).target.getQuestionId() != null &&
                    ((QuestionListModel)obj).target.getQuestionId().equals(target.getQuestionId());
        }
        return false;
    }
}
