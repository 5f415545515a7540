/*
 * Tag list response for a question: tags holds TagModel entries, and questionTags holds the
 * checkable categories that QuestionCreatePresenter keeps as its category list.
 */
package com.bravomex.question.data.resp;

import com.bellano.model.MGBaseData;
import com.bravomex.common.data.TagModel;
import com.bravomex.question.data.model.QuestionCategoryModel;

import java.util.ArrayList;

/**
 * 回答问题标签接口
 */

public class QuestionTagListResp extends MGBaseData {

    public QuestionTagListModel data;

    public static class QuestionTagListModel {
        public ArrayList<TagModel> tags;
        public ArrayList<QuestionCategoryModel> questionTags;

        public ArrayList<TagModel> getTags() {
            return tags;
        }

    }
}
