/*
 * Represents one notice in the user's message list and decodes lists of them from JSON. parseJson
 * reads each array entry with Gson, then decodes its "target" field into the model class picked by
 * targetType and stores it in targetBS. The getTarget accessors switch on the same targetType to
 * cast targetBS back and pull out an id, title, content, mentions or image, so they rely on
 * targetBS holding the class that matches. Read state, reply and deletion are kept as string
 * flags, and the sender's head image and stage come from send.
 */
package com.bravomex.person.minemessage.data.model;

import com.ixronex.utils.MGSingleInstance;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.RankModel;
import com.bravomex.common.data.SuperAndFavQA;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.data.ibean.IUserBean;
import com.bravomex.common.manualparsegson.IJsonClass;
import com.bravomex.common.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineMsgModel implements IUserBean {

    public String noticeId;
    public String shortUrl;
    /**
     * Read flag as a string: "0" means unread, and any other value, including null, means read.
     */
    public String state;
    public String deleted;
    public long time;
    public int type;
    public UserModel send;
    public UserModel beReplied;
    /**
     * One of the TTYPE constants; it selects which class parseJson decodes into targetBS.
     */
    public int targetType;

    public String content;
    public String reply;
    /**
     * parseJson fills this from the entry's "target" field, with its class following targetType.
     */
    public IJsonClass targetBS;
    public HashMap<String, String> userAt;
    public String commentId;

    /**
     * Casts targetBS by targetType and returns that class's id field; a question target or an
     * unlisted type gives an empty string, so targetType 2 returns "".
     */
    public String getTargetId() {
        return (targetType == TTYPE_ANSWER) ?
                ((AnswerModel) targetBS).answerId :
                (targetType == TTYPE_SUPERQA) ?
                        ((SuperAndFavQA) targetBS).topicId :
                        (targetType == TTYPE_EXPERI) ?
                                ((ExperienceModel) targetBS).experienceId :
                                (targetType == TTYPE_RANK) ?
                                        ((RankModel) targetBS).rankId : "";
    }

    /**
     * Maps targetType to a string code: answer "0", superqa "1", experi "3", rank "4"; a question
     * (2) or any other value also gives "0".
     */
    public String getTargetType() {
        return (targetType == TTYPE_ANSWER) ? "0" :
                (targetType == TTYPE_SUPERQA) ? "1" :
                        (targetType == TTYPE_EXPERI) ? "3" :
                                (targetType == TTYPE_RANK) ? "4" :
                                        "0";
    }

    public String getTargetTitle() {
        return (targetType == TTYPE_ANSWER) ?
                ((AnswerModel) targetBS).title :
                (targetType == TTYPE_SUPERQA) ?
                        ((SuperAndFavQA) targetBS).title :
                        (targetType == TTYPE_EXPERI) ?
                                ((ExperienceModel) targetBS).title :
                                (targetType == TTYPE_RANK) ?
                                        ((RankModel) targetBS).title :
                                        null;
    }

    /**
     * Returns content for answer and experience targets, the title for superqa and rank targets,
     * and null for every other type.
     */
    public String getTargetContent() {
        return (targetType == TTYPE_ANSWER) ?
                ((AnswerModel) targetBS).content :
                (targetType == TTYPE_SUPERQA) ?
                        ((SuperAndFavQA) targetBS).title :
                        (targetType == TTYPE_EXPERI) ?
                                ((ExperienceModel) targetBS).content :
                                (targetType == TTYPE_RANK) ?
                                        ((RankModel) targetBS).title :
                                        null;
    }

    /**
     * Only answer and experience targets supply a mention map; every other type gives null.
     */
    public HashMap<String, String> getTargetUserAt() {
        return (targetType == TTYPE_ANSWER) ?
                ((AnswerModel) targetBS).userAt :
                (targetType == TTYPE_EXPERI) ?
                        ((ExperienceModel) targetBS).userAt :
                        null;
    }

    /**
     * Answer and superqa targets read an image field, while experience and rank go through
     * getImage(); other types give null.
     */
    public String getTargetImage() {
        return (targetType == TTYPE_ANSWER) ?
                ((AnswerModel) targetBS).image :
                (targetType == TTYPE_SUPERQA) ?
                        ((SuperAndFavQA) targetBS).image :
                        (targetType == TTYPE_EXPERI) ?
                                ((ExperienceModel) targetBS).getImage() :
                                (targetType == TTYPE_RANK) ?
                                        ((RankModel) targetBS).getImage() :
                                        null;
    }

    public static final int TTYPE_ANSWER = 0;
    public static final int TTYPE_SUPERQA = 1;
    public static final int TTYPE_QUESTION = 2;
    public static final int TTYPE_EXPERI = 3;
    public static final int TTYPE_RANK = 4;

    public boolean isTopic() {
        return targetType == TTYPE_SUPERQA;
    }

    public boolean isReply() {
        return "1".equals(reply);
    }

    public boolean isAtMe() {
        return (type == 13 || type == 15 || type == 20 || type == 22);
    }

    /**
     * True only when reply is "1" and the replied-to user is absent or has the id returned by
     * UserManager.getUserId().
     */
    public boolean isReplyMe() {
        return isReply() && (beReplied == null || UserManager.getUserId().equals(beReplied.userId));
    }

    public boolean isDelete() {
        return "1".equals(deleted);
    }

    public boolean isNoRead() {
        return "0".equals(state);
    }

    /**
     * Inverse of isNoRead: true writes "0" and false writes "1", so setNoReadState(false) makes
     * isNoRead() return false.
     */
    public void setNoReadState(boolean noReadState) {
        state = (noReadState ? "0" : "1");
    }

    /**
     * Returns null for a null or empty array; otherwise a list holding just the entries whose
     * targetType is one of the five TTYPE values, with any other type skipped.
     */
    public static ArrayList<MineMsgModel> parseJson(JSONArray json) {
        ArrayList<MineMsgModel> list = null;
        if (json != null && json.length() != 0) {
            try {
                list = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    JSONObject obj = json.getJSONObject(i);
                    // The whole entry is parsed first so that targetType is known before its
                    // "target" text is decoded into the matching class.
                    MineMsgModel item = MGSingleInstance.getGson().fromJson(obj.toString(), MineMsgModel.class);
                    if (item.targetType == TTYPE_ANSWER) {
                        // optString yields the raw "target" JSON text, which is decoded here as an
                        // answer.
                        item.targetBS = MGSingleInstance.getGson().fromJson(obj.optString("target"), AnswerModel.class);
                        list.add(item);
                    } else if (item.targetType == TTYPE_SUPERQA) {
                        item.targetBS = MGSingleInstance.getGson().fromJson(obj.optString("target"), SuperAndFavQA.class);
                        list.add(item);
                    } else if (item.targetType == TTYPE_EXPERI) {
                        item.targetBS = MGSingleInstance.getGson().fromJson(obj.optString("target"), ExperienceModel.class);
                        list.add(item);
                    } else if (item.targetType == TTYPE_RANK) {
                        item.targetBS = MGSingleInstance.getGson().fromJson(obj.optString("target"), RankModel.class);
                        list.add(item);
                    } else if (item.targetType == TTYPE_QUESTION) {
                        item.targetBS = MGSingleInstance.getGson().fromJson(obj.optString("target"), QuestionModel.class);
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                // A failure stops the loop and is only printed; the list built so far is still
                // returned, so if entry 3 of 5 fails, entries 1 and 2 come back.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Head image and stage come from send; with no sender the head URL is null and the stage is 0.
     */
    @Override
    public String getHeadUrl() {
        return send == null ? null : send.getHeadUrl();
    }

    @Override
    public int getStage() {
        return send == null ? 0 : send.getStage();
    }
}
