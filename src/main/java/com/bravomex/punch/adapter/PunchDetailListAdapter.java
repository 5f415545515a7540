/*
 * Renders a punch task's detail page from PunchDetailWrapData entries, in the shape
 * DataHelper.convertPunchData builds. getItemViewType looks at the class of each wrapper's payload
 * to pick head, item or divider. onCreateViewHolder builds the matching view for that type.
 * onBindViewHolder asks for the type again and casts the payload to the class that type implies.
 * Because the type comes from the payload, the integer stored in each wrapper is never read here.
 */
package com.bravomex.punch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.R;
import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.PunchTaskModel;
import com.bravomex.punch.data.PunchDetailTrend;
import com.bravomex.punch.data.PunchDetailWrapData;
import com.bravomex.punch.view.PunchDetailItemView;
import com.bravomex.punch.view.PunchDetailTopView;

import java.util.List;

/**
 * Punch task detail list: a header, a divider, then trend items. The row type comes from the
 * wrapped data, not from the position.
 */
public class PunchDetailListAdapter extends CommonRecyclerViewAdapter {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_DIVIDER = 2;
    /**
     * Keeps its own reference to the constructor's context, which createDetailViewHolder uses for
     * every row view it builds.
     */
    private Context mContext;

    public PunchDetailListAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetailViewHolder((RecyclerViewHolder) holder, position);
    }

    public RecyclerViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        switch (viewType) {
            case TYPE_HEAD: {
                PunchDetailTopView view = new PunchDetailTopView(mContext);
                holder = new RecyclerViewHolder(view);
                break;
            }
            case TYPE_ITEM: {
                PunchDetailItemView view = new PunchDetailItemView(mContext);
                holder = new RecyclerViewHolder(view);
                break;
            }
            case TYPE_DIVIDER: {
                // The divider is inflated against parent so its layout params resolve, but with
                // attach false, because RecyclerView attaches holder views itself.
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.punch_detail_list_divider_item, parent, false);
                holder = new RecyclerViewHolder(convertView);
                break;
            }
            // getItemViewType only yields the three types above, so this empty placeholder View is
            // reached only when a caller passes some other value.
            default:
                holder = new RecyclerViewHolder(new View(mContext));
                break;
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void bindDetailViewHolder(RecyclerViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The cast runs before the null check. A null entry passes the cast and is rejected just
        // below, while a non-null entry that is not a wrapper throws here.
        PunchDetailWrapData data = (PunchDetailWrapData) getItem(position);
        if (holder.getView() == null || getItem(position) == null) {
            return;
        }

        // Each case casts the payload to the class that getItemViewType matched for this same
        // position, so the cast agrees with the type. The divider carries no data to bind.
        switch (type) {
            case TYPE_HEAD: {
                ((PunchDetailTopView) holder.getView()).setData((PunchTaskModel) data.getData());
                break;
            }
            case TYPE_ITEM: {
                ((PunchDetailItemView) holder.getView()).setData((PunchDetailTrend) data.getData());
                break;
            }
            case TYPE_DIVIDER: {
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header wraps the task model and items wrap trends; anything else is the divider.
        Object item = getItem(position);
        Object value = item instanceof PunchDetailWrapData ? ((PunchDetailWrapData) item).getData() : null;
        // For example, a wrapper around a PunchTaskModel gives 0 and one around a PunchDetailTrend
        // gives 1. The divider wrapper built with null data, a null entry, or a non-wrapper entry
        // all fall through to 2.
        return value instanceof PunchTaskModel ? TYPE_HEAD : value instanceof PunchDetailTrend ? TYPE_ITEM : TYPE_DIVIDER;
    }
}
