/*
 * Response for the add and edit calls, whose data field carries the experienceId and the stage
 * value that ExperiencePresent checks.
 */
package com.bravomex.experience.data;

import com.bellano.model.MGBaseData;
import com.bravomex.experience.data.model.ExperienceCreateModel;

public class ExperienceCreateResp extends MGBaseData {
    public ExperienceCreateModel data;
}
