/*
 * Full-screen popup that lays out a grid of share-channel buttons picked by the caller's shareWays
 * array. On a tap it builds a title, text and tracked link for the item described by mType, and
 * hands them to MGShareUtils or MGShareManager. Constructors fill the item fields (id, content,
 * image, or a user, goods, detail, shop or component record) and call init to build the buttons;
 * makeTitle and makeLink then derive text and URL per type and per channel. showAtLocation and
 * dismiss fade the window and an optional shadow view while sliding the buttons, and the shared
 * mClickable flag blocks taps for 300 ms around each transition. Some channels take a detour:
 * sinaWB first asks for a short link, goods sent to weixinFriend may go through a clipboard
 * dialog, weixinFriendQuan may share a generated QR image, and the QR button swaps the grid for a
 * ShareModel preview with a save action. Share outcomes come back through onResult, because each
 * instance registers itself with MGShareManager.
 */
package com.brivazo.base.utils.social;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.ScreenTools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bellano.activity.MGBaseAct;
import com.bellano.activity.MGBaseFragmentAct;
import com.bellano.api.UICallback;
import com.bellano.view.PinkToast;
import com.brivazo.base.R;
import com.brivazo.base.api.MGShareApi;
import com.brivazo.base.data.share.ShortLinkData;
import com.brivazo.base.service.task.MGTaskHelper;
import com.brivazo.cbdetector.ClipboardDetector;
import com.brivazo.mgshare.MGShareManager;
import com.brivazo.mgshare.MGShareUtils;
import com.brivazo.user.manager.MGUserManager;
import com.brivazo.utils.MGVegetaGlass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MGNoteSharePopWindow extends PopupWindow implements View.OnClickListener, MGShareManager.ShareResultListerner {

    /**
     * Event identifiers passed as-is to MGVegetaGlass.instance().event; onClick sends
     * SHARE_TO_TWITTER for the twitter button and SAVE_TO_LOCAL for the save button instead of
     * going through clickEvent.
     */
    public static final String SAVE_TO_LOCAL = "0x0300000c";
    public static final String SHARE_TO_SINA_MICROBLOG = "0x0300000b";
    public static final String SHARE_TO_QQ = "0x0300000a";
    public static final String SHARE_TO_FRIENT_FEED = "0x03000009";
    public static final String SHARE_TO_WECHAT = "0x03000008";
    public static final String SHARE_TO_FACEBOOK = "0x0300000d";
    public static final String SHARE_TO_TWITTER = "0x0300000e";
    public static final String SHARE_TO_PINTEREST = "0x0300000f";
    public static final String SHARE_TO_QQ_ZONE = "0x03000024";


    /**
     * Built once when the class loads, from the external storage root plus a fixed relative
     * folder; it ends in a slash so a file name can be appended directly.
     */
    public static final String IMAGE_SAVE_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/transformer/shopapp/";

    /**
     * SAVE_LOCAL (99) and COPY (98) are shareWays values that init turns into the save and copy
     * buttons; they are distinct from ShareTypeSave and ShareTypeCopy, which are the numbers
     * clickEvent reports for those taps.
     */
    private static final int SAVE_LOCAL = 0x63;
    public static final int COPY = 0x62;

    private static final int FACEBOOK_SHARE = 0x6;
    private static final int TWITTER_SHARE = 0x7;
    private static final int PINTEREST_SHARE = 0x8;
    private static final int QQ_SHARE = 0x1;
    private static final int QQ_ZONE_SHARE = 0x3;

    /**
     * Value of MGInfo.getLegacySource, appended as the s= query parameter to each per-type URL and
     * to a non-null TYPE_LINK link in makeLink; the component link is passed through without it.
     */
    private final String source;

    /**
     * Item kinds stored in mType; they pick the branch in makeTitle, makeLink, showQRCode and
     * shareQRCodeImage, and 11 and 12 take the lifestyle branch everywhere through isLifeStyle.
     */
    public static final int TYPE_LINK = 0;
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_SHOW = 3;
    public static final int TYPE_LIFESTYLE = 4;
    public static final int TYPE_DAPEI = 5;
    public static final int TYPE_USER = 6;
    public static final int TYPE_SHOP = 7;
    public static final int TYPE_TOPIC = 8;
    public static final int TYPE_ME_COMPONENT = 9;
    public static final int TYPE_VIDEO_INVALID = 11;
    public static final int TYPE_VIDEO_NORMAL = 12;

    /**
     * With this type shareTo ignores title, text and link and sends mBitmap, while makeTitle and
     * makeLink fall to their default empty string.
     */
    public static final int TYPE_BITMAP = 91;

    /**
     * Number of grid columns: init places button i in column i % 4 and row i / 4, and the enter
     * and exit animations treat columns 0 and 3 differently from columns 1 and 2.
     */
    public static final int COLUMNS_ONE_LINE = 4;

    /**
     * Values for setFrom; only TYPE_LINK shares use them, to choose the event id in
     * shareBeginEvent and shareSuccessEvent.
     */
    public static final int FROM_ORDER = 1;
    public static final int FROM_PAYMENT_BACK = 2;
    public static final int FROM_COUPON = 3;

    /**
     * shareWays values for the IM button and the QR-code preview button.
     */
    public static final int IM_SHARE = 100;

    public static final int QRCODE_SHARE = 9;

    /**
     * Status that onResult treats as a successful share.
     */
    public static final int CODE_SUCCESS = -1;

    /**
     * shareWays values for the social channels, and also the number clickEvent reports for a tap;
     * the three values above 100 are only reported, since init has no case for them.
     */
    public static final int ShareTypeQQ = 1;
    public static final int ShareTypeWeiXin = 2;
    public static final int ShareTypeQZone = 3;
    public static final int ShareTypeWeiXinTimeline = 4;
    public static final int ShareTypeSinaWeibo = 5;
    public static final int ShareTypeFacebook = 6;
    public static final int ShareTypeTwitter = 7;
    public static final int ShareTypePinterest = 8;
    public static final int ShareTypeCopy = 101;
    public static final int ShareTypeIM = 102;
    public static final int ShareTypeSave = 103;

    public static final int XDGoodsDetail = 201;
    public static final int XDGoodsEdit = 202;
    public static final int XDGoodsOnShelf = 203;
    public static final int XDGoodsOffShelf = 204;
    public static final int XDGoodsDelete = 205;

    /** 微博分享 **/
    private static final int WB_SHARE = 0x5;
    private static final int WX_CIRCLE_SHARE = 0x4;

    /** 微信分享 **/
    private static final int WX_SHARE = 0x02;

    /**
     * Display width in pixels, read in init; a quarter of it is each button's cell width, so a
     * 1080 px screen gives 270 px cells.
     */
    private int screenWidth = 0;

    /**
     * Item kind, one of the TYPE_ constants; set only by constructors and read by every title,
     * link and QR decision.
     */
    private int mType;

    private final Activity mActivity;

    /**
     * Root of the inflated layout; it also queues the delayed runnables in closeUI and dismiss, so
     * it must exist before either runs, which the init call in every constructor chain ensures.
     */
    private View mContentView;
    private View mCancelBtn;

    /**
     * Share buttons in the order their shareWays entries appeared after filtering; the index
     * decides the grid cell and the animation group.
     */
    private ArrayList<View> mViews;

    private String mTitle;
    /**
     * Used only for TYPE_LINK, where makeLink appends s= and f= to it.
     */
    private String mLink;
    private String mContent;
    private String mImageUrl;

    /**
     * Item id placed in the per-type URL path or query in makeLink and passed to
     * ShareUtils.shareToIM.
     */
    private String mId;
    private String mUserId;
    private String mShopId;

    private String mAvatarUrl;

    /**
     * mButtonLy holds the button grid and mQRCodeLy the QR preview; showQRCode shows the second
     * and slides the first away.
     */
    private RelativeLayout mButtonLy;
    private RelativeLayout mQRCodeLy;

    /**
     * Set through setFrom; the default 0 matches no FROM_ constant, so link shares made without a
     * setFrom call record no begin or success event.
     */
    private int from;

    private TextView saveToLocalButton;
    private TextView sinaButton;
    private TextView wechatButton;
    private TextView qqButton;
    private TextView twitterButton;
    private TextView pinterestButton;
    private TextView facebookButton;
    private TextView friendCircleButton;
    private TextView imButton;
    private TextView qzoneButton;
    private TextView copyButton;
    private TextView qrcodeButton;

    /**
     * Optional host view faded in and out in step with the popup and hidden after dismissal; every
     * use checks it for null.
     */
    private View mActShadow;

    /**
     * Instance from MGShareManager.instance; onClick proceeds only while it is non-null.
     */
    private final MGShareManager mShareManager;

    /**
     * Save button in the QR preview; it gets an icon and a click handler only once the ShareModel
     * reports onComplete.
     */
    private TextView mSaveQRCodeBtn;

    /**
     * Item records from the data constructors; showQRCode creates an empty one when the matching
     * record is null, so the preview model always has data to bind.
     */
    private ShareUserData mUserData;
    private ShareShopData mShopData;
    private ShareGoodsData mGoodsData;
    private ShareDetailData mDetailData;
    private ComponentShareData mComponentShareData;
    /**
     * Link from the parsed component JSON, returned unchanged by makeLink for TYPE_ME_COMPONENT.
     */
    private String mComponentLink;

    /**
     * Image sent by shareTo when mType is TYPE_BITMAP.
     */
    private Bitmap mBitmap;

    /**
     * Tap gate: false until 300 ms after showAtLocation, showQRCode or dismiss start, so onClick
     * and dismiss ignore input while an animation runs; it also starts false, so dismiss does
     * nothing before the window has been shown.
     */
    private boolean mClickable;

    /**
     * QR preview view, built on the first showQRCode call and reused afterwards.
     */
    private ShareModel mShareModel;

    /**
     * Shorthand for the typed constructor with empty shopId and userId.
     */
    public MGNoteSharePopWindow(Activity activity, int type, String id,
            String imageUrl, String content,
            int[] shareWays) {
        this(activity, type, id, "", "", imageUrl, content, shareWays);
    }

    /**
     * Link-share constructor: mType is TYPE_LINK, so the title comes straight from title and
     * makeLink decorates link.
     */
    public MGNoteSharePopWindow(Activity context, String title, String content,
            String imageUrl, String link, int[] shareWays) {
        super(context);
        this.mActivity = context;
        // Registering lets MGShareManager report share outcomes to this popup through onResult.
        this.mShareManager = MGShareManager.instance(context);
        this.mShareManager.addShareResultListener(this);

        this.mType = TYPE_LINK;
        this.mImageUrl = imageUrl;
        this.mContent = content;
        this.mTitle = title;
        this.mLink = link;
        // Source tag read once; every later makeLink call reuses it.
        source = MGInfo.getLegacySource(mActivity);
        // init reads only shareWays, so fields assigned after it by the data constructors are in
        // place by the time a button is tapped.
        init(shareWays);
    }

    public MGNoteSharePopWindow(Activity context, int type, String id,
            String shopId,String userId,
            String imageUrl, String content,
            int[] shareWays) {
        super(context);
        this.mActivity = context;
        this.mShareManager = MGShareManager.instance(context);
        this.mShareManager.addShareResultListener(this);

        this.mType = type;
        this.mImageUrl = imageUrl;
        this.mContent = content;
        this.mId = id;
        this.mShopId = shopId;
        this.mUserId = userId;
        source = MGInfo.getLegacySource(mActivity);
        init(shareWays);
    }

    /**
     * Base constructor that the data constructors chain to; it builds the buttons before the
     * caller fills the item fields, which works because those fields are read only when a button
     * is tapped.
     */
    public MGNoteSharePopWindow(Activity context, int type, int[] shareWays) {
        this.mActivity = context;
        this.mShareManager = MGShareManager.instance(context);
        this.mShareManager.addShareResultListener(this);

        this.mType = type;
        source = MGInfo.getLegacySource(mActivity);
        init(shareWays);
    }

    /**
     * User share: id and image come from the record's userId and avatar, and the record's name
     * later feeds the title and the text through ShareUtils.getSharedString.
     */
    public MGNoteSharePopWindow(Activity context, ShareUserData data, int[] shareWays) {
        this(context, TYPE_USER, shareWays);
        this.mUserData = data;
        this.mImageUrl = data.avatar;
        this.mId = data.userId;
        this.mContent = data.desc;
    }

    /**
     * mType comes from data.type rather than a fixed TYPE_GOODS, so goods-specific branches apply
     * only when the record carries that value.
     */
    public MGNoteSharePopWindow(Activity context, ShareGoodsData data, int[] shareWays) {
        this(context, data.type, shareWays);
        this.mGoodsData = data;
        this.mImageUrl = data.imgUrl;
        this.mId = data.iid;
        this.mContent = data.goodsTitle;
        this.mShopId = data.shopId;
        this.mUserId = data.userId;
    }

    /**
     * Detail share for shows, lifestyle and video; mType again comes from data.type, and userId
     * later tags the QR link.
     */
    public MGNoteSharePopWindow(Activity context, ShareDetailData data, int[] shareWays) {
        this(context, data.type, shareWays);
        this.mDetailData = data;
        this.mImageUrl = data.imgUrl;
        this.mId = data.iid;
        this.mContent = data.content;
        this.mShopId = data.shopId;
        this.mUserId = data.userId;
        this.mAvatarUrl = data.avatarUrl;
    }

    /**
     * Shop share keyed by shopId, with the logo as its image.
     */
    public MGNoteSharePopWindow(Activity context, ShareShopData data,
            int[] shareWays) {
        this(context, TYPE_SHOP, shareWays);
        this.mShopData = data;
        this.mImageUrl = data.logo;
        this.mId = data.shopId;
        this.mContent = data.content;
    }

    /**
     * Component share: JSON parse errors from switchComponentData propagate out of the constructor
     * as JsonSyntaxException.
     */
    public MGNoteSharePopWindow(Activity context, String json, int componentId, int shareWays[]) throws JsonSyntaxException {
        this(context, TYPE_ME_COMPONENT, shareWays);
        switchComponentData(json,componentId);
    }

    /**
     * Meant for TYPE_BITMAP, with which shareTo sends this bitmap instead of a link.
     */
    public MGNoteSharePopWindow(final Activity context, int type, Bitmap bitmap, int[] shareWays) {
        this(context, type, shareWays);
        this.mBitmap = bitmap;
    }

    /**
     * Selects which event ids TYPE_LINK shares record; call it before the user taps a button.
     */
    public void setFrom(int from){
       this.from = from;
    }

    /**
     * Call before showAtLocation so the shadow is shown and faded in with the popup.
     */
    public void setShadowView(View actShadow) {
        mActShadow = actShadow;
    }

    /**
     * Animated dismissal: fades shadow and content from 1 to 0 over 300 ms and slides the buttons
     * off, and calls PopupWindow.dismiss only after the fade ends. Calls made while mClickable is
     * false are dropped, which also keeps a second tap from restarting the fade.
     */
    @Override
    public void dismiss() {
        if (mClickable) {
            ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.0f);
            va.setDuration(300);
            va.setInterpolator(new AccelerateInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mActShadow != null)
                        mActShadow.setAlpha((float)animation.getAnimatedValue());
                    getContentView().setAlpha((float)animation.getAnimatedValue());
                }
            });
            va.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Posted to the content view, so the real dismissal runs on a later pass of
                    // its message queue rather than inside the animator callback.
                    mContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any IllegalArgumentException from the real dismissal is
                                // swallowed, so the shadow below still gets hidden.
                                MGNoteSharePopWindow.super.dismiss();
                            } catch (IllegalArgumentException e) {
                            }
                            if (mActShadow != null)
                                mActShadow.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            va.start();
            // Buttons slide away in parallel with the fade; closeUI then blocks taps for the same
            // 300 ms.
            btnAnimExit();
            closeUI(300);
        }
    }

    /**
     * Shows the window first, then fades shadow and content from 0 to 1 over 300 ms while the
     * buttons rise from below; taps stay blocked until the fade finishes.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.setDuration(300);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mActShadow != null)
                    mActShadow.setAlpha((float)animation.getAnimatedValue());
                getContentView().setAlpha((float)animation.getAnimatedValue());
            }
        });
        // Made visible again here because dismiss leaves it GONE; its alpha then follows the
        // animator from 0.
        if (mActShadow != null)
            mActShadow.setVisibility(View.VISIBLE);
        va.start();
        btnAnimEnter();
        closeUI(300);
    }

    /**
     * Slides every button down by the screen height in pixels over 250 ms and keeps it there (fill
     * after); when the outer-column animation ends, the whole button layout is set GONE. Returns
     * early when the layout is already gone, for example when dismiss follows showQRCode, which
     * has already sent the buttons away.
     */
    private void btnAnimExit() {
        if (mButtonLy.getVisibility() == View.GONE) {
            return;
        }
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                mActivity.getResources().getDisplayMetrics().heightPixels);
        anim.setDuration(250);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        anim.setStartOffset(50);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mButtonLy.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                mActivity.getResources().getDisplayMetrics().heightPixels);
        anim2.setDuration(250);
        anim2.setInterpolator(new AccelerateInterpolator());
        anim2.setFillEnabled(true);
        anim2.setFillAfter(true);
        // The same two animation objects are shared by all buttons: columns 0 and 3 use anim,
        // which starts 50 ms late and carries the listener, and columns 1 and 2 use anim2. With 6
        // buttons, indexes 0, 3 and 4 use anim and indexes 1, 2 and 5 use anim2.
        for (int i = 0 ; i < mViews.size(); i++){
            if(i%COLUMNS_ONE_LINE == 0 || i%COLUMNS_ONE_LINE == COLUMNS_ONE_LINE -1){
                mViews.get(i).startAnimation(anim);
            }else {
                mViews.get(i).startAnimation(anim2);
            }
        }
    }

    /**
     * Mirror of btnAnimExit: buttons start one screen height below and settle in place over 250 ms
     * with an overshoot. Outer columns start 50 ms later and overshoot more (0.8 against 0.5), so
     * the middle pair leads.
     */
    private void btnAnimEnter() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, mActivity.getResources().getDisplayMetrics().heightPixels,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(250);
        anim.setInterpolator(new OvershootInterpolator(0.8f));
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        anim.setStartOffset(50);
        TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, mActivity.getResources().getDisplayMetrics().heightPixels,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim2.setDuration(250);
        anim2.setInterpolator(new OvershootInterpolator(0.5f));
        anim2.setFillEnabled(true);
        anim2.setFillAfter(true);
        anim2.setStartOffset(0);
        for (int i = 0 ; i < mViews.size(); i++){
            if(i%COLUMNS_ONE_LINE == 0 || i%COLUMNS_ONE_LINE == COLUMNS_ONE_LINE -1){
                mViews.get(i).startAnimation(anim);
            }else {
                mViews.get(i).startAnimation(anim2);
            }
        }
        // Undoes the GONE left by a previous btnAnimExit, so the popup can be shown again after a
        // dismissal.
        mButtonLy.setVisibility(View.VISIBLE);
    }

    /**
     * Disables taps now and re-enables them after delay ms on the content view's queue;
     * overlapping calls each post their own re-enable, and the first one to run turns taps back
     * on.
     */
    private void closeUI(int delay) {
        mClickable = false;
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mClickable = true;
            }
        }, delay);
    }

    /**
     * Inflates the layout, wires the close taps, turns each shareWays value into a button and
     * places it on a fixed grid; it must run before any show or dismiss, since those use
     * mContentView and mViews.
     */
    private void init(int[] shareWays) {
        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;

        mContentView = LayoutInflater.from(mActivity)
                .inflate(R.layout.mg_share_layout, null);

        mQRCodeLy = (RelativeLayout) mContentView.findViewById(R.id.mg_share_qrcode_ly);
        mCancelBtn = mContentView.findViewById(R.id.mg_share_cancel);
        mButtonLy = (RelativeLayout) mContentView.findViewById(R.id.mg_share_button_ly);
        mSaveQRCodeBtn = (TextView) mContentView.findViewById(R.id.mg_share_save);
        // A tap on the root that no child handles closes the popup.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        mQRCodeLy.findViewById(R.id.detail_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Making the QR layout clickable consumes taps on it, so they do not fall through to the
        // root listener that dismisses.
        mQRCodeLy.setClickable(true);

        // 改变按钮位置
        mViews = new ArrayList<View>();
        // Values of 0 or less are skipped and unknown values hit the default branch, so neither
        // adds a button; a repeated value adds a second button, but the field keeps only the last
        // one, which is the one onClick matches.
        for (int i = 0; i < shareWays.length; i++) {
            if(shareWays[i] <= 0){
                continue;
            }
            switch (shareWays[i]) {
                case ShareTypeQQ:
                    qqButton = makeTextView(
R.drawable.share_qq_bg,
R.string.share_qq_text);
                    mViews.add(qqButton);
                    break;
                case ShareTypeWeiXin:
                    wechatButton = makeTextView(
R.drawable.share_wechat_bg,
R.string.share_wechat_text);
                    mViews.add(wechatButton);
                    break;
                case ShareTypeQZone:
                    qzoneButton = makeTextView(
R.drawable.share_qzone_bg,
R.string.share_qqzone_text);
                    mViews.add(qzoneButton);
                    break;
                case ShareTypeWeiXinTimeline:
                    friendCircleButton = makeTextView(
                            R.drawable.share_friend_bg,
R.string.share_friendcicle_text);
                    mViews.add(friendCircleButton);
                    break;
                case ShareTypeSinaWeibo:
                    sinaButton = makeTextView(
R.drawable.share_sina_bg,
R.string.share_xinlang_text);
                    mViews.add(sinaButton);
                    break;
                case COPY:
                    copyButton = makeTextView(
R.drawable.share_copy_bg,
R.string.share_copy);
                    mViews.add(copyButton);
                    break;
                case SAVE_LOCAL:
                    saveToLocalButton = makeTextView(
R.drawable.share_save_bg,
R.string.share_save_text);
                    mViews.add(saveToLocalButton);
                    break;
                case IM_SHARE:
                    imButton = makeTextView(
R.drawable.share_im_bg,
R.string.share_im_text);
                    mViews.add(imButton);
                    break;
                case ShareTypeFacebook:
                    facebookButton = makeTextView(R.drawable.share_facebook_bg,
R.string.share_facebook_text);
                    mViews.add(facebookButton);
                    break;
                case ShareTypeTwitter:
                    twitterButton = makeTextView(R.drawable.share_twitter_bg,
R.string.share_twitter_text);
                    mViews.add(twitterButton);
                    break;
                case ShareTypePinterest:
                    pinterestButton = makeTextView(R.drawable.share_pinterest_bg,
R.string.share_pinterest_text);
                    mViews.add(pinterestButton);
                    break;
                case QRCODE_SHARE:
                    qrcodeButton = makeTextView(R.drawable.share_qrcode_bg,
R.string.share_qrcode);
                    mViews.add(qrcodeButton);
                    break;
                default:
                    break;
            }
        }
        // Grid metrics: 80 dp per row, 25 dp between rows, a first-row top margin of 60 percent of
        // a row (about 48 dp), and a cell width of a quarter of the screen.
        int Width = ScreenTools.getInstance(mActivity).dp2px(80);
        int testViewMargin = ScreenTools.getInstance(mActivity).dp2px(25);
        int testMargin = (int) (Width * 0.6);
        int bgWidth = screenWidth / COLUMNS_ONE_LINE;
        int size = mViews.size();
        int rows;
        // Row count rounds up: 4 buttons give 1 row and 5 give 2.
        if(size % COLUMNS_ONE_LINE == 0){
            rows = size / COLUMNS_ONE_LINE;
        }else{
            rows = size / COLUMNS_ONE_LINE + 1;
        }

        for (int i = 0 ; i < size ;i++) {
            View mView = mViews.get(i);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bgWidth,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Row r's top margin works out to testMargin + r × (Width + testViewMargin), so rows
            // start at about 48, 153 and 258 dp; the left margin is the column index times the
            // cell width.
            if(i / COLUMNS_ONE_LINE == 0){
                lp.topMargin = testMargin;
            }else {
                lp.topMargin = testMargin + Width + (Width + testViewMargin)*(i/COLUMNS_ONE_LINE - 1) + testViewMargin;
            }
            lp.leftMargin = (i % COLUMNS_ONE_LINE) * bgWidth;
            mButtonLy.addView(mView, lp);
            // The popup itself handles every button's click, and onClick routes it by comparing
            // the view with the button fields.
            mView.setOnClickListener(this);
        }
        ViewGroup.LayoutParams lp = mButtonLy.getLayoutParams();
        // The button area is sized to the grid plus 125 dp below the last row; with 2 rows that is
        // about 48 + 80 + 105 + 125 = 358 dp.
        lp.height = testMargin + Width + (Width + testViewMargin)*(rows - 1) + ScreenTools.getInstance(mActivity).dp2px(125);
        setContentView(mContentView);
        // The window covers the whole screen, so the root can catch outside taps and the buttons
        // can slide in from below.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds one grid button: a 55 × 55 dp icon above a 12 sp white label, centred horizontally,
     * with 6 dp between them.
     */
    private TextView makeTextView(int resId, int strRes) {
        TextView tv = new TextView(mActivity);
        tv.setCompoundDrawablePadding(ScreenTools.getInstance(mActivity).dp2px(6));
        Drawable drawable = mActivity.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, ScreenTools.getInstance(mActivity).dp2px(55), ScreenTools.getInstance(mActivity).dp2px(55));
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setText(strRes);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(12);
        return tv;
    }

    /**
     * Picks the share title by mType. Here from is the channel number the caller passes, not the
     * from field, and the value 2 (the weixinFriend path through shareToWechat) swaps in a
     * different title for goods, lifestyle, video, user and topic shares: goods then use mContent
     * and users mUserData.name.
     */
    private String makeTitle(int from) {
        String title;
        switch (mType) {
            case TYPE_GOODS:
                title = from == 2 ? mContent : "分享给你一件商品";
                break;
            case TYPE_SHOW:
                title = "分享给你一段买家秀";
                break;
            case TYPE_LIFESTYLE:
                title = from == 2 ? "跟你分享我的小秘密~" : "分享给你一段生活秀";
                break;
            case TYPE_VIDEO_INVALID:
            case TYPE_VIDEO_NORMAL:
                title = from == 2 ? "跟你分享我的小秘密~" : "分享给你一段视频秀";
                break;
            case TYPE_DAPEI:
                title = "分享给你一个搭配";
                break;
            case TYPE_USER:
                title = from == 2 ? mUserData.name : "强力推荐，一定要去看看哦:";
                break;
            case TYPE_SHOP:
                title = "强力推荐，一定要去看看哦:";
                break;
            case TYPE_LINK:
                title = mTitle;
                break;
            case TYPE_TOPIC:
                title = from == 2 ? "别看啦，就是你!" : "分享给你一个话题";
                break;
            case TYPE_ME_COMPONENT:
                // Component 4 (the ShareNoteData kind) gets a fixed fallback title when mTitle is
                // empty; other components use mTitle as it is.
                title = mComponentShareData.componentId == 4 && TextUtils.isEmpty(mTitle)?"有个秘密,你快戳!":mTitle;
				break;
            default:
                title = "";
                break;
        }
        return title;
    }

    /**
     * f is a channel tag appended as &f=, or ?f= when the link has no query. onClick passes 1000 plus the ShareType number, e.g.
     * "1001" for QQ. An empty f, or an empty link, leaves the link without it.
     */
    private String makeLink(String f) {
        // Each type builds a fixed site URL around mId with s= source, and TYPE_USER also adds fu=
        // with the current user's id. For TYPE_LINK, a link "a?b=1" becomes "a?b=1&s=<source>"
        // and, for the QQ button, "a?b=1&s=<source>&f=1001". A null mLink or an empty component
        // link yields an empty link.
        String link;
        switch (mType) {
            case TYPE_GOODS:
                link = "http://m.shopapp.example/x6/detail/" + mId + "?s=" + source;
                break;
            case TYPE_SHOW:
                link = "http://m.shopapp.example/x6/attention/buyershow?id=" + mId + "&s=" + source;
                break;
            case TYPE_LIFESTYLE:
            case TYPE_VIDEO_INVALID:
            case TYPE_VIDEO_NORMAL:
                link = "http://m.shopapp.example/x6/attention/lifestyle?id=" + mId + "&s=" + source;
                break;
            case TYPE_DAPEI:
                link = "http://m.shopapp.example/x/note/" + mId + "?s=" + source;
                break;
            case TYPE_USER:
                link = "http://m.shopapp.example/x6/account/getprofile?uid=" + mId
                        + "&s=" + source
                        + "&fu="+MGUserManager.getInstance(mActivity).getUid();
                break;
            case TYPE_SHOP:
                link = "http://m.shopapp.example/x6/shop/" + mId + "?s=" + source;
                break;
            case TYPE_LINK:
                if (mLink == null) {
                    link = "";
                } else if (mLink.contains("?")) {
                    link = mLink + "&s=" + source;
                } else {
                    link = mLink + "?s=" + source;
                }
                break;
            case TYPE_TOPIC:
                link = "http://www.shopapp.example/webapp/topicgroup?title=" + mId + "&s=" + source;
                break;
            case TYPE_ME_COMPONENT:
                if ( TextUtils.isEmpty(mComponentLink)) {
                    link = "";
                } else{
                    link = mComponentLink;
                }
                break;
            default:
                link = "";
                break;
        }
        if(!TextUtils.isEmpty(link) && !TextUtils.isEmpty(f)) {
            link +=  (link.contains("?") ? "&f=" : "?f=")+f;
        }
        return link;
    }

    /**
     * True for the three kinds that share the lifestyle URL and the detail QR path: lifestyle and
     * both video types.
     */
    private boolean isLifeStyle(){
        return mType == TYPE_LIFESTYLE || mType == TYPE_VIDEO_INVALID || mType == TYPE_VIDEO_NORMAL;
    }

    /**
     * Routes a tap by comparing the view with the stored button fields and does nothing while
     * mClickable is false. Most branches record the tap, dismiss, build link and title with the
     * channel's f tag and number, and call shareTo; copy and QR-code follow their own order.
     */
    @Override
    public void onClick(View v) {
        if (null == mShareManager || !mClickable) {
            return;
        }
        if (v == qqButton) {
            clickEvent(ShareTypeQQ);
            dismiss();
            String link = makeLink("1001");
            String title = makeTitle(1);
            // For user shares the text is built from the user's name and mContent by
            // ShareUtils.getSharedString; other types send mContent.
            String content = (mType == TYPE_USER) ? ShareUtils.getSharedString(mUserData.name, mContent) : mContent;
            shareBeginEvent("qq");
            shareTo(mActivity, "qq", title, content, link, mImageUrl);

        } else if (v == wechatButton) {
            clickEvent(ShareTypeWeiXin);
            dismiss();
            // 分享到微信朋友通道
            if (mType == TYPE_GOODS && ClipboardDetector.getInstance(mActivity).isEnabled()) {
                copyAndShare();
            } else {
                shareBeginEvent("weixinFriend");
                shareToWechat();
            }
        } else if (v == qzoneButton) {
            clickEvent(ShareTypeQZone);
            dismiss();
            String link = makeLink("1003");
            String title = makeTitle(3);
            String content = (mType == TYPE_USER) ? ShareUtils.getSharedString(mUserData.name, mContent) : mContent;
            shareBeginEvent("qzone");
            shareTo(mActivity, "qzone", title, content, link, mImageUrl);
        } else if (v == friendCircleButton) {
            clickEvent(ShareTypeWeiXinTimeline);
            dismiss();
            // 分享到微信朋友圈通道
            if (mType == TYPE_GOODS && ClipboardDetector.getInstance(mActivity).isEnabled()) {
                copyAndShare();
            } else {
                shareBeginEvent("weixinFriendQuan");
                shareToWechatFriendCircle();
            }
        } else if (v == sinaButton) {
            clickEvent(ShareTypeSinaWeibo);
            dismiss();
            // 分享到新浪微博通道
            final String urlLong = makeLink("1005");
            final String titleToShare = makeTitle(5);
            // Lifestyle and video text is cut to 60 characters, so a 75-character text keeps
            // characters 0 to 59, and an empty one is replaced by a fixed line; other types follow
            // the usual user rule.
            String tmp = (isLifeStyle()) ? (TextUtils
                    .isEmpty(mContent) ? "这么精彩不分享，怪你咯!" : ((mContent.length() > 60) ? mContent
                    .substring(0, 60) : mContent))
                    : (mType == TYPE_USER) ? ShareUtils.getSharedString(mUserData.name, mContent) : mContent;
            final String contentToShare = tmp;

            // A progress indicator is shown only when the activity is one of the two base classes,
            // and each callback hides it the same way.
            if (mActivity instanceof MGBaseAct) {
                ((MGBaseAct) mActivity).showProgress();
            } else if (mActivity instanceof MGBaseFragmentAct) {
                ((MGBaseFragmentAct) mActivity).showProgress();
            }
            shareBeginEvent("sinaWB");
            // The share waits for the short-link request; on failure it goes out with the long
            // link, so both outcomes reach shareTo.
            MGShareApi.getInstance().getShortLink(urlLong, new UICallback<ShortLinkData>() {
                @Override
                public void onSuccess(final ShortLinkData shortLinkData) {
                    String urlShort = shortLinkData.getResult();
                    shareTo(mActivity, "sinaWB", titleToShare, contentToShare,
                            urlShort, mImageUrl);
                    if (mActivity instanceof MGBaseAct) {
                        ((MGBaseAct) mActivity).hideProgress();
                    } else if (mActivity instanceof MGBaseFragmentAct) {
                        ((MGBaseFragmentAct) mActivity).hideProgress();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    shareTo(mActivity, "sinaWB", titleToShare, contentToShare,
                            urlLong, mImageUrl);
                    if (mActivity instanceof MGBaseAct) {
                        ((MGBaseAct) mActivity).hideProgress();
                    } else if (mActivity instanceof MGBaseFragmentAct) {
                        ((MGBaseFragmentAct) mActivity).hideProgress();
                    }
                }
            });
        } else if (v == facebookButton) {
            clickEvent(ShareTypeFacebook);
            dismiss();
            final String link = makeLink("1006");
            final String title = makeTitle(6);
            final String content = (mType == TYPE_USER) ? ShareUtils.getSharedString(mUserData.name, mContent) : mContent;
            shareBeginEvent("facebook");
            shareTo(mActivity, "facebook", title, content, link, mImageUrl);
        } else if (v == twitterButton) {
            // The twitter button records SHARE_TO_TWITTER directly instead of calling clickEvent.
            MGVegetaGlass.instance().event(SHARE_TO_TWITTER);
            dismiss();
            final String link = makeLink("1007");
            final String title = makeTitle(7);
            final String content = (mType == TYPE_USER) ? ShareUtils.getSharedString(mUserData.name, mContent) : mContent;
            shareBeginEvent("twitter");
            shareTo(mActivity, "twitter", title, content, link, mImageUrl);
        } else if (v == pinterestButton) {
            clickEvent(ShareTypePinterest);
            dismiss();
            final String link = makeLink("1008");
            final String title = makeTitle(8);
            final String content = (mType == TYPE_USER) ? ShareUtils.getSharedString(mUserData.name, mContent) : mContent;
            shareBeginEvent("pinterest");
            shareTo(mActivity, "pinterest", title, content, link, mImageUrl);
        }
        else if (v == copyButton){
            // Copy text is built from content longer than 20 characters cut to 20 plus "..." (25
            // characters keep the first 20), then a fixed label and, after a space, the link
            // without an f tag. The same text goes to ClipboardDetector and the system clipboard,
            // and the popup is dismissed afterwards on both outcomes.
            clickEvent(ShareTypeCopy);
            String desc= mContent==null?"":mContent;
            if(desc.length()>20){
                desc=desc.substring(0,20)+"...";
            }
            desc= desc +" 详情链接:";
            String link = makeLink("");
            ClipboardManager cm = (ClipboardManager)mActivity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if(cm!=null){
                desc=desc+" "+link;
                // ClipboardDetector is given the text before the system clipboard changes.
                ClipboardDetector.getInstance(mActivity).setClipData(desc);
                cm.setPrimaryClip(ClipData.newPlainText("share_text", desc));
                PinkToast.makeText(mActivity, mActivity.getString(R.string.share_copy_success), Toast.LENGTH_SHORT).show();
            }else{
                PinkToast.makeText(mActivity, mActivity.getString(R.string.share_copy_failed), Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
        else if (v == saveToLocalButton) {
            // The save button records SAVE_TO_LOCAL directly and saves the image at mImageUrl
            // through ShareUtils.
            MGVegetaGlass.instance().event(SAVE_TO_LOCAL);
            dismiss();
            ShareUtils.saveToLocal(mActivity, mImageUrl);
        } else if (v == imButton) {
            clickEvent(ShareTypeIM);
            dismiss();
            ShareUtils.shareToIM(mActivity, mType, mId, mUserId, mShopId);
        } else if (v == qrcodeButton) {
            // The QR button leaves the popup open, and showQRCode swaps the grid for a preview.
            clickEvent(ShareTypeSave);
            showQRCode();
        }
    }

    /**
     * Goods-only clipboard path: a resource template receives the first 20 characters of mContent
     * (no ellipsis) and the untagged link as clipboard text. The dialog message is a prefix, the
     * bracketed title in gray and the price in pink, shown by ClipboardDetector. Without
     * mGoodsData it does nothing.
     */
    private void copyAndShare() {
        if (mGoodsData == null) {
            return;
        }
        String copyStr = (mContent == null) ? "" : mContent;
        if (copyStr.length() > 20) {
            copyStr = copyStr.substring(0, 20);
        }
        String clipText = mActivity.getString(R.string.share_cliptext_prefix, copyStr, makeLink(""));
        SpannableStringBuilder builder = new SpannableStringBuilder(mActivity.getString(R.string.share_dialog_message_prefix));
        appendSpannable(builder, mActivity.getString(R.string.share_title_with_bracket, copyStr), new ForegroundColorSpan(0xff666666));
        appendSpannable(builder, mGoodsData.price, new ForegroundColorSpan(0xffff5777));
        ClipboardDetector.getInstance(mActivity).showSecretDialog(mActivity, builder,clipText);
    }

    /**
     * Appends text and applies every given span to exactly the range just appended; null or empty
     * text appends nothing, so a missing price leaves the message without it. For example, builder
     * "ab" plus "cde" gives end 5 and spans over 2 to 5, exclusive at both edges, so later appends
     * are not covered.
     */
    public void appendSpannable(SpannableStringBuilder builder, CharSequence text, Object... spans) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        builder.append(text);
        if (spans ==null || spans.length ==0) {
            return;
        }
        int end = builder.length();
        for (Object span : spans) {
            builder.setSpan(span, end - text.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * weixinFriend share with channel number 2 for makeTitle and f tag 1002; goods send a fixed
     * resource text instead of mContent.
     */
    private void shareToWechat() {
        String link = makeLink("1002");
        String title = makeTitle(2);
        String content = (mType == TYPE_GOODS) ? mActivity.getString(R.string.share_wechat_goods_desc) : mContent;

        shareTo(mActivity, "weixinFriend",
                title, content, link, mImageUrl);
    }

    /**
     * Timeline share: types that have the record they need, plus component and user shares, get a
     * generated QR image through shareQRCodeImage after a loading toast; the rest share the link
     * with f tag 1004.
     */
    private void shareToWechatFriendCircle() {
        String title = makeTitle(4);
        String content = (mType == TYPE_USER) ? ShareUtils
                .getSharedString(mUserData.name, mContent) : mContent;
        // These types share a generated QR image instead of a link. Goods, shop and lifestyle/show
        // do so only when mGoodsData, mShopData or mDetailData is set.
        if ((mType == TYPE_GOODS && mGoodsData != null)
                || ((isLifeStyle() || mType == TYPE_SHOW) && mDetailData != null)
                || (mType == TYPE_SHOP && mShopData != null)
                || mType == TYPE_ME_COMPONENT|| mType ==TYPE_USER) {
            PinkToast.makeText(mActivity, "奋力加载中，稍等哦~", Toast.LENGTH_SHORT).show();
            // The f tag embeds the item: goods use iid + "detail2weima", shops shopId +
            // "shopprofile2weima", lifestyle and show the detail userId + "lifestyle2weima", and
            // user and component shares plain 1004.
            shareQRCodeImage("weixinFriendQuan",(mType == TYPE_GOODS) ? makeLink(mGoodsData.iid+"detail2weima") : !isLifeStyle() && mType != TYPE_SHOW ?(mType == TYPE_SHOP?makeLink(mShopData.shopId+"shopprofile2weima"):makeLink("1004")):makeLink(mDetailData.userId+"lifestyle2weima"));
        } else {
            String link = makeLink("1004");
            shareTo(mActivity,
                    "weixinFriendQuan", title,
                    content, link, mImageUrl);
        }
    }

    /**
     * Builds the QR preview model once per popup for goods, user, shop and lifestyle/show types,
     * creating an empty data record when none was passed; other types leave it null and get a
     * failure toast. Goods, shop and detail links use an f tag that starts with "2weima", while
     * the user link has none.
     */
    private void showQRCode() {
        if (mShareModel == null) {
            if (mType == TYPE_GOODS) {
                if (null == mGoodsData) {
                    mGoodsData = new ShareGoodsData();
                }
                GoodsShareModel shareQRCode = new GoodsShareModel(mActivity);
                mGoodsData.linkUrl = makeLink("2weima" + mGoodsData.iid + "detail2weima");
                shareQRCode.setNeedRoundCorner(true);
                shareQRCode.setData(mGoodsData);
                mShareModel = shareQRCode;
            } else if (!isLifeStyle() && mType != TYPE_SHOW) {

                if(mType == TYPE_USER){
                    if(null == mUserData){
                        mUserData = new ShareUserData();
                    }
                    UserShareNewModel shareQRCode = new UserShareNewModel(mActivity);
                    mUserData.linkUrl = makeLink("");
                    shareQRCode.setData(mUserData);
                    mShareModel = shareQRCode;
                }
                else if(mType == TYPE_SHOP){
                    if(null == mShopData){
                        mShopData = new ShareShopData();
                    }
                    ShopShareModel shareShopQRCode = new ShopShareModel(mActivity);
                    mShopData.linkUrl = makeLink("2weima" + mShopData.shopId + "shopprofile2weima");
                    shareShopQRCode.setNeedCorner(true);
                    shareShopQRCode.setData(mShopData);
                    mShareModel = shareShopQRCode;
                }
            }else {
                if (null == mDetailData) {
                    mDetailData = new ShareDetailData();
                }
                LifeStyleDetailShareModel shareQRCode = new LifeStyleDetailShareModel(mActivity);
                mDetailData.linkUrl = makeLink("2weima" + mDetailData.userId + "lifestyle2weima");
                shareQRCode.setNeedRoundCorner(true);
                shareQRCode.setData(mDetailData);
                mShareModel = shareQRCode;
            }
        }
        if (mShareModel == null) {
            PinkToast.makeText(mActivity, R.string.share_failed_toast, Toast.LENGTH_LONG).show();
            return;
        }
        // The save button becomes active only after the model has loaded; it then saves the
        // model's original bitmap and closes the popup.
        mShareModel.setOnLoadListener(new ShareModel.OnLoadListener() {
            @Override
            public void onComplete() {
                mSaveQRCodeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_save_to_local, 0, 0, 0);
                mSaveQRCodeBtn.setTextColor(Color.parseColor("#ffffff"));
                mSaveQRCodeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mShareModel != null) {
                            ShareUtils.saveBitmap(mActivity, mShareModel.getSelfOriginalBitmap());
                        }
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailed() {

            }
        });

        ((FrameLayout) mQRCodeLy.findViewById(R.id.mg_share_qrcode_item)).addView(mShareModel);
        // The preview fades in over 200 ms after a 100 ms offset, while the cancel button is
        // hidden and the grid slides away; taps pause for 300 ms.
        AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
        anim2.setDuration(200);

        anim2.setFillEnabled(true);
        anim2.setFillAfter(true);
        anim2.setStartOffset(100);
        mCancelBtn.setVisibility(View.GONE);
        mQRCodeLy.setVisibility(View.VISIBLE);
        mQRCodeLy.startAnimation(anim2);
        btnAnimExit();
        closeUI(300);
    }

    /**
     * Records event "91041" with the channel number under the key "type".
     */
    private void clickEvent(int shareType) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", shareType);
        MGVegetaGlass.instance().event("91041", map);
    }

    /**
     * Asks ShareUtils for a QR share bitmap that matches mType and is built around link, then
     * passes it to MGShareManager.shareQRCode with the channel tag. A failed build shows the
     * failure toast, and so does any type outside goods, user, shop, component, lifestyle, video
     * and show.
     */
    private void shareQRCodeImage(final String type, String link){
        if (mType == TYPE_GOODS) {
            ShareUtils.getDetailShareBitmap(mActivity, link, mGoodsData, new ShareUtils.ShareBitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    MGShareManager.instance(mActivity).shareQRCode(mActivity, type, bitmap);
                }

                @Override
                public void onFailed() {
                    PinkToast.makeText(mActivity, R.string.share_failed_toast, Toast.LENGTH_LONG).show();
                }
            });
        } else if (!isLifeStyle() && mType != TYPE_SHOW) {

            if (mType == TYPE_USER) {
                ShareUtils.getUserShareBitmap(mActivity, link, mUserData, new ShareUtils.ShareBitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        MGShareManager.instance(mActivity).shareQRCode(mActivity, type, bitmap);
                    }

                    @Override
                    public void onFailed() {
                        PinkToast.makeText(mActivity, R.string.share_failed_toast, Toast.LENGTH_LONG).show();
                    }
                });
            }
            else if (mType == TYPE_SHOP) {
                ShareUtils.getShopShareBitmap(mActivity, link, mShopData, new ShareUtils.ShareBitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        MGShareManager.instance(mActivity).shareQRCode(mActivity, type, bitmap);
                    }

                    @Override
                    public void onFailed() {
                        PinkToast.makeText(mActivity, R.string.share_failed_toast, Toast.LENGTH_LONG).show();
                    }
                });
            }else if (mType == TYPE_ME_COMPONENT) {
                ShareUtils.getComponentShareBitmap(mActivity, link, mComponentShareData, new ShareUtils.ShareBitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        MGShareManager.instance(mActivity).shareQRCode(mActivity, type, bitmap);
                    }

                    @Override
                    public void onFailed() {
                        PinkToast.makeText(mActivity, R.string.share_failed_toast, Toast.LENGTH_LONG).show();
                    }
                });
            }
            else{
                PinkToast.makeText(mActivity, R.string.share_failed_toast, Toast.LENGTH_LONG).show();
            }
        } else {
            ShareUtils.getLifeStyleDetailShareBitmap(mActivity, link, mDetailData, new ShareUtils.ShareBitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    MGShareManager.instance(mActivity).shareQRCode(mActivity, type, bitmap);
                }

                @Override
                public void onFailed() {
                    PinkToast.makeText(mActivity, R.string.share_failed_toast, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Called by MGShareManager with an outcome: any non-empty message is toasted, and only status
     * CODE_SUCCESS (-1) records the success event and reports the share to MGTaskHelper.
     */
    @Override
    public void onResult(int status, String msg, String type) {
        if (mActivity != null && !TextUtils.isEmpty(msg)) {
            PinkToast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
        if (status == CODE_SUCCESS) { // 分享成功
            // 通知分享统计
            shareSuccessEvent(type);
            // 任务系统分享任务
            MGTaskHelper.getmInstance().shareTask();
        }

    }

    /**
     * Records the start of a share for goods, or for links whose from is one of the FROM_
     * constants; other types record nothing. Order, payment-back and coupon map to 17205, 17207
     * and 17206.
     */
    private void shareBeginEvent(String type){
        if(mType  == MGNoteSharePopWindow.TYPE_GOODS){
            MGVegetaGlass.instance().event("17208","type",type);

        }else if(mType == MGNoteSharePopWindow.TYPE_LINK){
            switch (from) {
                case FROM_ORDER:
                    MGVegetaGlass.instance().event("17205","type",type);
                    break;
                case FROM_PAYMENT_BACK:
                    MGVegetaGlass.instance().event("17207","type",type);
                    break;
                case FROM_COUPON:
                    MGVegetaGlass.instance().event("17206","type",type);
                    break;
            }
        }
    }

    /**
     * Success counterpart of shareBeginEvent, using the 182xx ids with the same mapping of mType
     * and from.
     */
    private void shareSuccessEvent(String type){
        if (mType == MGNoteSharePopWindow.TYPE_GOODS) {
            MGVegetaGlass.instance().event("18208","type",type);
        }else if (mType == MGNoteSharePopWindow.TYPE_LINK) {
            switch (from) {
                case FROM_ORDER:
                    MGVegetaGlass.instance().event("18205","type",type);
                    break;
                case FROM_PAYMENT_BACK:
                    MGVegetaGlass.instance().event("18207","type",type);
                    break;
                case FROM_COUPON:
                    MGVegetaGlass.instance().event("18206","type",type);
                    break;
            }
        }
    }

    /**
     * Parses the component JSON with Gson into the data class for ids 1, 3, 4, 5 and 8, then
     * copies its content, title, link and image URL into the fields the common paths read. The
     * note check uses componentId from the parsed data rather than the argument, and a note with
     * empty noteShareContent gets a fixed text.
     */
    private void switchComponentData(String json ,int componentId) throws JsonSyntaxException {
        Gson gson = new Gson();
        if(componentId == 1){
            mComponentShareData = gson.fromJson(json,SharePunchCardData.class);
        }else if(componentId == 4){
            mComponentShareData = gson.fromJson(json,ShareNoteData.class);
        }else if(componentId == 5){
            mComponentShareData = gson.fromJson(json,ShareFoodData.class);
        }
        else if(componentId == 3){
            mComponentShareData = gson.fromJson(json,ShareConstellationData.class);
        }
        else if(componentId == 8){
            mComponentShareData = gson.fromJson(json,ShareMemorialDayData.class);
        }
        mContent = mComponentShareData.content;
        if(mComponentShareData.componentId == 4){
            if(TextUtils.isEmpty(((ShareNoteData)mComponentShareData).noteShareContent)){
                mContent = "只是为了写给你~";
            }else{
                mContent = ((ShareNoteData)mComponentShareData).noteShareContent;
            }

        }
        mTitle = mComponentShareData.title;
        mComponentLink = mComponentShareData.link;
        mImageUrl = mComponentShareData.url;
    }


    /**
     * 分享出去
     * @param channel 渠道标签
     * @param title 标题
     * @param content 内容
     * @param link 链接
     * @param imageUrl 图片链接
     */
    private void shareTo(Activity activity,String channel,String title,String content,String link,String imageUrl){
        // Bitmap popups send mBitmap with no text; all others send title, content, link and image
        // URL to the channel named by channel.
        if(TYPE_BITMAP == mType){
            MGShareUtils.share(activity,channel,mBitmap,null);
        }else{
            MGShareUtils.share(activity,channel,title,content,link,imageUrl);
        }
    }

}
