/*
 * Callbacks that ExperiencePresent drives: showProgress before each request, hideProgress when a
 * response arrives for a live Activity, and showExperience with a loaded detail.
 */
package com.bravomex.experience.ui;

import com.bravomex.common.data.ExperienceModel;

public interface IExperienceView {

    void showProgress();

    void hideProgress();

    void showExperience(ExperienceModel result);
}
