/*
 * Shows the about screen: a top bar with the about title and only a left button, plus the app's
 * version name read from MGInfo.
 */
package com.bravomex.person.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.ixronex.utils.MGInfo;
import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.view.TopBar;

public class AboutAct extends BaseActivity {

    private TopBar topBar;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.about_act;
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getString(R.string.about));
        topBar.onlyLeft(this);
        versionText = (TextView) findViewById(R.id.version);
        // Concatenating with an empty string turns whatever getVersionName returns into a String
        // for setText.
        versionText.setText("" + MGInfo.getVersionName());
    }
}
