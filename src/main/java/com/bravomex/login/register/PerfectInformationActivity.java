/*
 * First registration step, where the user sets a nickname and an avatar. The sign, head image URL
 * and nickname arrive as intent extras and serve as defaults. Tapping the avatar opens a picture
 * dialog; a picked file is uploaded by the presenter, and the returned URL is stored and shown.
 * The done button becomes usable once a nickname is typed. It sends the sign, avatar URL and
 * nickname, and success opens the introduction screen. The dialog's state is saved and restored
 * when the activity is recreated.
 */
package com.bravomex.login.register;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.dialog.LocalPicGetDialog;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.utils.LocalPicGetUtils;
import com.bravomex.common.view.ClearEditText;
import com.bravomex.common.view.TopBar;
import com.bravomex.login.register.iview.IPerfectInfoView;
import com.bravomex.login.register.presenter.PerfectPersonalInfoPresenter;

import java.io.File;

public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener,LocalPicGetUtils.OnPicGetListener, IPerfectInfoView {
    private TopBar topBar;
    private WebImageView mImg;
    private TextView doneBtn;
    private RelativeLayout mContent;
    private ClearEditText nickEdit;
    /**
     * Start from the intent extras. headImageUrl is replaced by an uploaded URL, and nickName by
     * the typed text.
     */
    private String headImageUrl,nickName,mSign;
    private LocalPicGetDialog picGetDialog;
    private Drawable mClearDrawable;

    private PerfectPersonalInfoPresenter presenter;


    @Override
    protected void handlerIntent(Intent intent, Uri routerUri) {
        super.handlerIntent(intent, routerUri);

        if(intent!=null){
            mSign=intent.getStringExtra("sign");
            headImageUrl=intent.getStringExtra("headImage");
            nickName=intent.getStringExtra("nickName");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.register_perfect_personal_info_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTitleSize(18);
        topBar.setTitle(getString(R.string.register_perfect_info));
        topBar.setTitleColor(Color.parseColor("#333333"));
        // With no back button, leaving this screen goes through the back key, which opens tab 1.
        topBar.setBackBtnGone();
        mClearDrawable=getResources().getDrawable(R.drawable.register_clear_icon);

        mImg = (WebImageView) findViewById(R.id.personal_img);
        doneBtn = (TextView) findViewById(R.id.register_done_btn);
        // Stays disabled until the nickname watcher sees non-empty text.
        doneBtn.setEnabled(false);
        nickEdit = (ClearEditText) findViewById(R.id.personal_nick);

        nickEdit.setClearDrawable(mClearDrawable);

        mContent = (RelativeLayout) findViewById(R.id.content_view);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        createPicGetDialog();
        presenter=new PerfectPersonalInfoPresenter(this,this);
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        mImg.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String nick=nickEdit.getText().toString();
                // nickName keeps the last non-empty value; clearing the field only disables the
                // button.
                if(nick!=null&&nick.length()>0){
                    doneBtn.setEnabled(true);
                    doneBtn.setSelected(true);
                     nickName = nick;
                }else{
                    doneBtn.setEnabled(false);
                    doneBtn.setSelected(false);
                }
            }
        });
        mContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id==R.id.register_done_btn){
            // If no avatar was uploaded, headImageUrl is still the value from the intent extra.
            presenter.updateUserInfo(mSign,headImageUrl,nickName);
        }

        if (id == R.id.personal_img && picGetDialog != null) {
            picGetDialog.show();
        }

        if(id==R.id.content_view){
            hideKeyboard();
        }

    }

    public void createPicGetDialog() {
        // Built only once. onRestoreInstanceState also calls this, so the dialog exists before its
        // saved state is restored.
        if (picGetDialog == null) {
            picGetDialog = new LocalPicGetDialog(this, 33, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every activity result is handed to the dialog. This activity is its listener, so a
        // picked picture comes back through onPicGet.
        if (picGetDialog != null) {
            picGetDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (picGetDialog != null) {
            // The dialog's state is written into the bundle before super saves the rest.
            picGetDialog.onSaveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // On recreation the dialog may not exist yet, so it is created before its state is
            // restored.
            createPicGetDialog();
            picGetDialog.onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onPicGet(int requestCode, File file) {
        // A null file is ignored; otherwise its absolute path is uploaded.
        if (file != null) {
            presenter.uploadAvatar(file.getAbsolutePath());
        }
    }

    @Override
    public void onAvatarUploaded(String url) {
        // The stored URL is what the done button later sends with updateUserInfo.
        headImageUrl=url;
        mImg.setCircleImageUrl(url);
    }

    @Override
    public void showError(String error) {
        ActToaster.getInstance().actToast(this,error);
    }

    @Override
    public void onInfoUpdated() {
        SM2Act.openIntroduction(this);
    }

    @Override
    protected void onPause() {
        if (picGetDialog != null) {
            // Dismissed on pause so it does not outlive the visible activity.
            picGetDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and opens tab 1, then still passes the event to super.
        if(event.getAction()==KeyEvent.ACTION_DOWN&& event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            finish();
            SM2Act.openTab(this,1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
