/*
 * Callbacks the tag detail screen offers its presenter for the header data and for progress.
 */
package com.bravomex.tag.ui;

import com.bravomex.tag.data.TagDetailHeadDAtaModel;

public interface ITagDetailView
{
    void showTagDetail(TagDetailHeadDAtaModel.TagDetailData tagDDetailData);
    void showProgress();
    void hideProgress();
}
