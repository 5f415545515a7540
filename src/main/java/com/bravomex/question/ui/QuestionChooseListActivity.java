/*
 * Lets the user pick a question from browse history or from search results and confirm the choice.
 * Typing schedules a search through OptionSearch, which calls back onFinish with the word; results
 * then arrive from the presenter through refreshSearchResult and appendSearchResult. Clearing the
 * search box returns to the history list. The adapter is created lazily on the first non-null list
 * and then reused, so tapping OK before any list has been shown does nothing.
 */
package com.bravomex.question.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.utils.OptionSearch;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.question.QuestionChooseListContract;
import com.bravomex.question.adapter.QuestionChooseListAdapter;
import com.bravomex.question.presenter.QuestionChooseListPresenter;
import com.bravomex.search.data.SearchQuestionModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionChooseListActivity extends BaseFragmentActivity implements View.OnClickListener, OptionSearch.IFinishListener, QuestionChooseListContract.View {

    private QuestionChooseListPresenter presenter;
    private QuestionChooseListAdapter adapter;

    private PageRecycleListView listView;
    private TopBar topBar;
    private TextView okView;
    private EditText searchEdit;
    private TextView historyLabel;

    private OptionSearch optionSearch;

    @Override
    protected int getActivityLayout() {
        return R.layout.question_aty_choose_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so they already exist whenever the overridden hooks below,
        // which use them, are run.
        presenter = new QuestionChooseListPresenter(this, this);
        optionSearch = new OptionSearch(getMainLooper());
        optionSearch.setFinishListener(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handlerIntent(Intent intent, Uri url) {
        presenter.handlerIntent(intent, url);
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setViewLineVisible(View.GONE);
        historyLabel = (TextView) findViewById(R.id.tv_history_lable);
        listView = (PageRecycleListView) findViewById(R.id.page_list);
        okView = (TextView) findViewById(R.id.tv_ok);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        presenter.bindViewAndActivity(this, listView, 27);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingHeaderEnable(false);
        listView.setEnableLoadMore(true);
    }

    @Override
    protected void onSetListener() {
        topBar.setLeftText(getString(R.string.question_choose_back), this);
        okView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke reschedules the search with the trimmed
                // text.
                search(s.toString().trim());
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String searchContent = searchEdit.getText().toString().trim();
                    search(searchContent);
                }
                // Returning false lets the key event continue to the default handling instead of
                // consuming it.
                return false;
            }
        });

        listView.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling hides the soft keyboard; the idle state leaves it as it is.
                if(newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Utils.setSoftInputVisible(QuestionChooseListActivity.this, searchEdit, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    protected void onInitData() {
        topBar.setTitle(getString(R.string.question_choose_top));
        showHistory();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_text_left) {
            finish();
        } else if (v.getId() == R.id.tv_ok) {
            // A selection counts only if it has a non-empty question id; otherwise a toast is
            // shown.
            if (adapter != null) {
                QuestionModel selectedQuestion = adapter.getSelectedQuestion();
                if(selectedQuestion != null && !TextUtils.isEmpty(selectedQuestion.getQuestionId())){
                    presenter.selectQuestion(this, selectedQuestion);
                }else{
                    ActToaster.getInstance().showToast(this, getString(R.string.question_choose_ok_error));
                }
            }
        }
    }

    @Override
    public void onFinish(String word) {
        // An empty word is ignored; otherwise the empty-view text becomes left + word + right and
        // the word is handed to the presenter.
        if(!TextUtils.isEmpty(word) && presenter != null){
            String left = getString(R.string.search_empty_ans_one);
            String right = getString(R.string.search_empty_question_two);
            listView.setEmptyText(left + word + right);
            presenter.openCreateQuestion(this, word);
        }
    }

    private void search(String key) {
        optionSearch.scheduleSearch(key);
        // A non-empty key enables auto load-more and keeps the cursor at the end; an empty key
        // restores the history view instead.
        if (key.length() > 0) {
            listView.setAutoLoadMore(true);
            searchEdit.setSelection(key.length());
        } else {
            showHistory();
        }
    }

    public void showHistory() {
        // Auto load-more is turned off and loading is marked finished, so the history list does
        // not page.
        listView.setAutoLoadMore(false);
        listView.showEmptyView(25, false);
        listView.loadMoreFinish(false, true);
        List<QuestionModel> history = presenter.getQuestions();
        // When history is empty, the label is hidden and any listed rows are cleared.
        if (!ArrayUtils.isNullOrEmpty(history)) {
            historyLabel.setVisibility(View.VISIBLE);
            historyLabel.setText(getString(R.string.question_choose_history_lable));
            showQuestions(history);
        } else {
            historyLabel.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setData(new ArrayList<QuestionModel>());
            }
        }
    }

    @Override
    public void refreshSearchResult(SearchQuestionModel model) {
        // The label shows only for non-empty results, but a non-null empty model still replaces
        // the rows with its list.
        if(model != null && !model.isEmptyData()){
            historyLabel.setVisibility(View.VISIBLE);
            historyLabel.setText(getString(R.string.question_choose_search_lable));
        }else{
            historyLabel.setVisibility(View.GONE);
        }

        if (model != null) {
            showQuestions(model.list);
        }
    }

    @Override
    public void appendSearchResult(SearchQuestionModel model) {
        // Ignored until an adapter exists, so pages that arrive before any list has been shown are
        // dropped.
        if(model != null && adapter != null){
            adapter.addData(model.list);
        }
    }

    public void showQuestions(List<QuestionModel> data) {
        // Null data leaves the current rows in place.
        if (data != null) {
            if (adapter == null) {
                adapter = new QuestionChooseListAdapter(this, data);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(data);
            }
        }
    }


}
