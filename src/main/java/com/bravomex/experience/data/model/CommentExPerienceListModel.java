/*
 * Page of comments for one object, which also carries placeholder strings. The page counts as
 * empty when list is null or empty, whatever total or placeholderList hold.
 */
package com.bravomex.experience.data.model;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class CommentExPerienceListModel extends PageResp.PageData {

    public String objectId;
    public String type;
    public String objectTitle;
    public int total;
    public ArrayList<CommentAnsModel> list;
    public ArrayList<String> placeholderList;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }
}
