/*
 * Recycler row holder that wraps the inflated search_experience_layout in a SearchExperienceView
 * and passes an ExperienceModel straight to it; its setData takes the model directly, with no
 * CommonWarpData unwrapping or null check.
 */
package com.bravomex.search.holder;

import android.view.View;

import com.bravomex.R;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.ui.SearchExperienceView;

public class SearchExperienceHolder extends RecyclerViewHolder {
    public SearchExperienceView mView;

    public SearchExperienceHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        mView = new SearchExperienceView(itemView);
    }

    public void setData(ExperienceModel model) {
        mView.setData(model);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.search_experience_layout;
        }
    }
}
