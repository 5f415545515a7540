/*
 * Adapts a list of experience models to the no-scroll list container, one DetailExperiItemView per
 * entry. The adapter holds the caller's list reference, and setModels swaps that reference and
 * triggers a refresh.
 */
package com.bravomex.experience.adapter;

import android.content.Context;
import android.view.View;

import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.view.NoScrollListView;
import com.bravomex.experience.view.DetailExperiItemView;

import java.util.ArrayList;

public class ExperienceNoScrollAdapter extends NoScrollListView.NoScrollListAdapter {

    private ArrayList<ExperienceModel> models;
    private Context context;

    public ExperienceNoScrollAdapter(Context context, ArrayList<ExperienceModel> models) {
        this.context = context;
        this.models = models;
    }

    public void setModels(ArrayList<ExperienceModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the container is told there are no rows.
        return models == null ? 0 : models.size();
    }

    @Override
    public View getView(View convertView, int position) {
        // A passed-in view is reused as it is, so any recycled view must be a DetailExperiItemView
        // or the cast below fails. Each row receives its position and the total count, e.g.
        // position 2 of 5.
        if (convertView == null) {
            convertView = new DetailExperiItemView(context);
        }
        ((DetailExperiItemView) convertView).refreshDataUI(position, models.size(), models.get(position));
        return convertView;
    }
}
