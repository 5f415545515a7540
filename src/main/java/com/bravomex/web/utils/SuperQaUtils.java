/*
 * Shows the favourite control for super-topic pages. On each URL change the view is made
 * invisible, then shown again only when the URL has the configured topic prefix and a non-empty
 * topicId parameter.
 */
package com.bravomex.web.utils;

import android.text.TextUtils;
import android.view.View;

import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.data.SuperTopicModel;
import com.bravomex.common.view.AnsFavView;

/**
 * 超级QA
 */
public class SuperQaUtils {


    /**
     * Assigned by the caller; updateFavView does nothing while it is null.
     */
    public AnsFavView mFavView;

    public boolean isTopicUrl(final String url) {
        return url.startsWith(PreferenceManager.getInstance().getString("preference_topic_h5_url", "http://h5.example/m/superIndex.html"));
    }

    public void updateFavView(final String url) {
        if (mFavView != null) {
            mFavView.setVisibility(View.INVISIBLE);
            if (isTopicUrl(url)) {
                //?topicId=16821469&isNote=true
                int startIndex = url.indexOf("topicId=");
                if (startIndex != -1) {
                    String topicId;
                    // The id runs from just after "topicId=" to the next "&" or the end of the
                    // URL. For example, "...?topicId=42" gives "42", while "...?topicId=&x=1"
                    // gives an empty id and the view stays invisible.
                    int endIndex = url.indexOf("&", startIndex);
                    if (endIndex == -1) {
                        endIndex = url.length();
                    }
                    topicId = url.substring(startIndex + "topicId=".length(), endIndex);
                    if (TextUtils.isEmpty(topicId) == false) {
                        mFavView.setVisibility(View.VISIBLE);
                        // setData runs only when the topic differs from the one already loaded, so
                        // returning to the same topic keeps its current state.
                        if (mFavView.mQA == null || !topicId.equals(mFavView.mQA.getId())) {
                            SuperTopicModel topicModel = new SuperTopicModel();
                            topicModel.topicId = topicId;
                            mFavView.setData(topicModel, AnsFavView.TYPE_TOPIC_DETAIL_T);
                        }
                    }
                }
            }
        }
    }
}
