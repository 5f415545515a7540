/*
 * Detail response typed so that getData() returns an ExperienceModel, which both presenters pass
 * to their views.
 */
package com.bravomex.experience.data;

import com.brivazo.gdapi.ResultData;
import com.bravomex.common.data.ExperienceModel;

public class ExperienceDetailResp extends ResultData<ExperienceModel> {
}
