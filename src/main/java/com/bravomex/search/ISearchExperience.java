/*
 * Callbacks for a view that shows experience search results: replace the list, append another
 * page, and toggle progress.
 */
package com.bravomex.search;

import com.bravomex.common.data.ExperienceModel;

import java.util.List;

public interface ISearchExperience {
    void setExperiences(List<ExperienceModel> experiences);

    void appendExperiences(List<ExperienceModel> experiences);

    void showProgress();

    void hideProgress();
}
