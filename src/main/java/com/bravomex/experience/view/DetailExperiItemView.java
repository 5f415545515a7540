/*
 * Adapts the shared experience list item for a detail screen. It hides the inherited mOpll view
 * once the parent has built it, and after each parent data bind it resizes the divider and
 * re-fills the tag list with wider side margins.
 */
package com.bravomex.experience.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.person.mineexperi.view.MineExperiItemView;

public class DetailExperiItemView extends MineExperiItemView {

    public DetailExperiItemView(Context context) {
        super(context);
    }

    public DetailExperiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailExperiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // This runs after super.init() so that the inherited view already exists when it is
        // hidden.
        mOpll.setVisibility(GONE);
    }

    @Override
    public void refreshDataUI(int position, int lastPosition, ExperienceModel data) {
        super.refreshDataUI(position, lastPosition, data);
        // The layout params are changed in place after the parent's bind, so these values replace
        // whatever the parent set: a full-width divider 0.5dp tall, and a tag list with 20dp
        // margins on each side.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_divide.getLayoutParams();
        int dividerHeight = ScreenTools.getInstance().dp2px(0.5f);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = dividerHeight;

        qa_list_tag.setData(data.tags, QaTagListView.TYPE_LIST);
        RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) qa_list_tag.getLayoutParams();
        tagParams.leftMargin = ScreenTools.getInstance().dp2px(20);
        tagParams.rightMargin = ScreenTools.getInstance().dp2px(20);
    }
}
