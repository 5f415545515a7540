/*
 * Lets the user search for a user to mention and returns the chosen one to the caller. Search text
 * goes to AtUserChoosePresenter when the user submits from the keyboard. The presenter calls back
 * showSearchResult, showEmptyView or showError, which fill or blank the single-page list. A chosen
 * user is put in the result intent under "user" with RESULT_OK. Every other exit goes through the
 * overridden finish, which sets RESULT_OK with no data.
 */
package com.bravomex.answer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.answer.AtUserChooseContract;
import com.bravomex.answer.adapter.AtSearchUserAdapter;
import com.bravomex.answer.presenter.AtUserChoosePresenter;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.widget.PageRecycleListView;

import java.util.List;

public class AtUserChooseAty extends BaseActivity implements View.OnClickListener, AtUserChooseContract.View {
    private EditText searchInput;
    private PageRecycleListView userListView;

    private AtUserChooseContract.Presenter presenter;
    private AtSearchUserAdapter searchAdapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.answer_aty_at_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it already exists while the base
        // class sets the screen up.
        presenter = new AtUserChoosePresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        searchInput = (EditText) findViewById(R.id.et_text);
        userListView = (PageRecycleListView) findViewById(R.id.user_list);

        userListView.setLayoutManager(new LinearLayoutManager(this));
        // The list shows one search result set at a time, with no pull-to-refresh header and no
        // paging.
        userListView.setLoadingHeaderEnable(false);
        userListView.setEnableLoadMore(false);
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Triggers on the keyboard's search action or on a hardware Enter key; event is
                // null for plain IME actions. The raw, untrimmed text is passed to the presenter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    presenter.searchAtUser(AtUserChooseAty.this, searchInput.getText().toString());
                    handled = true;
                }
                // Returning true consumes the action so the editor does nothing further with it.
                return handled;
            }
        });
        userListView.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling of the list hides the keyboard so it does not cover the
                // results.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Utils.setSoftInputVisible(AtUserChooseAty.this, searchInput, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tag_first) {
            onUserChosen(v, (UserModel) v.getTag());
        }
    }

    @Override
    public void onUserChosen(View itemView, UserModel userModel) {
        Intent data = new Intent();
        data.putExtra("user", userModel);
        setResult(RESULT_OK, data);
        // bypass the overridden finish() so the chosen user stays in the result
        super.finish();
    }

    @Override
    public void showSearchResult(List<UserModel> users) {
        userListView.hideEmptyView();
        // The adapter is built on the first result and then reused, with later searches only
        // swapping its data.
        if (searchAdapter == null) {
            searchAdapter = new AtSearchUserAdapter(this, users);
            userListView.setAdapter(searchAdapter);
        } else {
            searchAdapter.setData(users);
        }
    }

    @Override
    public void showEmptyView() {
        // Resets the empty view before setting a new icon and text, since this view is shared with
        // showError.
        userListView.hideEmptyView();
        userListView.setEmptyIcon(0);
        userListView.setEmptyText(R.string.answer_at_search_no);
        userListView.showEmptyView();
    }

    @Override
    public void showError(int code, String msg) {
        // Shows the same empty view as a no-match search, with a generic error text; the code and
        // message are not displayed.
        userListView.hideEmptyView();
        userListView.setEmptyIcon(0);
        userListView.setEmptyText(R.string.error_default);
        userListView.showEmptyView();
    }

    /**
     * Covers cancel, back and any other exit: each one reports RESULT_OK with no intent, so the
     * "user" extra exists only when onUserChosen ran.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
