/*
 * Personal index screen of the signed-in user: a profile header, counters, menu rows with unread
 * badges, and optional invite and family code rows. On each resume it asks the presenter for user
 * info when logged in; otherwise it posts a logout intent on the bus. showUserInfo renders the
 * result, copies it into the stored UserInfo and drives the guide overlay and score tip. Bus
 * intents refresh the badges from stored counters, re-render after a switch to another account, or
 * hide the family code row. Menu taps clear the matching stored counters and badges before
 * navigating.
 */
package com.bravomex.person.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.utils.Utils;
import com.bravomex.base.vegetaglass.IDSClickAgent;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.utils.GuideViewUtils;
import com.bravomex.common.view.GuideView;
import com.bravomex.person.index.presenter.PersonalIndexPresenter;
import com.bravomex.person.index.resp.UserInfoModel;
import com.squareup.otto.Subscribe;

public class PersonalIndexFragment extends BaseFragment implements
        PersonalIndexContract.View {

    private TextView mNickName;
    private RelativeLayout contentView;
    private TextView summaryTv;
    private WebImageView avatarView;
    private TextView scoreTv;
    private TextView followingCountTv;
    private TextView followerCountTv;
    private TextView upvoteCountTv;
    private TextView questionTipTv;
    private TextView followerTipTv;
    private TextView scoreTipTv;
    private TextView answerTipTv;
    private TextView favTipTv;
    private TextView answerDescTv;
    private View bottomLayout;
    private View inviteView;
    private View familyCodeView;
    private View punchView;
    private View divider2View;
    private View scoreTipLayout;
    private View mNickNameLayout;
    private ImageView vipIcon;
    private ImageView profileBtn;

    /**
     * True while the score tip is shown; set only by refreshScoreTip and passed to the guide
     * overlay call.
     */
    private boolean showScoreTip;

    private PersonalIndexContract.Presenter presenter;

    /**
     * Id of the user last rendered by showUserInfo; while it is null the login handler does
     * nothing.
     */
    private String userId;

    /**
     * Otto subscriber for intents posted on the bus. Events that arrive while the fragment is not
     * visible are dropped, so the badges refresh only while the screen is shown.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent == null || intent.getAction() == null || !isVisible()) {
            return;
        }
        if ("state_update".equals(intent.getAction())) {
            PreferenceManager pm = PreferenceManager.getInstance();
            // Each badge shows when its stored counter is positive; onClick zeroes a counter when
            // its row is opened.
            int answerState = pm.getInt("KEY_ANSWER_STATE");
            // These null checks cover events that come before initViews has bound the badge views.
            if (answerTipTv != null) {
                answerTipTv.setVisibility(answerState > 0 ? View.VISIBLE : View.GONE);
            }
            int questionState = pm.getInt("KEY_QUESTION_STATE");
            if (questionTipTv != null) {
                questionTipTv.setVisibility(questionState > 0 ? View.VISIBLE : View.GONE);
            }
            // Favorites add two counters, e.g. 2 and 1 give 3, which shows the badge; no other
            // badge uses a sum.
            int favState = pm.getInt("KEY_STATE_FAV")
                    + pm.getInt("KEY_STATE_FAV_TOPIC");
            if (favTipTv != null) {
                favTipTv.setVisibility(favState > 0 ? View.VISIBLE : View.GONE);
            }

            int followerState = pm.getInt("KEY_STATE_FOLLOWER");
            if (followerTipTv != null) {
                followerTipTv.setVisibility(followerState > 0 ? View.VISIBLE : View.GONE);
                // The follower badge also shows the count as text, e.g. 4 displays "4", and the
                // text is set even when the badge is hidden.
                followerTipTv.setText(String.valueOf(followerState));
            }

        } else if ("action_login".equals(intent.getAction())) {

            UserInfo userInfo = UserManager.getDefaultUserInfo();
            // Skips when no user is stored, when nothing has been rendered yet, or when the stored
            // user is the one already shown. Only a switch to another account re-renders from the
            // stored fields.
            if (userInfo == null || userId == null || userId.equals(userInfo.uid)) {
                return;
            }
            // user info changed
            UserInfoModel event = new UserInfoModel();
            // Only identity and permission fields are copied; counters, balance and description
            // keep whatever a new UserInfoModel holds, and the header shows those values until the
            // next load.
            event.userId = userInfo.uid;
            event.headImage = userInfo.headImg;
            event.nickName = userInfo.nickName;
            event.answerAuth = userInfo.answerAuth;
            event.inviteStatus = userInfo.inviteStatus;
            showUserInfo(event, true);
        } else if ("action_family_code".equals(intent.getAction())) {
            // Stays hidden only until the next showUserInfo, which sets this row again from
            // hasFamilyCode.
            familyCodeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate runs, so it exists before any base-class
        // work in onCreate.
        presenter = new PersonalIndexPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.person_index_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws if the host activity does not implement IBaseActivity.
        IBaseActivity iBaseActivity = (IBaseActivity) getActivity();
        iBaseActivity.setTintStatusBar(getResources().getColor(R.color.white), true);
    }

    @Override
    protected boolean needEventBus() {
        // Returns true because this fragment takes bus events in onReceiveIntent.
        return true;
    }

    @Override
    protected void onInitView() {
        initViews();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every listener registered in initViews lands here.
        // Rows with a badge zero the stored counter and hide the badge before navigating, so the
        // badge stays hidden when the user returns.
        switch (v.getId()) {
            case R.id.layout_score_tip:
                SM2Act.openEditProfile(getActivity(), null);
                break;
            case R.id.score_tip_xx:
                // The dismissal is stored, so refreshScoreTip keeps the tip hidden on every later
                // render.
                PreferenceManager.getInstance().setBoolean(
                        "preference_mine_score_xx_tip", false);
                scoreTipLayout.setVisibility(View.GONE);
                break;
            case R.id.person_avatar:
            case R.id.btn_profile:
            case R.id.nickname_layout:
                // These use the signed-in id from UserManager, not the userId field set by
                // showUserInfo.
                SM2Act.openPersonalCard(getActivity(), UserManager.getUserId());
                break;
            case R.id.layout_score:
            case R.id.person_score:
                scoreTipTv.setVisibility(View.GONE);
                SM2Act.openIntegralPage(getActivity());
                break;
            case R.id.layout_following:
                SM2Act.openMyFollows(getActivity(), null);
                break;
            case R.id.layout_follower:
                // Zeroing the counter keeps the next state_update intent from showing the badge
                // again.
                PreferenceManager.getInstance().setInt(
                        "KEY_STATE_FOLLOWER", 0);
                followerTipTv.setVisibility(View.GONE);
                SM2Act.openMyFans(getActivity(), null);
                break;
            case R.id.person_invite:
                SM2Act.toUri(getActivity(), "ids://showinvite");
                break;
            case R.id.person_family_code:
                SM2Act.toUri(getActivity(), "ids://VerifyFamilyCode");
                break;
            case R.id.person_punch:
                SM2Act.openPunchList(getActivity(), 1);
                break;
            case R.id.person_question:
                questionTipTv.setVisibility(View.GONE);
                PreferenceManager.getInstance().setInt(
                        "KEY_QUESTION_STATE", 0);
                SM2Act.openMyAsk(getActivity());
                break;
            case R.id.person_answer:
                PreferenceManager.getInstance().setInt(
                        "KEY_ANSWER_STATE", 0);
                answerTipTv.setVisibility(View.GONE);
                SM2Act.openMyAnswer(getActivity());
                break;
            case R.id.person_fav:
                PreferenceManager.getInstance().setInt(
                        "KEY_STATE_FAV", 0);
                PreferenceManager.getInstance().setInt(
                        "KEY_STATE_FAV_TOPIC", 0);
                favTipTv.setVisibility(View.GONE);
                SM2Act.openMyFavorite(getActivity());
                break;
            case R.id.person_experi:
                SM2Act.openMyExperience(getActivity());
                break;
            case R.id.person_setting:
                SM2Act.toUri(getActivity(), "ids://setting");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking runs only when mPageUrl is set; onPause ends the same page.
        if (!TextUtils.isEmpty(mPageUrl)) {
            IDSClickAgent.onPageStart(mPageUrl);
        }

        if (UserManager.isLogin()) {
            // bottomLayout stays hidden until showUserInfo makes it visible. The dialog therefore
            // shows only before the first render, and later resumes reload without it.
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                showProgressDialog();
            }
            presenter.loadUserInfo();
        } else {
            // Without a login, nothing is loaded; only the logout intent is posted.
            OttoEvent.getBus().post(new Intent("action_logout"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mPageUrl)) {
            IDSClickAgent.onPageEnd(mPageUrl);
        }
    }

    /**
     * Called by the presenter with loaded data and by onReceiveIntent with data built from the
     * stored user. It reveals the content, records the shown user id, then updates the stored user
     * and every view.
     */
    @Override
    public void showUserInfo(UserInfoModel modelResp, boolean propertyUpdated) {
        hiddenProgressDialog();
        bottomLayout.setVisibility(View.VISIBLE);
        userId = modelResp.userId;
        UserInfo userInfo = UserManager.getDefaultUserInfo();
        // The stored UserInfo is updated only when its uid matches the response id, ignoring case,
        // so a response for another user never overwrites the local account.
        if (userInfo != null && userInfo.uid.equalsIgnoreCase(modelResp.userId)) {
            userInfo.answerAuth = modelResp.answerAuth;
            userInfo.inviteStatus = modelResp.inviteStatus;
            userInfo.headImg = modelResp.headImage;
            userInfo.nickName = modelResp.nickName;
            UserManager.saveUserInfo(userInfo);
        }
        String url = modelResp.headImage;
        avatarView.setDefaultResId(R.drawable.default_head);
        if (!TextUtils.isEmpty(url)) {
            try {
                String typeStr = "";
                // Adds a size suffix after the full name, reusing the extension. E.g. a/head.jpg
                // gives index of the last dot, typeStr ".jpg", and url a/head.jpg_150x150.jpg.
                // With no dot, lastIndexOf returns -1 and substring(-1) throws, so the catch keeps
                // the plain URL.
                int index = url.lastIndexOf(".");
                typeStr = url.substring(index);
                if (!TextUtils.isEmpty(typeStr)) {
                    url = modelResp.headImage + "_150x150" + typeStr;
                }
            } catch (Exception e) {
                url = modelResp.headImage;
            }
            avatarView.setCircleImageUrl(url);
        } else {
            avatarView.setImageResource(R.drawable.default_head);
        }
        // The VIP icon shows for any positive userStage.
        vipIcon.setVisibility(modelResp.userStage > 0 ? View.VISIBLE : View.GONE);
        mNickName.setText(modelResp.nickName);
        summaryTv.setText(modelResp.describe);
        summaryTv.setVisibility(TextUtils.isEmpty(modelResp.describe) ? View.GONE : View.VISIBLE);

        scoreTv.setText(Utils.formatCount(modelResp.balance));
        upvoteCountTv.setText(Utils.formatCount(modelResp.upCount));
        followingCountTv.setText(Utils.formatCount(modelResp.followingCount));
        followerCountTv.setText(Utils.formatCount(modelResp.followerCount));

        // The hint under the answer row shows only for users without answer permission.
        answerDescTv.setVisibility(modelResp.hasAnswerAuth() ? View.GONE : View.VISIBLE);
        inviteView
                .setVisibility(modelResp.hasInvite() ? View.VISIBLE : View.GONE);
        // Both rows are set again on every render; this can undo a hide done by the family code
        // intent.
        familyCodeView
                .setVisibility(modelResp.hasFamilyCode() ? View.VISIBLE : View.GONE);
        // 先判断是否是第一次引导，不是第一次，就判断是否展示过积分tips
        refreshScoreTip();

        // refreshScoreTip runs before this call so showScoreTip is current when passed in. The
        // exit listener runs it again once the user leaves the guide, so the tip can appear then.
        GuideViewUtils.showPersonIndexGuide(getActivity(), contentView,
                modelResp.hasInvite(), new GuideView.OnExitListener() {

                    @Override
                    public void onExit() {
                        // 用户点击了引导页面
                        refreshScoreTip();
                    }
                }, modelResp.inviteChangeStatus, showScoreTip);
    }

    /**
     * Shows the tip only when is_person_index_first reads false and preference_mine_score_xx_tip
     * reads true; both default to true. E.g. with neither stored, the values are true/true, so the
     * tip stays hidden. With is_person_index_first false and no dismissal, it is false/true, so
     * the tip shows. After the close tap stores false, it is hidden for good.
     */
    private void refreshScoreTip() {
        if (!PreferenceManager.getInstance().getBoolean(
                "is_person_index_first", true)
                && PreferenceManager.getInstance().getBoolean(
                "preference_mine_score_xx_tip", true)) {
            scoreTipLayout.setVisibility(View.VISIBLE);
            showScoreTip = true;
        } else {
            scoreTipLayout.setVisibility(View.GONE);
            showScoreTip = false;
        }
    }

    /**
     * Must run after the fragment's view exists, since every lookup uses getView(). This fragment
     * is the click listener for every view registered here.
     */
    private void initViews() {
        followerTipTv = (TextView) getView().findViewById(R.id.follower_tip);
        avatarView = (WebImageView) getView().findViewById(R.id.person_avatar);
        vipIcon = (ImageView) getView().findViewById(R.id.vip_view);
        mNickName = (TextView) getView().findViewById(R.id.personal_nick);
        summaryTv = (TextView) getView().findViewById(R.id.personal_summary);
        profileBtn = (ImageView) getView().findViewById(R.id.btn_profile);
        mNickNameLayout = getView().findViewById(R.id.nickname_layout);
        scoreTv = (TextView) getView().findViewById(R.id.btn_score);

        upvoteCountTv = (TextView) getView().findViewById(R.id.tv_upvote_count);
        followerCountTv = (TextView) getView().findViewById(R.id.tv_follower_count);
        followingCountTv = (TextView) getView().findViewById(R.id.tv_following_count);
        scoreTipLayout = getView().findViewById(R.id.layout_score_tip);
        getView().findViewById(R.id.score_tip_xx).setOnClickListener(this);

        avatarView.setOnClickListener(this);
        profileBtn.setOnClickListener(this);
        mNickNameLayout.setOnClickListener(this);
        scoreTipLayout.setOnClickListener(this);

        getView().findViewById(R.id.layout_following).setOnClickListener(this);
        getView().findViewById(R.id.layout_follower).setOnClickListener(this);
        // Menu rows share one item layout. Each row is found by its own id, and its icon, label
        // and badge by the shared inner ids. The badges kept in fields are the ones
        // onReceiveIntent and onClick toggle.
        View pv = getView().findViewById(R.id.person_score);
        ImageView imageIcon = (ImageView) pv.findViewById(R.id.person_index_item_icon);
        imageIcon.setBackgroundResource(R.drawable.mine_icon_score_left);
        TextView textNum = (TextView) pv.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.mine_score));
        pv.setOnClickListener(this);
        scoreTipTv = (TextView) pv.findViewById(R.id.person_index_item_tip);

        pv = getView().findViewById(R.id.person_question);
        imageIcon = (ImageView) pv.findViewById(R.id.person_index_item_icon);
        imageIcon.setBackgroundResource(R.drawable.person_index_mine_question);
        textNum = (TextView) pv.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.mine_question));
        pv.setOnClickListener(this);
        questionTipTv = (TextView) pv.findViewById(R.id.person_index_item_tip);

        pv = getView().findViewById(R.id.person_answer);
        imageIcon = (ImageView) pv.findViewById(R.id.person_index_item_icon);
        imageIcon.setBackgroundResource(R.drawable.mine_icon_me_answer);
        textNum = (TextView) pv.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.mine_answer));
        // Only the answer row fills the extra description line, which showUserInfo shows or hides
        // by answer permission.
        answerDescTv = (TextView) pv.findViewById(R.id.person_index_item_desc);
        answerDescTv.setText(R.string.mine_answer_desc);
        pv.setOnClickListener(this);
        answerTipTv = (TextView) pv.findViewById(R.id.person_index_item_tip);

        pv = getView().findViewById(R.id.person_experi);
        imageIcon = (ImageView) pv.findViewById(R.id.person_index_item_icon);
        imageIcon.setBackgroundResource(R.drawable.mine_icon_experi_left);
        textNum = (TextView) pv.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.mine_experi));
        pv.setOnClickListener(this);

        pv = getView().findViewById(R.id.person_fav);
        imageIcon = (ImageView) pv.findViewById(R.id.person_index_item_icon);
        imageIcon.setBackgroundResource(R.drawable.person_index_mine_fav);
        textNum = (TextView) pv.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.mine_fav));
        pv.setOnClickListener(this);
        favTipTv = (TextView) pv.findViewById(R.id.person_index_item_tip);

        divider2View = getView().findViewById(R.id.person_divider_2);

        // Invite and family code rows are kept in fields because showUserInfo sets their
        // visibility on every render.
        inviteView = getView().findViewById(R.id.person_invite);
        ImageView iv = (ImageView) inviteView
                .findViewById(R.id.person_index_item_icon);
        iv.setBackgroundResource(R.drawable.mine_person_invite_icon);
        textNum = (TextView) inviteView.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.mine_my_invite_title));
        inviteView.setOnClickListener(this);

        familyCodeView = getView().findViewById(R.id.person_family_code);
        iv = (ImageView) familyCodeView
                .findViewById(R.id.person_index_item_icon);
        iv.setBackgroundResource(R.drawable.family_code);
        textNum = (TextView) familyCodeView.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.mine_my_family_code));
        familyCodeView.setOnClickListener(this);

        punchView = getView().findViewById(R.id.person_punch);
        iv = (ImageView) punchView
                .findViewById(R.id.person_index_item_icon);
        iv.setBackgroundResource(R.drawable.my_punch);
        textNum = (TextView) punchView.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.mine_my_punch));
        punchView.setOnClickListener(this);

        pv = getView().findViewById(R.id.person_setting);
        iv = (ImageView) pv
                .findViewById(R.id.person_index_item_icon);
        iv.setBackgroundResource(R.drawable.person_setting);
        textNum = (TextView) pv.findViewById(R.id.person_index_item_text);
        textNum.setText(getString(R.string.setting));
        pv.setOnClickListener(this);

        // onResume reads bottomLayout's visibility to tell whether data has been rendered;
        // contentView is passed to the guide overlay call.
        bottomLayout = getView().findViewById(R.id.bottom_layout);
        contentView = (RelativeLayout) getView().findViewById(R.id.content_view);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any guide overlay whenever the screen stops.
        GuideViewUtils.dismiss();
    }

}
