/*
 * Shows a single LoginFragment under a top bar whose back and cancel actions both finish the
 * activity. Results for requests started through the activity are forwarded to the added
 * fragments, in the same way as in LoginAct.
 */
package com.bravomex.login.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.common.view.TopBar;

import java.util.List;

public class AddAccountActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.login_account_add_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        TopBar topBar = (TopBar) findViewById(R.id.setting_topbar);
        topBar.setTitle(getString(R.string.login_account_add_title));
        topBar.setBtnLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAccountActivity.this.finish();
            }
        });

        topBar.setRightText(getString(R.string.login_account_add_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAccountActivity.this.finish();
            }
        });
        // Sets the colour of the cancel text.
        topBar.setRightTextColor(Color.parseColor("#FE7244"));

        // The fragment is placed into the R.id.fragment container. commitAllowingStateLoss keeps
        // the commit from throwing if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new LoginFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理由Act内部的Fragment发起的onActivityResult
        if (requestCode >> 16 == 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

}
