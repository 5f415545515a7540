/*
 * Callbacks for a tag search screen: each show method replaces the tag list or the result list,
 * and each append method adds a further page to it.
 */
package com.bravomex.tag.ui;

import com.bravomex.common.data.TagModel;
import com.bravomex.tag.data.TagSearchDataModel;

import java.util.List;

public interface ITagSearchView
{
    void showProgress();
    void hideProgress();
    void showTagList(List<TagModel> list);
    void appendTagList(List<TagModel> list);
    void showSearchResults(List<TagSearchDataModel.TagBean> list);
    void appendSearchResults(List<TagSearchDataModel.TagBean> list);

}
