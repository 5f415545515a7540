/*
 * Holds one question together with its tags, author, share links, favourite state and two answer
 * lists: refinedAnswerList for featured answers and answerWithUser for newer ones. As a
 * PageResp.PageData it also drives paging, taking the next-page mark and the end flag from
 * answerWithUser. The dedupe and count-refresh helpers work on both lists through getRefinedSize
 * and getNewsSize, which treat a missing wrapper or a missing list as size zero. Favourite state
 * is kept in two string fields, isFav and favorited, and setIsFav updates both. Parcel read order
 * mirrors writeToParcel field by field.
 */
package com.bravomex.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.ibean.IAnswerBean;
import com.bravomex.common.data.ibean.IFavBean;
import com.bravomex.common.manualparsegson.IJsonClass;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.user.UserManager;

import java.util.ArrayList;
import java.util.Iterator;

public class QuestionModel extends PageResp.PageData implements Parcelable, IAnswerBean,
        IFavBean, IJsonClass {
    public String id;

    /**
     * getQuestionId prefers this field and falls back to id, so read the identifier through that
     * method.
     */
    public String questionId;

    public String topicId;

    public String topicTitle;

    public String title;

    public String detail;

    @SerializedName("tags")
    public ArrayList<TagModel> tagList;

    public String userid;

    //该问题的正式回答人数
    public int answerCount;

    public int newAddAnswer;

    public String readingCount;

    /**
     * Two favourite encodings are kept here. isFav holds "true" or "false", while favorited holds
     * "1", "0" or "true". isFav() accepts either field.
     */
    public String isFav;
    public String favorited;
    public int favoritesCount;

    public String editable;

    public int eggSwitch;

    public String eggImage;

    public String keyword;

    public boolean isSelected;//是否被选中
    public int upCount;
    public int newAddAnswerCount;

    public String favoritesId;

    public UserModel questionUser;

    public AnswerBigModel refinedAnswerList;//精选回答

    public AnswerBigModel answerWithUser;//新增回答

    public String shareUrl;
    public String shareImageUrl;

    /**
     * Returns false even when both answer lists are null or empty.
     */
    @Override
    public boolean isEmptyData() {
        return false;
    }

    @Override
    public String getNextPageMark() {
        // Paging follows the newer-answer list, whose index becomes the next page mark. Without
        // that wrapper, the base class's mark is used.
        return answerWithUser != null ? answerWithUser.index : super.getNextPageMark();
    }

    @Override
    public boolean isEnd() {
        // A missing answerWithUser is reported as not ended.
        return answerWithUser != null ? answerWithUser.isEnd : false;
    }

    public boolean converInfo(QuestionModel question) {
        boolean result = false;
        // Matches on getQuestionId, so an object carrying only id still matches one carrying only
        // questionId with the same value. Only title, detail and tags are copied, and the tag list
        // is shared rather than copied.
        if (question != null && getQuestionId().equals(question.getQuestionId())) {
            this.title = question.title;
            this.detail = question.detail;
            this.tagList = question.tagList;
            result = true;
        }
        return result;
    }

    public String getQuestionId() {
        // Falls back to id when questionId is null or empty. For example, questionId "" with id
        // "42" gives "42".
        return !TextUtils.isEmpty(questionId) ? questionId : id;
    }

    public boolean isTopic() {
        // A topicId that is null, empty or "0" means the question is not tied to a topic.
        return !TextUtils.isEmpty(topicId) && !"0".equals(topicId);
    }

    public boolean isMine() {
        // True only when the author's userId equals the signed-in user's id from UserManager. A
        // missing author or a missing userId gives false.
        return questionUser != null && questionUser.userId != null && questionUser.userId.equals(UserManager.getUserId());
    }

    /**
     * Searches the featured answers first, then the newer ones, and sets commentCount on the first
     * answer whose answerId matches. Returns true at the first hit. Returns false when nothing
     * matches or when answerId is null or empty. If the same answer sits in both lists, only the
     * featured copy is updated. Every scanned answer's answerId must be non-null, because equals
     * is called on it.
     */
    public boolean refreshLocalCommCount(String answerId, int commentCount) {
        boolean result = false;
        if (!TextUtils.isEmpty(answerId)) {
            for (int i = 0; i < getRefinedSize(); i++) {
                AnswerModel answer = refinedAnswerList.answerWithUserList.get(i);
                if (answer.answerId.equals(answerId)) {
                    answer.commentCount = commentCount;
                    result = true;
                    return result;
                }
            }
            for (int i = 0; i < getNewsSize(); i++) {
                AnswerModel answer = answerWithUser.answerWithUserList.get(i);
                if (answer.answerId.equals(answerId)) {
                    answer.commentCount = commentCount;
                    result = true;
                    return result;
                }
            }
        }
        return result;
    }

    public void dupRemoveAnswer() {
        // Removes from the newer-answer list, in place, every answer that the featured list also
        // contains. It does nothing unless both lists have entries. Matching goes through
        // contains, so it follows AnswerModel's equals.
        if (getRefinedSize() != 0 && getNewsSize() != 0) {
            Iterator<AnswerModel> iterator = answerWithUser.answerWithUserList.iterator();
            while (iterator.hasNext()) {
                AnswerModel ans = iterator.next();
                if (refinedAnswerList.answerWithUserList.contains(ans)) {
                    // Removing through the iterator keeps the loop valid. Calling remove on the
                    // list directly would make the next iterator step throw
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    public void dupRemoveAnswer(ArrayList<AnswerModel> answerList) {
        // Applies the same featured-answer filter to the caller's list, changing it in place. It
        // does nothing when the featured list or answerList is null or empty.
        if (getRefinedSize() != 0 && !ArrayUtils.isNullOrEmpty(answerList)) {
            Iterator<AnswerModel> iterator = answerList.iterator();
            while (iterator.hasNext()) {
                AnswerModel ans = iterator.next();
                if (refinedAnswerList.answerWithUserList.contains(ans)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Null-safe size of the featured list: a missing wrapper or list counts as zero, which spares
     * the callers above their own null checks.
     */
    public int getRefinedSize() {
        return refinedAnswerList != null && refinedAnswerList.answerWithUserList != null ?
                refinedAnswerList.answerWithUserList.size() : 0;
    }

    public int getNewsSize() {
        return answerWithUser != null && answerWithUser.answerWithUserList != null ?
                answerWithUser.answerWithUserList.size() : 0;
    }

    @Override
    public String getId() {
        return getQuestionId();
    }

    @Override
    public void setFavCount(int count) {
        favoritesCount = count;
    }

    @Override
    public int getFavCount() {
        return favoritesCount;
    }

    @Override
    public boolean isFav() {
        // True when either encoding says so: isFav is "true", or favorited is "1" or "true".
        return "true".equals(isFav) || "1".equals(favorited) || "true".equals(favorited);
    }

    @Override
    public void setIsFav(boolean isFav) {
        // Both fields are written, each in its own encoding, so isFav() gives the same answer
        // whichever field is read first.
        this.isFav = isFav ? "true" : "false";
        favorited = isFav ? "1" : "0";
    }

    @Override
    public int getAnsCount() {
        return answerCount;
    }

    @Override
    public void setAnsCount(int count) {
        answerCount = count;
    }

    @Override
    public String getJsonClassId(int flag) {
        // Returns questionId as it is, without the fallback to id that getQuestionId and getId
        // use.
        return questionId;
    }

    /**
     * Holds one batch of answers, with an end flag and the index mark that getNextPageMark
     * returns.
     */
    public static class AnswerBigModel implements Parcelable {
        public boolean isEnd;

        public ArrayList<AnswerModel> answerWithUserList;

        public String index;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // isEnd travels as one byte, 1 or 0. Any non-zero byte reads back as true.
            dest.writeByte(this.isEnd ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.answerWithUserList);
            dest.writeString(this.index);
        }

        public AnswerBigModel() {
        }

        protected AnswerBigModel(Parcel in) {
            this.isEnd = in.readByte() != 0;
            this.answerWithUserList = in.createTypedArrayList(AnswerModel.CREATOR);
            this.index = in.readString();
        }

        public static final Creator<AnswerBigModel> CREATOR = new Creator<AnswerBigModel>() {
            @Override
            public AnswerBigModel createFromParcel(Parcel source) {
                return new AnswerBigModel(source);
            }

            @Override
            public AnswerBigModel[] newArray(int size) {
                return new AnswerBigModel[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format that QuestionModel(Parcel) reads back.
        // Adding or moving a field means changing both places.
        dest.writeString(this.id);
        dest.writeString(this.questionId);
        dest.writeString(this.topicId);
        dest.writeString(this.topicTitle);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeTypedList(this.tagList);
        dest.writeString(this.userid);
        dest.writeInt(this.answerCount);
        dest.writeString(this.readingCount);
        dest.writeString(this.isFav);
        dest.writeString(this.favorited);
        dest.writeInt(this.favoritesCount);
        dest.writeString(this.editable);
        dest.writeInt(this.upCount);
        // The author and both answer wrappers are nested Parcelables. Each one is read back with
        // its own class's loader, in this same order.
        dest.writeParcelable(this.questionUser, flags);
        dest.writeParcelable(this.refinedAnswerList, flags);
        dest.writeParcelable(this.answerWithUser, flags);

        dest.writeString(this.favoritesId);
        dest.writeInt(this.newAddAnswerCount);
        dest.writeInt(this.newAddAnswer);
        dest.writeString(this.keyword);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareImageUrl);
    }

    public QuestionModel() {
    }

    protected QuestionModel(Parcel in) {
        this.id = in.readString();
        this.questionId = in.readString();
        this.topicId = in.readString();
        this.topicTitle = in.readString();
        this.title = in.readString();
        this.detail = in.readString();
        this.tagList = in.createTypedArrayList(TagModel.CREATOR);
        this.userid = in.readString();
        this.answerCount = in.readInt();
        this.readingCount = in.readString();
        this.isFav = in.readString();
        this.favorited = in.readString();
        this.favoritesCount = in.readInt();
        this.editable = in.readString();
        this.upCount = in.readInt();
        this.questionUser = in.readParcelable(UserModel.class.getClassLoader());
        this.refinedAnswerList = in.readParcelable(AnswerBigModel.class.getClassLoader());
        this.answerWithUser = in.readParcelable(AnswerBigModel.class.getClassLoader());

        this.favoritesId = in.readString();
        this.newAddAnswerCount = in.readInt();
        this.newAddAnswer = in.readInt();
        this.keyword = in.readString();

        this.shareUrl = in.readString();
        this.shareImageUrl = in.readString();
    }

    public static final Creator<QuestionModel> CREATOR = new Creator<QuestionModel>() {
        @Override
        public QuestionModel createFromParcel(Parcel source) {
            return new QuestionModel(source);
        }

        @Override
        public QuestionModel[] newArray(int size) {
            return new QuestionModel[size];
        }
    };
}
