/*
 * Share data that also carries the experience model it was built from, filled by
 * ExperienceDetailPresenter.buildShareInfo.
 */
package com.bravomex.experience.data.model;

import com.bravomex.common.data.ExperienceModel;
import com.bravomex.share.modle.ShareInfo;

public class ExperienceShareInfo extends ShareInfo {

    public ExperienceModel experienceModel;
}
