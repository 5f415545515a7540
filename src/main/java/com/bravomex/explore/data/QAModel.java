/*
 * A question entry that can be favorited, holding its answer count, favorite state and count, user
 * and answers. Both its IFavBean id and its equality rest on questionId.
 */
package com.bravomex.explore.data;

import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.data.ibean.IFavBean;

import java.util.List;

public class QAModel implements IFavBean {
    public String answerCount;
    public String favorited;
    public int favoritesCount;
    public String questionId;
    public String superItem;
    public String title;
    public int topicId;
    public UserModel user;
    public List<AnswerModel> answerWithUserList;

    public QAModel() {
    }

    @Override
    public String getId() {
        return this.questionId;
    }

    @Override
    public void setFavCount(int count) {

        this.favoritesCount = count;

    }

    @Override
    public int getFavCount() {

        return this.favoritesCount;

    }

    /**
     * favorited is held as a string, and both "1" and "true" read as favorited. setIsFav only ever
     * writes "1" or "0".
     */
    @Override
    public boolean isFav() {

        return "1".equals(this.favorited) || "true".equals(this.favorited);

    }

    @Override
    public void setIsFav(boolean isFaved) {

        this.favorited = isFaved ? "1" : "0";

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        QAModel other = (QAModel) obj;
        if (questionId == null) {
            if (other.questionId != null)
                return false;
        } else if (!questionId.equals(other.questionId))
            return false;
        return true;
    }

    /**
     * Hashes questionId directly, so questionId must be non-null before the model goes into a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        return this.questionId.hashCode();
    }


}
