/*
 * Recycler adapter for the account manager list: one AccountItemView row per
 * MultiAccountsModel.Account, plus a trailing "add account" row whenever the list is not in
 * editing mode. The hosting screen switches modes through setEditingState, which changes both the
 * item count and which position is the add row, then rebinds everything. Removing a row from an
 * item view comes back through onItemRemove, which drops it from the adapter's data and deletes
 * the stored account through UserManager.
 */
package com.bravomex.person.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.R;
import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.setting.data.MultiAccountsModel;
import com.bravomex.person.setting.widget.AccountItemView;

import java.util.List;

public class AccountListAdapter extends CommonRecyclerViewAdapter implements OnItemRemoveListener {

    private static final int VIEW_TYPE_ACCOUNT = 0;
    private static final int VIEW_TYPE_ADD_ACCOUNT = 1;

    /**
     * Editing mode hides the add-account row and tells each account row to show its editing state.
     */
    private boolean mIsEditing;

    public AccountListAdapter(Context context, List data) {
        super(context, data);
    }

    public void setEditingState(boolean isEditing) {
        this.mIsEditing = isEditing;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Each account row gets this adapter as its remove listener, so removals always come back to
     * onItemRemove.
     */
    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ACCOUNT:
                AccountItemView itemView = new AccountItemView(mContext);
                itemView.setRemoveListener(this);
                return new AccountHolder(itemView);
            case VIEW_TYPE_ADD_ACCOUNT:
                // The add row opens the add-account page through the in-app URI router instead of
                // handling the tap itself.
                View addAccount = LayoutInflater.from(mContext).inflate(R.layout.settings_account_manager_add_account_item, null);
                addAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SM2Act.toUri(mContext, "ids://addaccount");
                    }
                });
                return new AddAccountHolder(addAccount);
            default:
                // Fallback holder with an empty view for any view type other than the two returned
                // by getItemViewType.
                return new RecyclerViewHolder(new View(mContext));
        }
    }

    /**
     * Only account holders are bound; the add row is static and needs no data.
     */
    public void bindHolder(RecyclerViewHolder holder, int position) {
        if (holder instanceof AccountHolder) {
            MultiAccountsModel.Account account = (MultiAccountsModel.Account) getItem(position);
            ((AccountHolder) holder).accountItemView.setData(account);
            ((AccountHolder) holder).accountItemView.setEditingState(mIsEditing);
        }
    }

    /**
     * The account leaves the adapter's list first, and then the stored account is deleted by its
     * uid, but only when the account is not null.
     */
    @Override
    public void onItemRemove(MultiAccountsModel.Account account) {
        remove(account);
        if (account != null) {
            removeAccount(account.uid);
        }
    }

    private void removeAccount(String uid) {
        UserManager.removeAccount(uid);
    }

    @Override
    public int getItemCount() {
        // Null data gives zero rows, with no add row either. For example, with 3 accounts the
        // count is 4 in normal mode, where position 3 is the add row, and 3 in editing mode.
        return mData == null ? 0 : (mIsEditing ? mData.size() : mData.size() + 1);
    }

    public List<MultiAccountsModel.Account> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // The add row is always the last position and exists only outside editing mode; every
        // other position is an account.
        if (!mIsEditing && position == getItemCount() - 1) {
            return VIEW_TYPE_ADD_ACCOUNT;
        }
        return VIEW_TYPE_ACCOUNT;
    }

    private class AccountHolder extends RecyclerViewHolder {
        AccountItemView accountItemView;

        public AccountHolder(View itemView) {
            super(itemView);
            accountItemView = (AccountItemView) itemView;
        }
    }

    private class AddAccountHolder extends RecyclerViewHolder {

        public AddAccountHolder(View itemView) {
            super(itemView);
        }
    }
}
