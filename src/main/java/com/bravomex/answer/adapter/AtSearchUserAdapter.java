/*
 * Shows @-mention search results from the list held by CommonRecyclerViewAdapter. Each row is
 * inflated from search_user_item with the follow state hidden. Binding stores the user as the
 * row's tag and fills in icon, nickname and description, so a click handler can read the chosen
 * user back from the tapped view.
 */
package com.bravomex.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.view.UserIconView;

import java.util.List;

/**
 * Users found for an @-mention. Each row has the id tag_first and its UserModel as tag, and a tap
 * goes to the context when it is a View.OnClickListener (the choosing screen).
 */
public class AtSearchUserAdapter extends CommonRecyclerViewAdapter<UserModel> {

    public AtSearchUserAdapter(Context context, List<UserModel> users) {
        super(context, users);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.search_user_item, parent, false);
        itemView.findViewById(R.id.follow_state).setVisibility(View.GONE);
        // Every row shares the id tag_first, so a shared click listener can tell these rows from
        // other views by it.
        itemView.setId(R.id.tag_first);
        // Only a context that implements OnClickListener receives the taps; otherwise this adapter
        // leaves rows without a click listener.
        if (mContext instanceof View.OnClickListener) {
            itemView.setOnClickListener((View.OnClickListener) mContext);
        }
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        UserModel user = getItem(position);
        // The tag is set on every bind because rows are recycled, so it always matches the user
        // shown.
        holder.getView().setTag(user);
        ((UserIconView) holder.getView(R.id.search_icon_view)).setData(user, UserIconView.TYPE_AT_CHOOSE_USER);
        ((TextView) holder.getView(R.id.tv_search_name)).setText(user.nickName);
        ((TextView) holder.getView(R.id.tv_search_desc)).setText(user.description);
    }
}
