/*
 * Keeps the rank-list comment bar in step with the WebView. The bar is shown only on the two
 * configured rank list URL prefixes. Comment create and delete broadcasts adjust the comment count
 * on the bar's tagged RankModel and notify the page through its JavaScript bridge. The caller
 * assigns bottomView, and bar updates are skipped while it is null.
 */
package com.bravomex.web.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.RankModel;
import com.bravomex.web.WebViewAct;
import com.bravomex.web.view.RankDetailBottomView;
import com.bravomex.web.view.SMWebView;

/**
 * 排行
 */
public class RankUtils {

    public RankDetailBottomView bottomView;

    public boolean isRankUrl(final String url) {
        return url.startsWith(PreferenceManager.getInstance().getString("preference_rank_content_detail_url", "http://h5.example/m/contentRankList.html"))
                || url.startsWith(PreferenceManager.getInstance().getString("preference_rank_person_detail_url", "http://h5.example/m/personRankList.html"));
    }

    public void updateBottomVisibility(final String url, SMWebView webView) {
        if (bottomView != null) {
            // The bar is hidden first, so a non-rank URL always leaves it gone.
            bottomView.setVisibility(View.GONE);
            if (isRankUrl(url)) {
                bottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshBottom(RankModel rankModel) {
        if (rankModel != null && TextUtils.isEmpty(rankModel.rankId) == false) {
            if (bottomView != null) {
                bottomView.refreshUI(rankModel);
            }
        }
    }

    /**
     * Edits the RankModel stored as the bar's tag in place, then redraws the bar from it, but only
     * when the model's rankId equals the comment's object id. For example, a count of 3 becomes 4
     * on create, and 0 becomes -1 on delete, which refreshUI handles by hiding the count.
     */
    public void applyCommentCountChange(CommentAnsModel answerModel, int num) {
        RankModel model;
        if (bottomView != null) {
            model = (RankModel) bottomView.getTag();
            if (model != null) {
                if (answerModel != null && model.rankId.equals(answerModel.getObjectId())) {
                    model.commentCount += num;
                    refreshBottom(model);
                }
            }
        }
    }

    public void handleCommentIntent(Intent intent, final String url, WebViewAct activity) {
        CommentAnsModel answerModel;
        // Each action applies +1 or -1 and calls the matching IDS.bridge callback with the comment
        // id; any other action is ignored.
        if ("action_comment_create".equals(intent.getAction())) {
            answerModel = intent.getParcelableExtra("data");
            if (answerModel != null) {
                applyCommentCountChange(answerModel, 1);
                activity.webView.loadUrl("javascript:IDS.bridge.onCommentSuccess('" + answerModel.commentId + "')");
            }
        } else if ("action_comment_delete".equals(intent.getAction())) {
            answerModel = intent.getParcelableExtra("data");
            if (answerModel != null) {
                applyCommentCountChange(answerModel, -1);
                activity.webView.loadUrl("javascript:IDS.bridge.onDeleteCommentSuccess('" + answerModel.commentId + "')");
            }
        }
    }
}
