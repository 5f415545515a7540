/*
 * Body of a comment post, serialized into json_body; a non-empty parentId makes it a reply.
 */
package com.bravomex.answer.data.model;

import java.util.ArrayList;

public class CommentAnsSubmitBean {
    public String commentObjectId; //评论对象id
    public String commentContent; //评论内容
    public ArrayList<String> atUserIds = new ArrayList<>(); //@ userid
    public String parentId; //评论Id
}
