/*
 * Splits the detail screen into View callbacks that receive load results and Presenter calls for
 * loading and building share info; ExperienceDetailAct implements View and calls both presenter
 * methods.
 */
package com.bravomex.experience;

import android.app.Activity;

import com.bravomex.common.data.ExperienceModel;
import com.bravomex.share.modle.ShareInfo;

public class ExperienceDetailContract {

    public interface View {
        void refreshUI(ExperienceModel experienceModel);

        void showEmpty(boolean show);

        void onLoadError(int errCode, String msg);
    }

    public interface Presenter {
        void loadExperience(Activity context, String experienceId);

        ShareInfo buildShareInfo(Activity context, ExperienceModel experienceModel);
    }
}
