/*
 * Screen for finding users to invite for the question given by the questionId extra. The activity
 * passes itself to InventPresenter and implements IInventView, whose callbacks fill one
 * InviteAdapter. setData and addData show search results, while replaceData and appendData also
 * keep a copy in allUsers, the list put back whenever the search box is emptied. Typing schedules
 * a delayed search through OptionSearch, which reports back in onFinish, while pressing one of two
 * watched keys searches at once. Both routes end in search(), which skips blank keywords.
 */
package com.bravomex.search.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.utils.OptionSearch;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.search.adapter.InviteAdapter;
import com.bravomex.search.presenter.InventPresenter;

import java.util.ArrayList;
import java.util.List;

public class InventAct extends BaseActivity implements View.OnClickListener, OptionSearch.IFinishListener, IInventView {
    private PageRecycleListView resultList;

    private EditText searchEdit;
    private ImageView deleteImage;
    private TextView cancelText;
    private InventPresenter presenter;
    private OptionSearch optionSearch;
    private InviteAdapter adapter;

    private String keyword;
    private String questionId;

    /**
     * Users from replaceData and appendData, kept apart from search results so that clearing the
     * box or tapping delete can refill the adapter with them.
     */
    private List<UserModel> allUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Presenter and OptionSearch are built before super.onCreate, so they exist before any
        // base-class setup; onInitView and onInitData dereference presenter.
        presenter = new InventPresenter(this,this);
        optionSearch = new OptionSearch(getMainLooper());
        optionSearch.setFinishListener(this);
        super.onCreate(savedInstanceState);
        setTintStatusBar(getResources().getColor(R.color.color_theme), true);

    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
        // Either extra may be absent and stay null; a null keyword just skips the initial search
        // in onInitData.
        if (intent != null){
            keyword = intent.getStringExtra("keyword");
            questionId = intent.getStringExtra("questionId");
        }

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.invent_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        resultList = (PageRecycleListView) findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // Load-more starts disabled; afterTextChanged turns auto load-more on once the box holds
        // text, and nothing here turns it back off.
        resultList.setLoadingHeaderEnable(false);
        resultList.setEnableLoadMore(false);
        resultList.setAutoLoadMore(false);

        presenter.bindView(resultList);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setHint(R.string.search_who_you_want);
        searchEdit.setOnKeyListener(keyListener);
        deleteImage = (ImageView) findViewById(R.id.img_search_delete);
        deleteImage.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.search_cancel_tv);
        cancelText.setOnClickListener(this);

        // The adapter starts with null data and gets the questionId read in handlerIntent.
        adapter = new InviteAdapter(this,null,questionId);
        resultList.setAdapter(adapter);

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The 41 given here is the same value passed to showEmptyView when the box is cleared.
        presenter.bindViewAndActivity(this,resultList,41);
        // Recommended users are requested first; a keyword from the intent then searches at once,
        // and setText also fires textWatcher, which schedules a second, delayed search of the same
        // text.
        presenter.loadRecommendedUsers(questionId);
        if (!TextUtils.isEmpty(keyword)){
            searchEdit.setText(keyword.trim());
            search(keyword.trim());
        }
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()){
            case R.id.search_cancel_tv:
                finish();
                break;
            case R.id.img_search_delete:
                // Delete empties the box, hides the empty view and shows allUsers again in place
                // of the last search results.
                searchEdit.setText("");
                searchEdit.clearFocus();
                resultList.showEmptyView(41, false);
                adapter.clear();
                adapter.addData(allUsers);
                break;
            default:
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Above 30 by Utils.getTextLength, the text is replaced with Utils.cutText(s, 60);
            // that setText fires this watcher again with the shortened text.
            if (Utils.getTextLength(s) > 30){
                searchEdit.setText(Utils.cutText(s, 60));
            } else {
                String keyword = s.toString();
                // Every edit, empty or not, goes to OptionSearch, which reports back through
                // onFinish.
                optionSearch.scheduleSearch(keyword);
                if (keyword.length() > 0){
                    resultList.setAutoLoadMore(true);
                } else if (!ArrayUtils.isNullOrEmpty(allUsers)){
                    adapter.clear();
                    adapter.addData(allUsers);
                }

            }

        }
    };

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of codes 84 or 66 searches; returning false lets the EditText
            // still handle the key.
            if ((keyCode == 84 || keyCode == 66) && event.getAction() == KeyEvent.ACTION_DOWN){
                search(searchEdit.getText().toString().trim());
            }
            return false;
        }
    };

    private void search(String keyword){
        if (!TextUtils.isEmpty(keyword)){
            presenter.searchInviteUsers(keyword,questionId);
        }
    }

    @Override
    public void setData(List<UserModel> userModels) {
        // Clearing first makes search results replace whatever was shown, including allUsers.
        adapter.clear();
        adapter.setData(userModels);
    }

    @Override
    public void addData(List<UserModel> userModels) {
        adapter.addData(userModels);
    }

    @Override
    public void replaceData(List<UserModel> allUsers) {
        // The caller's list is copied into allUsers, so later appendData calls do not change the
        // list that was passed in.
        this.allUsers.clear();
        this.allUsers.addAll(allUsers);
        adapter.addData(this.allUsers);
    }

    @Override
    public void appendData(List<UserModel> userModels) {
        allUsers.addAll(userModels);
        adapter.addData(userModels);
    }


    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hiddenProgressDialog();
    }

    @Override
    public void onFinish(String keyword) {
        // An empty keyword clears all rows; anything else is trimmed and searched.
        if (TextUtils.isEmpty(keyword)){
            adapter.clear();
        } else {
            search(keyword.trim());
        }

    }
}
