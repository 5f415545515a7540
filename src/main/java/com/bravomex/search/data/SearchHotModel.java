/*
 * Page payload for the hot search page, with a hot answer section and a hot question section, each
 * holding a page marker, end flag and list; convertSearchHotData reads only the lists.
 */
package com.bravomex.search.data;

import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.net.PageResp;
import com.bravomex.explore.data.QAModel;

import java.util.List;

public class SearchHotModel extends PageResp.PageData {

    public HotAnswerBean hotAnswer;
    public HotQuestionBean hotQuestion;

    public static class HotQuestionBean {
        public String mpage;
        public boolean end;
        public List<QAModel> list;
    }

    public static class HotAnswerBean {
        public String mpage;
        public boolean end;
        public List<AnswerModel> list;
    }
}
