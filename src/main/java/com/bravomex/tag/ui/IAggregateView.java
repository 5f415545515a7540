/*
 * Callbacks the tag aggregate screen offers its presenter for progress and for the loaded tag
 * list.
 */
package com.bravomex.tag.ui;

import com.bravomex.common.data.TagModel;

import java.util.List;

public interface IAggregateView
{
    void showProgress();
    void hideProgress();
    void showTags( List<TagModel> list);

}
