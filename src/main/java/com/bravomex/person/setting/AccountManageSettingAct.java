/*
 * Lists every account signed in on the device and lets the user remove them. onInitData calls
 * loadAccounts, which sends the non-empty sign of every stored user to the server in one JSON body
 * and hands the returned account list to AccountListAdapter. The top bar's right text toggles
 * editing mode, which the adapter uses to hide the add row and show remove controls. A failed
 * load, a login or a logout closes the screen.
 */
package com.bravomex.person.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.TopBar;
import com.bravomex.person.setting.data.MultiAccountResp;
import com.bravomex.person.setting.data.MultiAccountsModel;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManageSettingAct extends BaseActivity implements View.OnClickListener{

    private RecyclerView accountList;
    private TopBar topBar;
    /**
     * The activity owns the editing flag and pushes it into the adapter; the adapter never changes
     * it on its own.
     */
    private boolean mIsEditing = false;
    private AccountListAdapter accountListAdapter;

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void handlerIntent(Intent intent, Uri data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.settings_account_manager_act;
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.setting_topbar);
        topBar.setTitle(getString(R.string.setting_account_manager));
        topBar.setBtnLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tap flips between editing and normal mode; updateEditingState then syncs the
        // adapter and the button label.
        topBar.setRightText(getString(R.string.setting_account_manage_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsEditing = !mIsEditing;
                updateEditingState();
            }
        });
        topBar.setRightTextColor(Color.parseColor("#FE7244"));
        accountList = (RecyclerView) findViewById(R.id.account_list);
        accountList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data, so the list shows no rows at all, not even the add
        // row, until the accounts have loaded.
        accountListAdapter = new AccountListAdapter(this, null);
        accountList.setAdapter(accountListAdapter);
    }

    private void updateEditingState() {
        accountListAdapter.setEditingState(mIsEditing);
        // The right button reads "save" while editing and "edit" otherwise, so its label always
        // names the next action.
        topBar.mTextRight.setText(mIsEditing ?
                R.string.setting_account_manage_save : R.string.setting_account_manage_edit);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        loadAccounts();
    }

    /**
     * The progress dialog shown here is hidden in both the success and the failure callback.
     */
    private void loadAccounts() {
        showProgressDialog();
        List<String> accountSigns = UserManager.getAllUserSigns();
        String jsonBody = "";
        try {
            JSONObject body = new JSONObject();
            JSONArray signs = new JSONArray();
            // A null or empty sign list still sends a body with an empty "signs" array. Empty
            // individual signs are skipped.
            if (accountSigns != null && !accountSigns.isEmpty()) {
                for (String sign :
                        accountSigns) {
                    if (!TextUtils.isEmpty(sign))
                        signs.put(sign);
                }
            }
            // The resulting body looks like {"signs":["a","b"]} and is sent as the "json_body"
            // form parameter.
            body.put("signs", signs);
            jsonBody = body.toString();
        } catch (JSONException e) {
            // ignored
        }
        HashMap<String, String> params = NetUtils.getCommonParams();
        params.put("json_body", jsonBody);
        GDRequest<MultiAccountResp> request = new GDRequest<>("https://qa.api.example/operate/user/getUserInfoBySigns",
                MultiAccountResp.class);
        request.setParams(params);
        request.setMethod("post");
        request.setCallback(CallbackWrapper.getCallback(new Callback<MultiAccountsModel>() {
            @Override
            public void onSuccess(MultiAccountsModel data) {
                onAccountsLoaded(data);
            }

            public void onAccountsLoaded(MultiAccountsModel data) {
                hiddenProgressDialog();
                // A null model closes the dialog but leaves the list empty, and the screen stays
                // open.
                if (data != null) {
                    accountListAdapter.setData(data.accountList);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hiddenProgressDialog();
                ActToaster.getInstance().actToast(AccountManageSettingAct.this, msg);
                // After a failure the error message is toasted, and the activity finishes 600 ms
                // later through the base class's handler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 600);
            }
        }));
        request.request();
    }

    @Override
    public void onClick(View v) {
    }
    /**
     * Either a logout or a login closes the screen. Other actions, and intents without an action,
     * are ignored.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null
                && ("action_logout".equals(intent.getAction()) || "action_login".equals(intent.getAction()))) {
            finish();
        }
    }
}
