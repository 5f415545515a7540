/*
 * Loads the signed-in user's invite codes and shows one of two layouts: a greeting with the
 * remaining invites when there are no codes, or a list of the codes. It also lets the user
 * generate and share new codes. onInitData starts the list request, and on success the payload is
 * stored in inviteModel and updateView picks the layout. Both generate buttons go through
 * requestInviteCode: a code from the top button fills the inline first-generate panel, while one
 * from the bottom button is put at the head of the local list and shown in a full-screen overlay.
 * generatedModel keeps the latest code so either share button can send its link, and a long press
 * on a shown code copies it.
 */
package com.bravomex.person.setting.invite;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.setting.invite.data.InviteGenerateModel;
import com.bravomex.person.setting.invite.data.InviteGenerateResp;
import com.bravomex.person.setting.invite.data.InviteModel;
import com.bravomex.person.setting.invite.data.InviteResp;
import com.bravomex.share.modle.ShareInfo;
import com.bravomex.share.ui.BaseSnsActivity;

import java.util.ArrayList;

public class InviteActivity extends BaseSnsActivity implements View.OnClickListener, View.OnLongClickListener,IShowGeneratedCodeView{

    private View mEmptyView;
    private TextView nicknameView, daysView, tipsView;
    private Button generateButton,shareButton;
    private View firstGenerateView,closeView;

    /**
     * Local copy of the list payload. It is set only by a successful list load and is then changed
     * in place when codes are generated, so the list is not fetched from the server again.
     */
    private InviteModel inviteModel;
    private InviteListAdapter inviteAdapter;
    private RecyclerView inviteCodeList;
    private View inviteRemainedLayout;
    private TextView inviteCountsRemained;
    private Button generateBottomButton;

    private View generatedView;//点击给好友邀请码弹出的界面
    private InviteGenerateModel generatedModel;//记录一下分享的url


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.mine_invite_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(this);

        mEmptyView = findViewById(R.id.empty_view);
        nicknameView = (TextView) findViewById(R.id.tv_invite_nickname);
        daysView = (TextView) findViewById(R.id.tv_invite_days);
        tipsView = (TextView) findViewById(R.id.tips);
        generateButton = (Button) findViewById(R.id.btn_invite_code_generate);
        generateButton.setOnClickListener(this);

        firstGenerateView = findViewById(R.id.first_generate_view);
        // The share button in the inline panel; the overlay has its own button with the same id,
        // so both reach the same onClick case.
        shareButton = ((Button) firstGenerateView.findViewById(R.id.btn_invite_code_share));
        shareButton.setOnClickListener(this);

        inviteCodeList = (RecyclerView) findViewById(R.id.invite_code_list);
        inviteCodeList.setLayoutManager(new LinearLayoutManager(this));
        inviteAdapter = new InviteListAdapter(this);
        inviteCodeList.setAdapter(inviteAdapter);

        generatedView = findViewById(R.id.generated_view);
        generatedView.setBackgroundColor(Color.WHITE);
        generatedView.findViewById(R.id.btn_invite_code_share).setOnClickListener(this);
        // Tapping anywhere on the overlay dismisses it in onClick.
        generatedView.setOnClickListener(this);

        inviteRemainedLayout = findViewById(R.id.invite_remained_layout);
        inviteCountsRemained = (TextView) findViewById(R.id.invite_counts_remained);
        generateBottomButton = (Button) findViewById(R.id.btn_invite_code_generate_bottom);
        generateBottomButton.setOnClickListener(this);
    }

    /**
     * Copies the text of a code view to the clipboard and shows a toast; only the invite code
     * views wired in showCodeInView get this listener. Any failure, such as a view that is not a
     * TextView, is swallowed with no feedback.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(((TextView) v).getText());
            ActToaster.getInstance().actToast(this, R.string.mine_invite_copy_code);
        } catch (Exception e) {

        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        loadInviteList();
    }

    /**
     * The progress dialog opened here is closed by either callback of the list request.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showProgressDialog();
    }

    /**
     * Fetches the invite list with the common request parameters. A null payload on success only
     * hides the progress dialog and leaves the views untouched.
     */
    private void loadInviteList() {
        GDRequest inviteRequest = new GDRequest<>("https://qa.shop.example/public/invite/list", InviteResp.class);
        inviteRequest.setParams(NetUtils.getCommonParams());
        inviteRequest.setCallback(CallbackWrapper.getCallback(new Callback<InviteModel>() {

            @Override
            public void onSuccess(InviteModel model) {
                hiddenProgressDialog();
                if (model != null) {
                    inviteModel = model;
                    updateView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hiddenProgressDialog();
                // A failed load closes the screen and shows the server's message; the toast uses
                // the application context, not the finishing activity.
                InviteActivity.this.finish();
                ActToaster.getInstance().showIconToast(InviteActivity.this.getApplicationContext(), R.drawable.toast_icon_error, msg, 0);
            }
        }));
        inviteRequest.request();
    }

    /**
     * Picks one of two layouts from inviteModel, which must already be set. With a null or empty
     * code list it shows the empty view with the nickname, the account age in days and a tip built
     * from leftTimes, and hides the remaining-count row. Otherwise it shows the list, and shows
     * the remaining-count row only while leftTimes is above zero: leftTimes 2 shows the row with
     * 2, and leftTimes 0 hides it.
     */
    private void updateView() {
        if (inviteModel.userInviteCodeList == null || inviteModel.userInviteCodeList.isEmpty()) {
            inviteCodeList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);

            // Without default user info, the nickname line keeps its layout text.
            if (UserManager.getDefaultUserInfo() != null) {
                nicknameView.setText(getString(R.string.mine_invite_dear_nickname, UserManager.getDefaultUserInfo().nickName));
            }
            daysView.setText(Integer.toString(inviteModel.createDay));
            tipsView.setText(getString(R.string.mine_invite_tips, inviteModel.leftTimes));
            inviteRemainedLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            inviteCodeList.setVisibility(View.VISIBLE);
            inviteAdapter.setData(inviteModel.userInviteCodeList);

            if (inviteModel.leftTimes > 0) {
                inviteRemainedLayout.setVisibility(View.VISIBLE);
                inviteCountsRemained.setText(getString(R.string.mine_invite_code_invite_counts_remained, inviteModel.leftTimes));
            } else {
                inviteRemainedLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            // Both generate buttons share one path; the flag is true only for the top button.
            case R.id.btn_invite_code_generate_bottom:
            case R.id.btn_invite_code_generate: {
                requestInviteCode(v.getId() == R.id.btn_invite_code_generate);
                break;
            }
            // Tapping the overlay fades it out; the overlay is marked GONE as soon as the 200 ms
            // animation starts.
            case R.id.generated_view: {
                Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);
                animation.setDuration(200);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        v.setVisibility(View.GONE);
                    }
                });
                v.startAnimation(animation);
                break;
            }
            // Shares the link of the latest generated code, anchored on the inline panel for both
            // share buttons. Nothing happens until a code has been generated.
            case R.id.btn_invite_code_share: {
                if(generatedModel!=null){
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.title = getString(R.string.mine_invite_share_title);
                    shareInfo.desc = getString(R.string.mine_invite_share_desc);
                    shareInfo.img = "http://s17.cdn.example/p1/160922/idid_ie3toyjugvtgknzsmizdambqgayde_180x180.png";
                    shareInfo.url = generatedModel.shareUrl;
                    share(firstGenerateView,shareInfo);
                }
                break;
            }
        }
    }

    /**
     * Asks the server for a new code. With firstGenerate true the code goes into the inline panel
     * and the list is left as it is; with false it is put at the head of the local list and the
     * overlay opens. The empty view is hidden in both cases, but only when the returned code is
     * non-empty.
     */
    private void requestInviteCode(final boolean firstGenerate){
        GDRequest inviteRequest = new GDRequest<>("https://qa.shop.example/public/invite/add", InviteGenerateResp.class);
        inviteRequest.setParams(NetUtils.getCommonParams());
        inviteRequest.setCallback(CallbackWrapper.getCallback(new Callback<InviteGenerateModel>() {
            @Override
            public void onSuccess(InviteGenerateModel model) {
                if (model != null) {
                    // Stored before the code is checked, so a model with an empty code still
                    // becomes the one that gets shared.
                    generatedModel = model;
                    if (!TextUtils.isEmpty(model.vcode)) {
                        if (firstGenerate) {
                            firstGenerateView.setVisibility(View.VISIBLE);
                            showCodeInView(model.vcode, firstGenerateView);
                        } else {
                            addGeneratedCode(model);
                            showGeneratedCode(model);
                        }
                        mEmptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed generation closes the whole screen and shows a fixed error message
                // instead of the server's.
                InviteActivity.this.finish();
                hiddenProgressDialog();
                ActToaster.getInstance().showIconToast(InviteActivity.this.getApplicationContext(), R.drawable.toast_icon_error, getString(R.string.invent_erro_toast), 0);
            }
        }));
        inviteRequest.request();
    }

    /**
     * Updates the local copy in place of reloading it. One invite is taken off leftTimes, clamped
     * at zero (3 becomes 2, and 0 stays 0), and the code goes in at index 0 so the newest shows
     * first. This needs inviteModel from an earlier successful list load; updateView then rebinds
     * the adapter to the same list.
     */
    private void addGeneratedCode(InviteGenerateModel model) {
        int left = inviteModel.leftTimes - 1;
        inviteModel.leftTimes = left < 0 ? 0 : left;
        if (inviteModel.userInviteCodeList == null) {
            inviteModel.userInviteCodeList = new ArrayList<>();
        }
        inviteModel.userInviteCodeList.add(0, model);
        updateView();
    }

    /**
     * Puts the code into the invite_code text view inside the given container and makes it
     * copyable by long press.
     */
    private void showCodeInView(String code, View view) {
        TextView textView = ((TextView) ((view.findViewById(R.id.invite_code))));
        textView.setText(code);
        textView.setOnLongClickListener(this);
    }

    /**
     * Shows the overlay with a 200 ms fade-in and fills in its code. The model is recorded here as
     * well, so sharing works whichever caller opens the overlay.
     */
    @Override
    public void showGeneratedCode(InviteGenerateModel model) {
        generatedModel = model;
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        generatedView.setVisibility(View.VISIBLE);
        generatedView.startAnimation(animation);
        showCodeInView(model.vcode, generatedView);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, Back only hides it, with no animation; otherwise Back
        // behaves as usual.
        if (generatedView != null && generatedView.getVisibility() == View.VISIBLE) {
            //按键回退恢复原样
            generatedView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
