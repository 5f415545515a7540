/*
 * Sends the load, create and edit requests behind the experience editor and reports back through
 * an IExperienceView. Each method shows progress, then POSTs to an endpoint whose query string
 * carries the common network params. The request id is registered with the Activity, which must
 * implement RequestTracker because it is cast to it. Responses are ignored once the Activity is
 * null or finishing; otherwise progress is hidden and failures toast the server message. Create
 * and edit finish the Activity and announce the result as an Intent on the OttoEvent bus.
 */
package com.bravomex.experience.ui;

import android.app.Activity;
import android.content.Intent;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGSingleInstance;
import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.brivazo.base.utils.web.UrlHelper;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.data.ImageModel;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.experience.data.ExperienceCreateResp;
import com.bravomex.experience.data.ExperienceDetailResp;
import com.bravomex.experience.data.ExperienceSubmitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExperiencePresent {

    /**
     * Set once in the constructor and used by every callback.
     */
    IExperienceView view;
    /**
     * Written by createExperience and read in its callback when the response arrives, so two
     * creates in flight both see the type from the later call.
     */
    private int mType;

    public ExperiencePresent(IExperienceView view) {
        this.view = view;
    }

    public void loadDetail(final Activity context, String experienceId) {
        this.view.showProgress();
        // The common params go into the URL, and only experienceId goes in the POST body.
        String url = UrlHelper.makeUrl(ApplicationContextGetter.getInstance().getApplication(),
                "http://qa.api.example/experience/detail", NetUtils.getCommonParams());
        Map<String, String> params = new HashMap<>();
        params.put("experienceId", experienceId);
        addIdToTracker((RequestTracker) context, BaseApi.getInstance().post(url, params, ExperienceDetailResp.class,
                false, new HttpCallbackBiz<ExperienceDetailResp>() {
                    @Override
                    public void onSuccessBiz(ExperienceDetailResp resp) {
                        if (context != null && !context.isFinishing()) {
                            // A success that carries no data is handled like a failure and toasts
                            // the edit_failed string.
                            if (resp != null && resp.getData() !=null) {
                                view.hideProgress();
                                view.showExperience(resp.getData());
                            } else {
                                view.hideProgress();
                                ActToaster.getInstance().actToast(context, context.getString(R.string.edit_failed));
                            }
                        }
                    }

                    @Override
                    public void onFailureBiz(int errorCode, String message) {
                        if (context != null && !context.isFinishing()) {
                            view.hideProgress();
                            ActToaster.getInstance().actToast(context, message);
                        }
                    }
                }));
    }

    public void createExperience(final Activity context, String title, String content,
                                 ArrayList<String> atUserIds, HashMap<String ,String> userAt, String tagIds,
                                 String images, String purchaseChannel, int type, String missionId) {
        this.view.showProgress();
        String url = UrlHelper.makeUrl(ApplicationContextGetter.getInstance().getApplication(),
                "http://qa.api.example/experience/add", NetUtils.getCommonParams());
        Map<String, String> params = new HashMap<>();
        // The whole bean is sent as one JSON string under json_body rather than as separate form
        // fields.
        ExperienceSubmitBean experienceSubmitBean = new ExperienceSubmitBean();
        experienceSubmitBean.title = title;
        experienceSubmitBean.content = content;
        experienceSubmitBean.tags = tagIds;
        experienceSubmitBean.images = images;
        experienceSubmitBean.purchaseChannel = purchaseChannel;
        // Replaces the bean's default empty list with whatever the caller passed, null included.
        experienceSubmitBean.atUserIds = atUserIds;
        // type is sent as a string, e.g. 2 becomes "2".
        experienceSubmitBean.type = String.valueOf(type);
        experienceSubmitBean.missionId =missionId;
        // Stored for the callback below, which branches on it.
        mType = type;
        String jsonbody = MGSingleInstance.getGson().toJson(experienceSubmitBean);
        params.put("json_body", jsonbody);
        addIdToTracker((RequestTracker) context, BaseApi.getInstance().post(url, params, ExperienceCreateResp.class,
                false, new HttpCallbackBiz<ExperienceCreateResp>() {
                    @Override
                    public void onSuccessBiz(ExperienceCreateResp resp) {
                        if (context != null && !context.isFinishing()) {
                            if (resp != null) {
                                // Type 2 ends with the action_experience_create_for_punch bus
                                // event and never checks stage. Other types first call
                                // SM2Act.openLinkExpToQuestion with the server-returned
                                // experienceId when stage is above zero (e.g. stage 1 calls it,
                                // stage 0 skips it), then post action_experience_create.
                                if (mType == 2) {
                                    view.hideProgress();
                                    // finish() is requested before the bus event is posted.
                                    context.finish();
                                    Intent intentbg = new Intent("action_experience_create_for_punch");
                                    OttoEvent.getBus().post(intentbg);
                                } else {
                                    view.hideProgress();
                                    context.finish();
                                    if (resp.data != null && resp.data.stage > 0) {
                                        SM2Act.openLinkExpToQuestion(context, resp.data.experienceId);
                                    }
                                    Intent intent = new Intent("action_experience_create");
                                    OttoEvent.getBus().post(intent);
                                }
                            } else {
                                // A null response counts as failure, so the Activity stays open
                                // and a toast is shown.
                                view.hideProgress();
                                ActToaster.getInstance().actToast(context, context.getString(R.string.edit_failed));
                            }
                        }
                    }

                    @Override
                    public void onFailureBiz(int errorCode, String message) {
                        if (context != null && !context.isFinishing()) {
                            view.hideProgress();
                            ActToaster.getInstance().actToast(context, message);
                        }
                    }
                }));
    }

    /**
     * userAt, tagList and imageList are not sent to the server; after success they only fill the
     * model posted to the bus.
     */
    public void editExperience(final Activity context, final String experienceId , final String title, final String content,
                               ArrayList<String> atUserIds, final HashMap<String ,String> userAt, String tagIds, final ArrayList<TagModel> tagList,
                               String images, final ArrayList<ImageModel> imageList, final String purchaseChannel) {
        this.view.showProgress();
        String url = UrlHelper.makeUrl(ApplicationContextGetter.getInstance().getApplication(),
                "http://qa.api.example/experience/edit", NetUtils.getCommonParams());
        Map<String, String> params = new HashMap<>();
        ExperienceSubmitBean experienceSubmitBean = new ExperienceSubmitBean();
        // Unlike create, the bean carries experienceId and leaves type and missionId null.
        experienceSubmitBean.experienceId = experienceId;
        experienceSubmitBean.title = title;
        experienceSubmitBean.content = content;
        experienceSubmitBean.tags = tagIds;
        experienceSubmitBean.images = images;
        experienceSubmitBean.purchaseChannel = purchaseChannel;
        experienceSubmitBean.atUserIds = atUserIds;
        String jsonbody = MGSingleInstance.getGson().toJson(experienceSubmitBean);
        params.put("json_body", jsonbody);
        addIdToTracker((RequestTracker) context, BaseApi.getInstance().post(url, params, ExperienceCreateResp.class,
                false, new HttpCallbackBiz<ExperienceCreateResp>() {
                    @Override
                    public void onSuccessBiz(ExperienceCreateResp resp) {
                        if (context != null && !context.isFinishing()) {
                            view.hideProgress();
                            context.finish();
                            // Passes the experienceId argument, not a server-returned one, when
                            // stage is above zero.
                            if (resp.data != null && resp.data.stage > 0) {
                                SM2Act.openLinkExpToQuestion(context, experienceId);
                            }
                            // Rebuilds the edited model from the submitted values rather than from
                            // the response, so listeners of action_experience_edit get exactly
                            // what was sent, under the data extra. Fields not set here keep their
                            // ExperienceModel defaults.
                            ExperienceModel experienceModel = new ExperienceModel();
                            experienceModel.experienceId = experienceId;
                            experienceModel.title = title;
                            experienceModel.content = content;
                            experienceModel.userAt = userAt;
                            experienceModel.tags = tagList;
                            experienceModel.purchaseChannel = purchaseChannel;
                            experienceModel.imageList = imageList;
                            Intent intent = new Intent("action_experience_edit");
                            intent.putExtra("data", experienceModel);
                            OttoEvent.getBus().post(intent);
                        }
                    }

                    @Override
                    public void onFailureBiz(int errorCode, String message) {
                        if (context != null && !context.isFinishing()) {
                            view.hideProgress();
                            ActToaster.getInstance().actToast(context, message);
                        }
                    }
                }));
    }

    /**
     * A null Activity cast to RequestTracker stays null, so a null context reaches this method and
     * registration is skipped.
     */
    public void addIdToTracker(RequestTracker tracker, int reqId) {
        if (tracker != null) {
            tracker.addIdToQueue(reqId);
        }
    }
}
