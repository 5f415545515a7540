package com.bravomex.base.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.bellano.api.BaseApi;
import com.brivazo.vegetaglass.PageActivity;
import com.bravomex.base.dialog.BaseDialog;
import com.bravomex.base.dialog.BaseProgress;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.StatusBarUtils;
import com.bravomex.base.utils.WeakHandler;
import com.bravomex.base.vegetaglass.IDSClickAgent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Activity基础类，提供了常用的显示加载框，弹出消息框，以及子类复用基本组件
 */
public class BaseActivity extends PageActivity implements Handler.Callback,
        IBaseActivity {
    /**
     * Set true before super in onAttachedToWindow and false after super in onDetachedFromWindow;
     * isShowDialogOK and hiddenProgressDialog read it, so dialog calls made in onCreate, before
     * the window attaches, do nothing.
     */
    public boolean isAttachedOnWindow = false;

    /**
     * 加载网络，dialog
     */
    public BaseProgress mProgress;

    /**
     * 消息对话框
     */
    public BaseDialog mDialog;

    /**
     * When false, setTintStatusBar skips StatusBarUtils and returns false, which also covers the
     * white tint that setContentView applies.
     */
    public boolean enableTinStatus = true;

    // 网络请求控制器
    protected final ArrayList<Integer> mRequestIdList = new ArrayList<Integer>();

    /**
     * Built with this activity as its Handler.Callback, so messages it delivers reach
     * handleMessage below.
     */
    public WeakHandler mHandler = new WeakHandler(this);

    /**
     * Returns false, so no message counts as handled here; subclasses override this to act on
     * messages sent through mHandler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * A value of 0, the default, makes setContentView skip both inflation and status bar tinting,
     * so a subclass returning 0 must set up its own content.
     */
    protected int getActivityLayout() {
        return 0;
    }

    /**
     * Read in both onCreate and onDestroy, so it must give the same answer each time for register
     * and unregister to pair up.
     */
    protected boolean needEventBus() {
        return false;
    }

    /**
     * First of the three hooks run from onCreate after the layout is set, so views can be looked
     * up here; onSetListener and then onInitData follow.
     */
    protected void onInitView() {

    }

    protected void onInitData() {

    }

    protected void onSetListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needEventBus()) {
            OttoEvent.getBus().register(this);
        }

        // Runs before setContentView and the init hooks, so values read from extras or the data
        // Uri are ready for them; the Uri is null when the intent carries none.
        handlerIntent(getIntent(), getIntent().getData());

        setContentView(getActivityLayout());
        onInitView();
        onSetListener();
        onInitData();

        // Called last, after every init hook has run.
        pageEvent();
    }


    @Override
    protected void onDestroy() {
        // 清理还未处理的请求
        Picasso.with(this).cancelTag(this);
        // Each request id added through addIdToQueue is cancelled with the application context;
        // the list is then cleared, so a second onDestroy would cancel nothing again.
        for (Integer id : mRequestIdList) {
            BaseApi.cancelRequest(getApplicationContext(), id);
        }
        mRequestIdList.clear();

        if (needEventBus()) {
            OttoEvent.getBus().unregister(this);
        }
        // Passing null as the token asks mHandler to drop all pending callbacks and messages
        // before the activity goes away.
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Default does nothing; subclasses read launch parameters here before any view exists.
     */
    protected void handlerIntent(Intent intentData, Uri data) {
    }

    @Override
    protected void onPause() {
        //关闭dialog
        if (mProgress != null) {
            // Both dialogs are only dismissed, not released, so the next show call reuses the same
            // instances.
            mProgress.dismiss();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }

        super.onPause();
        // Page end is reported only for a non-empty page URL, matching the page start in onResume.
        if (!TextUtils.isEmpty(getPageUrl())) {
            IDSClickAgent.onPageEnd(getPageUrl());
        }
        IDSClickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume on every resume, so DialogPopUtils holds the activity resumed
        // most recently.
        DialogPopUtils.getInstance().setActivity(this);

        super.onResume();
        if (!TextUtils.isEmpty(getPageUrl())) {
            IDSClickAgent.onPageStart(getPageUrl());
        }

        IDSClickAgent.onResume(this);
    }

    /**
     * 获取加载对话框
     */
    public BaseProgress getTopProgressDialog() {
        return getTopProgressDialog(true);
    }

    /**
     * The dialog is created once; each later call reapplies cancelable to both the back key and
     * outside touches, so the last caller decides. Example: showProgressDialog(false) and then
     * showProgressDialog() leaves it cancelable again.
     */
    public BaseProgress getTopProgressDialog(boolean cancelable) {
        if (mProgress == null) {
            mProgress = new BaseProgress(this, cancelable);
        }
        mProgress.setCancelable(cancelable);
        mProgress.setCanceledOnTouchOutside(cancelable);
        return mProgress;
    }

    @Override
    public void onAttachedToWindow() {
        isAttachedOnWindow = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedOnWindow = false;
    }

    /**
     * Does nothing before the window attaches or once finish() has been called.
     */
    public void showProgressDialog(boolean cancelable, String text) {
        if (isShowDialogOK()) {
            getTopProgressDialog(cancelable).showProgress(text, true);
        }
    }

    /**
     * 可取消的对话框
     *
     * @param text
     */
    public void showProgressDialog(String text) {
        showProgressDialog(true, text);
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(cancelable, "");
    }

    /**
     * 默认可取消的对话框
     */
    @Override
    public void showProgressDialog() {
        showProgressDialog(true, "");
    }

    @Override
    public void hiddenProgressDialog() {
        // Checks attachment only; getTopProgressDialog() creates a dialog if none exists and
        // resets it to cancelable before dismissing.
        if (isAttachedOnWindow) {
            getTopProgressDialog().dismiss();
        }
    }

    @Override
    public void showDialog(String message,
                           DialogInterface.OnClickListener yesOnClickListener,
                           DialogInterface.OnClickListener noOnClickListener) {
        // The message goes in as the title with null content; the buttons read OK and Cancel.
        showDialog(message, null, "确定", "取消", yesOnClickListener,
                noOnClickListener);
    }

    public void showDialog(String title, String content,
                           DialogInterface.OnClickListener yesOnClickListener,
                           DialogInterface.OnClickListener noOnClickListener) {
        showDialog(title, content, "确定", "取消", yesOnClickListener,
                noOnClickListener);
    }

    public void showDialog(String title, String content,
                           DialogInterface.OnClickListener yesOnClickListener) {
        showDialog(title, content, "确定", "取消", yesOnClickListener, null);
    }

    /**
     * One mDialog is reused: a visible one is dismissed first, then title, content and both
     * buttons are replaced. The left label is wired to the positive button with
     * yesOnClickListener, the right label to the negative button.
     */
    public void showDialog(String title, String content, String btnNameLeft, String btnNameRight, DialogInterface.OnClickListener yesOnClickListener,
                           DialogInterface.OnClickListener noOnClickListener) {
        if (isShowDialogOK()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            if (mDialog == null) {
                mDialog = new BaseDialog(this);
            }

            mDialog.setTitleText(title);
            mDialog.setContentText(content);
            mDialog.setPositiveButton(btnNameLeft, yesOnClickListener);
            mDialog.setNegativeButton(btnNameRight, noOnClickListener);

            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }


    /**
     * True only between onAttachedToWindow and onDetachedFromWindow and before finish() is called.
     */
    public boolean isShowDialogOK() {
        return isAttachedOnWindow && !isFinishing();
    }

    public boolean isProgressDialogShow() {
        // Returns false without creating the dialog when showing is not allowed; otherwise the
        // call may create it.
        return isShowDialogOK() ? getTopProgressDialog().isShowing() : false;
    }


    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus() is null when no view has focus; the resulting exception is
            // swallowed, so the call then does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public void showKeyboard() {
        // The 100 ms delay is posted on the calling thread's looper, and focus is read when the
        // runnable runs, not when showKeyboard is called.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.showSoftInput(getCurrentFocus(), 0);
                } catch (Exception e) {
                }
            }
        }, 100);

    }

    @Override
    public void setContentView(int layoutResId) {
        // 0 skips both inflation and tinting; after a real layout, the status bar is tinted white
        // with light mode on.
        if (layoutResId != 0) {
            super.setContentView(layoutResId);
            setTintStatusBar(Color.WHITE, true);
        }
    }

    @Override
    public boolean setTintStatusBar(int color, boolean statusLightMode) {
        if (enableTinStatus) {
            // Any color other than white or 0 passes true as the third argument, and white or 0
            // passes false. Example: the Color.WHITE from setContentView takes the false branch.
            return color != Color.WHITE && color != 0 ? StatusBarUtils.applyStatusBarColorWithDarkMode(this, color, true, statusLightMode) : StatusBarUtils.applyStatusBarColorWithDarkMode(this, color, false, statusLightMode);
        }
        return false;
    }

    public void setEnableTinStatus(boolean enableTinStatus) {
        this.enableTinStatus = enableTinStatus;
    }

    @Override
    public boolean isEnableTinStatus() {
        return this.enableTinStatus;
    }

    @Override
    public boolean isAttachedOnWindow() {
        return isAttachedOnWindow;
    }

    /**
     * 重写finish , 如果是最后个页面finish需要跳到home页
     */
    @Override
    public void finish() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //如果是最后个页面finish需要跳到home页
        if (!ArrayUtils.isNullOrEmpty(activityManager.getRunningTasks(Integer.MAX_VALUE))) {
            int count = activityManager.getRunningTasks(Integer.MAX_VALUE).get(0).numActivities;
            ComponentName topActivity = activityManager.getRunningTasks(Integer.MAX_VALUE).get(0).topActivity;

            if (count == 1 && topActivity != null && (!topActivity.getClassName().contains("init"))) {
                if (topActivity != null && (!topActivity.getClassName().contains("main"))) {
                    Uri uri = Uri.parse("ids://tabbar");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // resolveActivity guards startActivity from ActivityNotFoundException when
                    // nothing handles the URI.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        }
        // The keyboard is hidden before super.finish(), while the focused view still has its
        // window token.
        hintKbTwo();
        super.finish();
    }

    @Override
    public void addIdToQueue(Integer reqId) {
        // Ids are kept until onDestroy; a duplicate id is stored twice and cancelled twice.
        mRequestIdList.add(reqId);
    }

    /**
     * Unlike hideKeyboard, this checks isActive, focus and the window token instead of catching
     * exceptions, and uses HIDE_NOT_ALWAYS.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
