/*
 * Paged response whose data is a CommentExPerienceListModel; ExperienceDataLoader reads its
 * data.list and data.placeholderList.
 */
package com.bravomex.experience.data;

import com.bravomex.common.net.PageResp;
import com.bravomex.experience.data.model.CommentExPerienceListModel;

public class CommentExPerienceListResp extends PageResp<CommentExPerienceListModel> {
}
