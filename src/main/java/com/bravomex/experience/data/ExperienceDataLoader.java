/*
 * Chains two GET requests for an experience, first the detail and then its comments, and merges
 * the comment list and placeholder list into the detail model before calling back. Both requests
 * carry the common network params. Both request ids are registered with the caller's
 * RequestTracker; a null tracker skips registration. Only a failed detail request reaches cb as a
 * failure.
 */
package com.bravomex.experience.data;

import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;

import java.util.Map;

public class ExperienceDataLoader {

    /**
     * Value of the type param on the comment list request, paired with objectId set to the
     * experience id.
     */
    public static final int COMMENT_TYPE_EXPERIENCE = 3;
    public static final int COMM_EXPERIENCE_SIZE = 3;

    /**
     * Loads the experience detail first, then its comments; a failed comment request still
     * delivers the detail.
     */
    public void getExperienceAndComm(final RequestTracker tab, final String experienceId, final HttpCallbackBiz<ExperienceDetailResp> cb) {
        // Each request builds a fresh param map; the comment request does not reuse this one.
        final Map<String, String> params = NetUtils.getCommonParams();
        params.put("experienceId", experienceId);
        addIdToTracker(tab, BaseApi.getInstance().get("http://qa.api.example/experience/detail", params, ExperienceDetailResp.class, false, new HttpCallbackBiz<ExperienceDetailResp>() {
            @Override
            public void onSuccessBiz(final ExperienceDetailResp experienceDetailResp) {
                Map<String, String> params = NetUtils.getCommonParams();
                // The comment request is keyed by objectId plus type rather than by experienceId.
                params.put("objectId", experienceId);
                params.put("type", String.valueOf(COMMENT_TYPE_EXPERIENCE));
                addIdToTracker(tab, BaseApi.getInstance().get("http://qa.api.example/comment/list", params, CommentExPerienceListResp.class, false, new HttpCallbackBiz<CommentExPerienceListResp>() {
                    @Override
                    public void onSuccessBiz(CommentExPerienceListResp commentExPerienceListResp) {
                        // Comments are attached only when both responses and their data are
                        // non-null; cb gets the detail as a success either way.
                        if (experienceDetailResp != null && experienceDetailResp.getData() != null && commentExPerienceListResp != null && commentExPerienceListResp.data != null) {
                            if (experienceDetailResp.getData() instanceof ExperienceModel) {
                                // Writes into the detail's model in place, so cb receives the
                                // comments on the same object it is handed.
                                experienceDetailResp.getData().commentList = commentExPerienceListResp.data.list;
                                experienceDetailResp.getData().placeholderList = commentExPerienceListResp.data.placeholderList;
                            }
                        }
                        if (cb != null) {
                            cb.onSuccessBiz(experienceDetailResp);
                        }
                    }

                    @Override
                    public void onFailureBiz(int errorCode, String message) {
                        // A comment failure is absorbed: the detail is still reported as success,
                        // with commentList left as the detail response had it.
                        if (cb != null) {
                            cb.onSuccessBiz(experienceDetailResp);
                        }
                    }
                }));
            }

            @Override
            public void onFailureBiz(int errorCode, String message) {
                // A detail failure ends the chain, so no comment request is sent.
                if (cb != null) {
                    cb.onFailureBiz(errorCode, message);
                }
            }
        }));
    }

    /**
     * Shared by both requests; with a null tracker the ids are not tracked at all.
     */
    public void addIdToTracker(RequestTracker tracker, int reqId) {
        if (tracker != null) {
            tracker.addIdToQueue(reqId);
        }
    }
}
