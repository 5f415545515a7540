/*
 * Backs a pager of answer details. The answers form one combined list: the question's refined
 * answers first, then its regular answers, both indexed by a single position. When opened from a
 * list, the intent supplies the QuestionModel and the starting position. When opened from a URI, a
 * placeholder model holding one answer id is built, and loadAnswerIds later fills it with the full
 * id list. Each page loads its content through loadAnswerAndComments, further pages come from
 * loadMoreAnswers, and returnResult hands the model and current position back to the caller.
 */
package com.bravomex.answer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.answer.AnswerDetailContract;
import com.bravomex.answer.data.AnswerDataLoader;
import com.bravomex.answer.data.resp.AnswerDetailResp;
import com.bravomex.answer.data.resp.AnswerIdsListResp;
import com.bravomex.answer.ui.AnswerDetailFragment;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.question.data.resp.AnswerListResp;
import com.bravomex.share.modle.AnswerShareInfo;
import com.bravomex.share.modle.ShareInfo;
import com.bravomex.share.modle.TypeEnum;

import java.util.ArrayList;

public class AnswerDetailPresenter implements AnswerDetailContract.Presenter {

    private AnswerDetailContract.View view;
    private AnswerDataLoader dataLoader;
    private QuestionModel questionModel;
    /**
     * Index into the combined refined-then-regular list, not into either list alone.
     */
    private int currentPosition;
    /**
     * True when no qaListModel extra was given, meaning the answer list must be rebuilt from ids.
     */
    private boolean fromUri = false;
    private String answerId;

    public AnswerDetailPresenter(AnswerDetailContract.View view) {
        this.view = view;
        this.dataLoader = new AnswerDataLoader();
    }

    @Override
    public void handlerIntent(Intent intent,Uri uri) {
        questionModel = intent.getParcelableExtra("qaListModel");
        currentPosition = intent.getIntExtra("position",0);
        // The placeholder model holds a regular list with at most one id-only answer, so pages can
        // render before any ids are loaded.
        if (questionModel == null) {
            fromUri = true;
            questionModel = new QuestionModel();
            questionModel.answerWithUser = new QuestionModel.AnswerBigModel();
            questionModel.answerWithUser.answerWithUserList = new ArrayList<>();
            if (uri != null) {
                answerId = uri.getQueryParameter("answerId");
                if (!TextUtils.isEmpty(answerId)) {
                    questionModel.answerWithUser.answerWithUserList.add(new AnswerModel(answerId));
                }
            }
        }
    }

    public void loadAnswerIds(final Activity context) {
        // Only URI launches with an answer id fetch ids. Every other case initializes the pager
        // straight away.
        if (isFromUriWithAnswerId()) {
            dataLoader.getAnswerIdsList((RequestTracker) context, answerId, new HttpCallbackBiz() {
                @Override
                public void onSuccessBiz(MGBaseData data) {
                    handleAnswerIds((AnswerIdsListResp) data);
                }

                public void handleAnswerIds(AnswerIdsListResp data) {
                    if (context != null && !context.isFinishing()) {
                        // The id list is treated as complete, so later loadMoreAnswers calls stop
                        // at the isEnd check.
                        questionModel.answerWithUser.isEnd = true;
                        if (data.data != null && !ArrayUtils.isNullOrEmpty(data.data.answerIds)) {
                            if (questionModel != null && questionModel.answerWithUser != null) {
                                // Worked example: the list starts as [placeholder] and answerId is
                                // "b" with ids ["a","b","c"]. Adding "a" gives [p,a]; adding "b"
                                // gives [p,a,b], then remove(0) leaves [a,b] and currentPosition
                                // becomes 1; adding "c" gives [a,b,c], so index i matches. If the
                                // id never appears, the placeholder stays first and
                                // currentPosition is unchanged.
                                for (int i = 0; i < data.data.answerIds.size(); i++) {
                                    String id = data.data.answerIds.get(i);
                                    questionModel.answerWithUser.answerWithUserList.add(new AnswerModel(id));

                                    if (answerId.equals(id)) {
                                        questionModel.answerWithUser.answerWithUserList.remove(0);
                                        currentPosition = i;
                                    }
                                }
                            }
                        }
                        // Runs whether or not ids came back, so the pager always gets initialized
                        // once the activity is still alive.
                        view.initPager();
                    }
                }

                @Override
                public void onFailureBiz(int code, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((BaseFragmentActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(context, msg);
                        // Besides the toast, the view is told about the failure so it can show an
                        // error state.
                        view.onLoadError(code, msg);
                    }
                }
            });
        } else {
            view.initPager();
        }
    }

    @Override
    public void loadAnswerAndComments(final Activity context,final AnswerDetailFragment fragment,String id) {
        dataLoader.getAnswerAndComm((RequestTracker)context,id, new HttpCallbackBiz<AnswerDetailResp>() {
            @Override
            public void onSuccessBiz(AnswerDetailResp data) {
                if (context != null && !context.isFinishing()) {

                    ((BaseFragmentActivity) context).hiddenProgressDialog();
                    // is_refresh 1 marks the answer as loaded; getCurrentAnswer relies on this
                    // flag.
                    data.data.answerDetail.is_refresh = 1;
                    view.bindFragmentAnswer(fragment, data.data.answerDetail);
                }
            }

            @Override
            public void onFailureBiz(int code, String msg) {
                if (context != null && !context.isFinishing()) {
                    ((BaseFragmentActivity)context).hiddenProgressDialog();
                    // Error code 2000002 is shown inside the fragment, with its answer flagged -1.
                    // Every other code only produces a toast.
                    if (code == 2000002) {
                        fragment.answerModel.is_refresh = -1;
                        view.showFragmentState(fragment,true);
                    } else {
                        ActToaster.getInstance().actToast(context,msg);
                    }
                }
            }
        });
    }

    @Override
    public void loadMoreAnswers(final Activity context, final PullToRefreshBase<ScrollView> pullToRefresh) {

        if (questionModel == null) {
            return;
        }

        // With no more pages, the pull spinner is stopped immediately and no request is made.
        if (questionModel.isEnd()) {
            pullToRefresh.onRefreshComplete();
            return;
        }

        // Pages are requested by question id and the next-page mark kept in the model.
        dataLoader.getAnswerList((RequestTracker) context, questionModel.getQuestionId(), questionModel.getNextPageMark(), new HttpCallbackBiz() {
            @Override
            public void onSuccessBiz(MGBaseData data) {
                handleMoreAnswers((AnswerListResp)data);
            }

            public void handleMoreAnswers(AnswerListResp data) {
                if (context != null && !context.isFinishing()) {
                    pullToRefresh.onRefreshComplete();
                    ((BaseFragmentActivity)context).hiddenProgressDialog();
                    if (questionModel != null && questionModel.answerWithUser != null && data.data != null) {
                        // The index and isEnd are updated even when the page is empty, so paging
                        // can still advance or end.
                        questionModel.answerWithUser.index = data.data.index;
                        questionModel.answerWithUser.isEnd = data.data.isEnd;
                        if (!ArrayUtils.isNullOrEmpty(data.data.answerWithUserList)) {
                            // The new page is passed through dupRemoveAnswer before being
                            // appended, and the view is told only when the page had answers.
                            questionModel.dupRemoveAnswer(data.data.answerWithUserList);
                            questionModel.answerWithUser.answerWithUserList.addAll(data.data.answerWithUserList);
                            view.onQuestionAdded(pullToRefresh, questionModel);
                        }
                    }
                }
            }

            @Override
            public void onFailureBiz(int code, String msg) {
                if (context != null && !context.isFinishing()) {
                    pullToRefresh.onRefreshComplete();
                    ((BaseFragmentActivity)context).hiddenProgressDialog();
                    ActToaster.getInstance().actToast(context, msg);
                }
            }
        });
    }

    @Override
    public void returnResult(Activity activity) {
        if (questionModel != null) {
            Intent intent = new Intent();
            intent.putExtra("data", questionModel);
            // Returning the position lets the caller know which answer was last shown.
            intent.putExtra("position", currentPosition);
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public AnswerModel getCurrentAnswer(boolean isNeedLoadData) {
        AnswerModel model = getAnswerAt(currentPosition);
        // When isNeedLoadData is false, the answer is returned only if its detail has already
        // loaded (is_refresh 1); otherwise null.
        return (isNeedLoadData || (model != null && model.is_refresh==1))?model:null;
    }

    @Override
    public AnswerModel getAnswerAt(int position) {
        // Positions at or beyond the combined count return null.
        if (questionModel == null || getAnsCount() <= position) {
            return null;
        }

        AnswerModel model;
        // Example: with 2 refined and 5 regular answers, position 1 is taken from the refined
        // list. Position 3 becomes realPosition 1 in the regular list, and either model gets
        // position set to the combined index.
        if (questionModel.getRefinedSize() > position) {
            model = questionModel.refinedAnswerList.answerWithUserList.get(position);
            model.position = position;
            return model;
        }

        int realPosition = position - questionModel.getRefinedSize();
        if (questionModel.getNewsSize() > realPosition) {
            model = questionModel.answerWithUser.answerWithUserList.get(realPosition);
            model.position = position;
            return model;
        }

        return null;
    }

    @Override
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getAnsCount() {

        int count = 0;
        if (questionModel != null) {
            count += questionModel.getRefinedSize();
            count += questionModel.getNewsSize();
        }
        return count;
    }

    @Override
    public QuestionModel getQuestionModel() {
        return questionModel;
    }

    @Override
    public boolean isLastAnswer(int total) {
        // Example: with 7 answers in total, total 6 is the last one, but only once no further
        // pages remain.
        return (total == getAnsCount() - 1  && questionModel.isEnd());
    }

    @Override
    public boolean shouldLoadAnswerIds(){
        return isFromUriWithAnswerId();
    }

    public boolean isFromUriWithAnswerId() {
        // Only a URI launch that carried a non-empty answerId qualifies.
        return fromUri && !TextUtils.isEmpty(answerId);
    }

    @Override
    public ShareInfo getShareInfo(Activity activity, AnswerModel model) {
        ShareInfo shareInfo = null;
        if (model != null) {
            shareInfo = new AnswerShareInfo();
            shareInfo.title = model.title;
            shareInfo.desc = model.content;

            // Answers without an image share using a fixed default image.
            shareInfo.img = TextUtils.isEmpty(model.image) ? "http://cdn.example/p1/160922/idid_ie3toyjugvtgknzsmizdambqgayde_180x180.png" : model.image;

            shareInfo.url = model.shareUrl;
            ((AnswerShareInfo)shareInfo).answerModel = model;
            shareInfo.shareType = TypeEnum.ShareType.ShareAnswer;
        }
        return shareInfo;
    }
}
