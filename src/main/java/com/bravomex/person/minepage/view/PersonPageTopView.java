/*
 * Shows the header of a person page: a background image, the avatar, the name, the description, a
 * follow-or-edit button, a collapsible brand/book/movie panel and four counters. refreshUI stores
 * the model as the view's tag, and onClick, uploadPic and updateBG2Net all read the model back
 * from that tag. Changing the background works like this: tapping the image on one's own page
 * opens a picture dialog; onPicGet passes the chosen file to uploadPic; a successful upload calls
 * updateBG2Net; a successful update calls showBgPic. The context must be an Activity that also
 * implements IBaseActivity and RequestTracker, and it must forward activity results and saved
 * state to this view. doAnimAlpha and getBgBitmap let the page fade the header while scrolling and
 * reuse the bottom of the image for a top bar.
 */
package com.bravomex.person.minepage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.MGSingleInstance;
import com.ixronex.utils.ScreenTools;
import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bravomex.R;
import com.bravomex.answer.data.resp.PicUploadResp;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.BitmapPaletteUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.base.view.scrollablelayout.ScaleImageView;
import com.bravomex.common.dialog.LocalPicGetDialog;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.utils.LocalPicGetUtils;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.UserIconView;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;
import com.squareup.picasso.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class PersonPageTopView extends RelativeLayout implements View.OnClickListener, LocalPicGetUtils.OnPicGetListener {
    public ScaleImageView img_bg;
    public FollowView btn_follow;
    private View layout_user;
    private View layout_bbm;
    private UserIconView img_user_head;
    private TextView tv_user_name;
    private TextView tv_user_desc;
    private View btn_more;
    private TextView tv_bbm_empty;
    private LocalPicGetDialog picGetDialog;
    //book brand movie
    private TextView tv_brand;
    private TextView tv_book;
    private TextView tv_movie;
    private TextView btn_score;
    private TextView btn_up;
    private TextView btn_following;
    private TextView btn_follower;
    /**
     * This is a cached crop of the background, built lazily by getBgBitmap. It is set back to null
     * whenever the image changes or the view detaches, so that it is rebuilt next time.
     */
    public Bitmap topBarBitmap;

    public PersonPageTopView(Context context) {
        super(context);
        init();
    }

    public PersonPageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonPageTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The dialog is created before any tap, so that onActivityResult, onSaveState and
        // onRestoreState can forward to it even after the activity is recreated.
        createPicGetDialog();
        inflate(getContext(), R.layout.person_page_view_user, this);
        setBackgroundResource(R.color.white);
        img_bg = (ScaleImageView) findViewById(R.id.img_bg);
        img_user_head = (UserIconView) findViewById(R.id.img_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_desc = (TextView) findViewById(R.id.tv_user_desc);
        btn_more = findViewById(R.id.btn_more);
        layout_user = findViewById(R.id.layout_user);
        btn_follow = (FollowView) findViewById(R.id.btn_follow);

        layout_bbm = findViewById(R.id.layout_bbm);
        tv_bbm_empty = (TextView) findViewById(R.id.tv_bbm_empty);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_book = (TextView) findViewById(R.id.tv_book);
        tv_movie = (TextView) findViewById(R.id.tv_movie);
        btn_score = (TextView) findViewById(R.id.btn_score);
        btn_up = (TextView) findViewById(R.id.btn_up);
        btn_following = (TextView) findViewById(R.id.btn_following);
        btn_follower = (TextView) findViewById(R.id.btn_follower);
        img_bg.setOnClickListener(this);
        img_user_head.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        findViewById(R.id.layout_score).setOnClickListener(this);
        findViewById(R.id.layout_follower).setOnClickListener(this);
        findViewById(R.id.layout_following).setOnClickListener(this);
        // The brand/book/movie panel starts collapsed; btn_more toggles it.
        layout_bbm.setVisibility(GONE);
    }

    /**
     * This is the background height that is visible above the content below it. It is computed in
     * refreshUI and stays 0 until refreshUI is called with a model.
     */
    private int bgImageHeight;

    public void refreshUI(PersonPageUserModel data, int offsetToBottom) {
        // The tag is set even when the model is null, which makes every click handler in onClick
        // do nothing.
        setTag(data);
        if (data != null) {

            // This resets the scroll effect to ratio 0: the user block is fully opaque and only
            // the base dark filter is applied.
            doAnimAlpha(0, 0);

            // The background keeps a 750:500 ratio to the screen width; for example, a width of
            // 1080 gives a height of 720.
            img_bg.getLayoutParams().height = ScreenTools.getInstance().getScreenWidth() * 500 / 750;
            // For example, a width of 1080 and an offsetToBottom of 150 give 720 - 150 = 570.
            bgImageHeight = ScreenTools.getInstance().getScreenWidth() * 500 / 750 - offsetToBottom;
            img_bg.setImageUrl(data.backgroundImage, null, new Callback() {
                @Override
                public void onSuccess() {
                    // A new image has loaded, so the cached crop is out of date and is rebuilt on
                    // the next getBgBitmap call.
                    topBarBitmap = null;
                }

                @Override
                public void onError() {

                }
            });
            img_user_head.setData(data, UserIconView.TYPE_PERSON_PAGE_USER);
            tv_user_name.setText(data.nickName);
            if (TextUtils.isEmpty(data.userDesc)) {
                tv_user_desc.setVisibility(GONE);
            } else {
                tv_user_desc.setVisibility(VISIBLE);
                tv_user_desc.setText(data.userDesc);
            }
            //我的主页 follow 按钮变成编辑
            if (data.isMe()) {
                // On one's own page the follow button becomes an edit button; onClick sends taps
                // on it to the profile editor.
                btn_follow.setText(getResources().getString(R.string.person_page_edit_me));
                btn_follow.setOnClickListener(this);
                tv_bbm_empty.setText(getResources().getString(R.string.person_page_bbm_me));
            } else {
                btn_follow.setData(data, FollowView.TYPE_PERSON_PAGE);
                tv_bbm_empty.setText(getResources().getString(R.string.person_page_bbm_empty));
            }
            if (TextUtils.isEmpty(data.brand)) {
                findViewById(R.id.tv_lable_brand).setVisibility(GONE);
                tv_brand.setVisibility(GONE);
            } else {
                findViewById(R.id.tv_lable_brand).setVisibility(VISIBLE);
                tv_brand.setVisibility(VISIBLE);
                tv_brand.setText(data.replaceBBMText(data.brand));
            }
            if (TextUtils.isEmpty(data.book)) {
                findViewById(R.id.tv_lable_book).setVisibility(GONE);
                tv_book.setVisibility(GONE);
            } else {
                findViewById(R.id.tv_lable_book).setVisibility(VISIBLE);
                tv_book.setVisibility(VISIBLE);
                tv_book.setText(data.replaceBBMText(data.book));
            }
            if (TextUtils.isEmpty(data.movie)) {
                findViewById(R.id.tv_lable_movie).setVisibility(GONE);
                tv_movie.setVisibility(GONE);
            } else {
                findViewById(R.id.tv_lable_movie).setVisibility(VISIBLE);
                tv_movie.setVisibility(VISIBLE);
                tv_movie.setText(data.replaceBBMText(data.movie));
            }
            // The empty hint appears only when all three of brand, book and movie are blank.
            if (TextUtils.isEmpty(data.brand) && TextUtils.isEmpty(data.book) && TextUtils.isEmpty(data.movie)) {
                tv_bbm_empty.setVisibility(VISIBLE);
            } else {
                tv_bbm_empty.setVisibility(GONE);
            }

            btn_score.setText(Utils.formatCount(data.balance));
            btn_up.setText(Utils.formatCount(data.upCount));
            btn_following.setText(Utils.formatCount(data.followingCount));
            btn_follower.setText(Utils.formatCount(data.followerCount));
        }
    }

    /**
     * bgRGB must be three comma-separated integers, such as "12,34,56", which becomes
     * Color.rgb(12, 34, 56) and darkens the background. Any other number of parts is ignored, and
     * a part that is not a number is caught and only printed.
     */
    public void setColorFilter(PersonPageUserModel data) {
        if (data != null && data.bgRGB != null) {
            String[] rgbStr = data.bgRGB.split(",");
            if (rgbStr.length == 3) {
                try {
                    int r = Integer.valueOf(rgbStr[0]);
                    int g = Integer.valueOf(rgbStr[1]);
                    int b = Integer.valueOf(rgbStr[2]);
                    int rgb = Color.rgb(r, g, b);
                    img_bg.setColorFilter(rgb, PorterDuff.Mode.DARKEN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setTint(boolean show) {
    }

    /**
     * Draws the whole background view into a bitmap that is as wide as the screen, then keeps the
     * bottom `height` rows. For example, with a view height of 720 and a height argument of 150,
     * it keeps rows 570 to 719. The result is cached. Any failure is swallowed, and in that case
     * the method returns whatever topBarBitmap already held, which may be null.
     */
    public Bitmap getBgBitmap(int height) {
        if (topBarBitmap == null) {
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(ScreenTools.getInstance().getScreenWidth(), img_bg.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                img_bg.draw(canvas);
                topBarBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, bitmap.getWidth(), height);
            } catch (Throwable e) {
            } finally {
                // The full-size intermediate bitmap is recycled so that only the crop stays in
                // memory.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        return topBarBitmap;
    }

    //根据列表滑动动态改变控件透明度 offset 0-mainImg height 0-1 alpha=150
    public void doAnimAlpha(int scollHeight, int extraHeight) {
        // ratio is the fraction of the background height that has been scrolled, and it is 0
        // before layout so that there is no division by zero. For example, a scroll of 360 over a
        // height of 720 gives 0.5, so colorfilter is 75 and the alpha byte is 0x15 + 75 = 0x60,
        // which gives a color of 0x60000000. The user block is then drawn at alpha 0.5.
        final float ratio = img_bg.getHeight() == 0 ? 0 : scollHeight / (float) img_bg.getHeight();
        int colorfilter = (int) (150 * ratio);
        int colorTrue = 0x15000000 + 0x1000000 * colorfilter;

        img_bg.setColorFilter(colorTrue, PorterDuff.Mode.DARKEN);
        layout_user.setAlpha(1 - ratio);
    }

    /**
     * Returns the value from the last refreshUI that had a model, or 0 if there has been none.
     */
    public int getBgImageHeight() {
        return bgImageHeight;
    }

    @Override
    public void onClick(View v) {
        PersonPageUserModel data = (PersonPageUserModel) getTag();
        // With no bound model there is no user to act on, so every click is ignored.
        if (data == null) {
            return;
        }
        if (v.getId() == R.id.img_bg) {
            // Only the owner can change the background.
            if (data.isMe()) {
                createPicGetDialog();
                picGetDialog.show();
            }
        } else if (v.getId() == R.id.btn_more) {
            // The button's selected state follows whether the panel is open.
            v.setSelected(!v.isSelected());
            if (layout_bbm.getVisibility() == View.VISIBLE) {
                layout_bbm.setVisibility(GONE);
            } else {
                layout_bbm.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.layout_following) {
            SM2Act.openMyFollows(getContext(), data.userId);
        } else if (v.getId() == R.id.layout_follower) {
            SM2Act.openMyFans(getContext(), data.userId);
        } else if (v.getId() == R.id.btn_follow) {
            if (data.isMe()) {
                SM2Act.openEditProfile(getContext(), data);
            }
        } else if (v.getId() == R.id.layout_score) {
            if (data.isMe()) {
                SM2Act.openIntegralPage(getContext());
            }
        } else if (v.getId() == R.id.img_user_head) {
            // The image browser takes a JSON array of URLs and a start index, so the single avatar
            // URL is wrapped in a one-item list and opened at index 0.
            ArrayList<String> list = new ArrayList<>();
            list.add(data.avatar);
            SM2Act.openImageBrowser(getContext(), MGSingleInstance.getGson().toJson(list), 0);
        }
    }

    /**
     * Shows the local file that was just uploaded rather than downloading it again, and drops the
     * cached crop so that it is rebuilt from the new image.
     */
    public void showBgPic(File file) {
        if (file != null) {
            img_bg.setImagePath(file.getAbsolutePath());
            topBarBitmap = null;
        }
    }

    @Override
    public void onPicGet(int requestCode, File file) {
        if (file != null) {
            // A picked file goes straight to upload; this needs the context to be an Activity.
            uploadPic((Activity) getContext(), file);
        }
    }

    /**
     * Shows the host's progress dialog, decodes the file into a bitmap and posts it. The request
     * id is added to the host's RequestTracker queue. A null file returns before the dialog is
     * shown.
     */
    public void uploadPic(final Activity activity, final File file) {
        if (file == null) {
            return;
        }
        final Activity context = activity;
        ((IBaseActivity) context).showProgressDialog();
        HttpCallbackBiz callback = new HttpCallbackBiz<PicUploadResp>() {
            @Override
            public void onSuccessBiz(PicUploadResp data) {
                // When the upload returned an image and a model is set, the progress dialog stays
                // open here; updateBG2Net's callbacks close it.
                if (context != null && !context.isFinishing()) {
                    if (data != null && data.data != null && getTag() != null) {
                        final String imgUrl = data.data.image;
                        updateBG2Net(file, imgUrl, null);
                    } else {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().showToast(context, context.getString(R.string.answer_create_pic_fail));
                    }
                }
            }

            @Override
            public void onFailureBiz(int iHttpCode, String sCode) {
                if (context != null && !context.isFinishing()) {
                    ((IBaseActivity) context).hiddenProgressDialog();
                    ActToaster.getInstance().showToast(context, context.getString(R.string.answer_create_pic_fail));
                }
            }
        };
        ((RequestTracker) context).addIdToQueue(BaseApi.getInstance().postImage("http://qa.example/image/upload",
                "image",
                BitmapFactory.decodeFile(file.getAbsolutePath()),
                80,
                PicUploadResp.class,
                false,
                callback));
    }

    /**
     * Computes the background RGB from the image file off the main thread, then passes the file,
     * the URL and that RGB to updateBG2Net. params[0] must be the File and params[1] the image URL
     * String.
     */
    public class PPicTask extends AsyncTask<Object, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(Object... params) {
            String bgColorRGB = BitmapPaletteUtils.getBgRGB((File) params[0]);
            return new Object[]{params[0], params[1], bgColorRGB};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            updateBG2Net((File) result[0], (String) result[1], (String) result[2]);
        }
    }


    /**
     * Saves the uploaded image URL, the current nick name and the background RGB to the user's
     * profile. It returns without sending anything if there is no file, no bound model, or the
     * activity is finishing.
     */
    public void updateBG2Net(final File file, final String imgUrl, final String bgColorRGB) {
        final PersonPageUserModel data = (PersonPageUserModel) getTag();
        //发送请求更新背景
        final Activity context = (Activity) getContext();
        if (file == null || data == null || context == null || context.isFinishing()) {
            return;
        }
        PersonPageUserModel pageUserModel = data;
        HttpCallbackBiz callback = new HttpCallbackBiz<PicUploadResp>() {
            @Override
            public void onSuccessBiz(PicUploadResp data) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                ((IBaseActivity) context).hiddenProgressDialog();
                // The tag is read again, because the model may have been replaced while the
                // request was running; the URL is written into whichever model is current.
                PersonPageUserModel pageUserModel = (PersonPageUserModel) getTag();
                if (pageUserModel != null) {
                    pageUserModel.backgroundImage = imgUrl;
                }
                showBgPic(file);
            }

            @Override
            public void onFailureBiz(int iHttpCode, String sCode) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                ((IBaseActivity) context).hiddenProgressDialog();
                ActToaster.getInstance().showToast(context, context.getString(R.string.answer_create_pic_fail));
            }
        };
        Map params = NetUtils.getCommonParams();
        params.put("backgroundImage", imgUrl);
        params.put("nickName", pageUserModel.nickName);

        // This is null when called from uploadPic, and a computed "r,g,b" string when called from
        // PPicTask.
        params.put("bgRGB", bgColorRGB);

        BaseApi.getInstance().post("http://qa.example/user/extend/updateExtendInfo",
                params,
                PicUploadResp.class,
                false,
                callback);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the cached crop so that it is not held after the view leaves the window.
        topBarBitmap = null;
        super.onDetachedFromWindow();
    }

    /**
     * Creates the dialog only once, with this view as its picture listener, so repeated calls
     * reuse the same dialog.
     */
    public void createPicGetDialog() {
        if (picGetDialog == null) {
            picGetDialog = new LocalPicGetDialog(getContext(), 35, this);
        }
    }

    public void dismissDialog() {
        if (picGetDialog != null) {
            picGetDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (picGetDialog != null) {
            picGetDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveState(Bundle outState) {
        if (picGetDialog != null) {
            picGetDialog.onSaveState(outState);
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (picGetDialog != null) {
                picGetDialog.onRestoreState(savedInstanceState);
            }
        }
    }

}
