/*
 * Both methods convert the given JSONObject back to a string and let the shared Gson build the
 * class picked by the code. They return the result as an IJsonClass, or null when the code has no
 * case. parseUserTypedJson yields UserModel or SuperAndFavQA. parseFeedItemJson yields answer,
 * question, system, comment or experience models, and for comments it also parses the nested
 * commentObj.
 */
package com.bravomex.common.manualparsegson;

import com.ixronex.utils.MGSingleInstance;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.SuperAndFavQA;
import com.bravomex.common.data.SystemFeedModel;
import com.bravomex.common.data.UserModel;

import org.json.JSONObject;

/**
 * Turns a JSON object into a model chosen by type code, through Gson from MGSingleInstance.getGson().
 * The two methods map the same code to different classes.
 */
public class JsonToJavaFactory {

    /**
     * Codes 1 to 3, 10 to 12 and 14 give a UserModel, and codes 4 to 6 give a SuperAndFavQA. Codes
     * 7, 8, 9, 13 and any other code fall through to null; for example, code 13 returns null
     * without any parsing.
     */
    public static IJsonClass parseUserTypedJson(JSONObject jsonObject, int type) {
        IJsonClass object = null;
        switch (type) {
            case IJsonClass.JSON_CLASS_TYPE_1: {
                // Gson maps the JSON fields onto a new object, and the JSONObject itself is left
                // unchanged.
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), UserModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_2: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), UserModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_3: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), UserModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_4: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), SuperAndFavQA.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_5: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), SuperAndFavQA.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_6: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), SuperAndFavQA.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_10: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), UserModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_11: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), UserModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_12: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), UserModel.class);
                break;
            }

            case IJsonClass.JSON_CLASS_TYPE_14: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), UserModel.class);
                break;
            }
        }
        return object;
    }

    /**
     * Answer codes 1, 3, 5, 6 and 11, question codes 2 and 4, system codes 7, 8 and 13, experience
     * code 12 and comment codes 10 and 14 each get a model. Code 9 and unknown codes return null.
     */
    public static IJsonClass parseFeedItemJson(JSONObject jsonObject, int type) {
        IJsonClass object = null;
        switch (type) {
            case IJsonClass.JSON_CLASS_TYPE_1: {//答案
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), AnswerModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_2: {//问题
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), QuestionModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_3: {//答案
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), AnswerModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_4: {//问题
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), QuestionModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_5: {//答案
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), AnswerModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_6: {//答案
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), AnswerModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_7: {//系统消息
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), SystemFeedModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_8: {//系统消息
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), SystemFeedModel.class);
                break;
            }
            // Code 9 parses nothing and leaves the result null.
            case IJsonClass.JSON_CLASS_TYPE_9: {
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_10:
            case IJsonClass.JSON_CLASS_TYPE_14: {//评论，评论对象按类型解析
                CommentAnsModel model = MGSingleInstance.getGson().fromJson(jsonObject.toString(), CommentAnsModel.class);
                object = model;
                // The nested comment target is parsed only when commentObj is present and is a
                // JSON object. Otherwise commentObjTbs keeps whatever the first Gson pass set.
                if (jsonObject.has("commentObj") && jsonObject.optJSONObject("commentObj") != null) {
                    // Code 10 reads the target as an AnswerModel and code 14 as an
                    // ExperienceModel. For example, type 14 with a commentObj object yields a
                    // CommentAnsModel whose commentObjTbs is an ExperienceModel. optString
                    // supplies the nested object's JSON text to Gson.
                    if (type == 10) {
                        model.commentObjTbs = MGSingleInstance.getGson().fromJson(jsonObject.optString("commentObj"), AnswerModel.class);
                    } else if (type == 14) {
                        model.commentObjTbs = MGSingleInstance.getGson().fromJson(jsonObject.optString("commentObj"), ExperienceModel.class);
                    }
                }
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_11: {//答案
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), AnswerModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_12: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), ExperienceModel.class);
                break;
            }
            case IJsonClass.JSON_CLASS_TYPE_13: {
                object = MGSingleInstance.getGson().fromJson(jsonObject.toString(), SystemFeedModel.class);
                break;
            }
        }
        return object;
    }
}
