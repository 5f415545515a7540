/*
 * Paged comment list response whose page data is CommentAnsListModel.
 */
package com.bravomex.answer.data.resp;

import com.bravomex.answer.data.model.CommentAnsListModel;
import com.bravomex.common.net.PageResp;

public class CommentAnsListResp extends PageResp<CommentAnsListModel> {
}
