/*
 * Presenter for the experience detail screen: it loads the detail with its comments through
 * ExperienceDataLoader and builds share data from a loaded model. The Activity passed to
 * loadExperience is cast to both RequestTracker and BaseFragmentActivity, so it must be both.
 * Results are dropped once that Activity is null or finishing. View updates go through the
 * contract's refreshUI and showEmpty.
 */
package com.bravomex.experience.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.bellano.api.RequestTracker;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.experience.ExperienceDetailContract;
import com.bravomex.experience.data.ExperienceDataLoader;
import com.bravomex.experience.data.ExperienceDetailResp;
import com.bravomex.experience.data.model.ExperienceShareInfo;
import com.bravomex.share.modle.ShareInfo;

public class ExperienceDetailPresenter implements ExperienceDetailContract.Presenter {

    private ExperienceDataLoader dataLoader;
    private ExperienceDetailContract.View view;

    public ExperienceDetailPresenter(ExperienceDetailContract.View view) {
        this.view = view;
        this.dataLoader = new ExperienceDataLoader();
    }

    @Override
    public void loadExperience(final Activity context, String experienceId) {
        // The loader registers both chained requests on this Activity.
        dataLoader.getExperienceAndComm((RequestTracker) context, experienceId,  new HttpCallbackBiz<ExperienceDetailResp>() {
            @Override
            public void onSuccessBiz(ExperienceDetailResp experienceDetailResp) {
                if (context != null && !context.isFinishing()) {
                    // A null response leaves the progress dialog showing and the view untouched.
                    if (experienceDetailResp != null) {
                        ((BaseFragmentActivity)context).hiddenProgressDialog();
                        view.refreshUI(experienceDetailResp.getData());
                    }
                }
            }

            @Override
            public void onFailureBiz(int errorCode, String message) {
                if (context != null && !context.isFinishing()) {
                    ((BaseFragmentActivity)context).hiddenProgressDialog();
                    // This one error code switches the screen to its empty state instead of
                    // showing a toast; every other code toasts the server message.
                    if (errorCode == 2000002) {
                        view.showEmpty(true);
                    } else {
                        ActToaster.getInstance().actToast(context, message);
                    }
                }
            }
        });
    }

    @Override
    public ShareInfo buildShareInfo(final Activity activity, ExperienceModel experienceModel) {
        // Returns null for a null model. Otherwise title and desc come from title and content, url
        // comes from shareUrl, and the model itself is attached.
        if (experienceModel != null) {
            ExperienceShareInfo experienceShareInfo = new ExperienceShareInfo();
            experienceShareInfo.title = experienceModel.title;
            experienceShareInfo.desc = experienceModel.content;
            // A null image and an empty image both fall back to the same fixed default image. For
            // example, getImage() returning "" or null yields the default, while "a.png" yields
            // "a.png".
            if (experienceModel.getImage() != null) {
                if (TextUtils.isEmpty(experienceModel.getImage())) {
                    experienceShareInfo.img = "http://s17.img.example/p1/160922/idid_ie3toyjugvtgknzsmizdambqgayde_180x180.png";
                } else {
                    experienceShareInfo.img = experienceModel.getImage();
                }
            } else {
                experienceShareInfo.img = "http://s17.img.example/p1/160922/idid_ie3toyjugvtgknzsmizdambqgayde_180x180.png";
            }

            experienceShareInfo.url = experienceModel.shareUrl;
            experienceShareInfo.experienceModel = experienceModel;
            return experienceShareInfo;
        }
        return null;
    }
}
