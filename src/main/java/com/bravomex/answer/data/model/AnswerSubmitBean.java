/*
 * Request body for creating or editing an answer; AnswerDataLoader serializes it with Gson into
 * json_body.
 */
package com.bravomex.answer.data.model;

import java.util.ArrayList;

public class AnswerSubmitBean {
    public String questionId;
    public String answerId;
    public String title;  //评测标题
    public String content;  //评测内容
    public ArrayList<String> userIds = new ArrayList<>(); //@人id
    public String image;  //图片
    public String purchaseChannel; //购买渠道
    public String price;  //价格
    public String tags; //品牌信息
}
