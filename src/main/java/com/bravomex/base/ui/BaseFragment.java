/*
 * Fragment base that inflates its layout once, keeps it in mContentView and hands the same view
 * back when the view is rebuilt. In that case onActivityCreated skips the init hooks, so they run
 * once per instance. It can register with the OttoEvent bus and cancels request ids from
 * addIdToQueue in onDestroy. Its progress dialog is shared with the host when the host is a
 * BaseFragmentActivity. isAttachedOnWindow follows onAttach and onDetach and gates dialog calls.
 */
package com.bravomex.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bravomex.base.dialog.BaseProgress;
import com.bravomex.base.utils.OttoEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BaseFragment extends PageFragment implements View.OnClickListener,
        RequestTracker {
    /**
     * Set to the host activity only when the view is first inflated.
     */
    public Context context;
    public View mContentView;
    /**
     * True when onCreateView returned an earlier view; onActivityCreated then returns before the
     * init hooks, so listeners and data are not set up twice.
     */
    public boolean mUseOld;
    /**
     * Despite its name, this tracks attachment to an activity: true from onAttach until onDetach.
     */
    public boolean isAttachedOnWindow = false;

    public BaseProgress mProgress;

    // 网络请求控制器
    protected final ArrayList<Integer> mRequestIdList = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needEventBus()) {
            OttoEvent.getBus().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (mContentView != null) {
            // A view can have only one parent; removing it from the old container keeps the
            // fragment manager's add from throwing IllegalStateException.
            if (mContentView.getParent() != null)
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);

            mUseOld = true;
            return mContentView;
        } else {
            context = getActivity();
            mUseOld = false;
            // attachToRoot is false because the fragment manager adds the view itself.
            // getFragmentLayout() must return a real layout id, since the default 0 cannot be
            // inflated.
            mContentView = inflater.inflate(getFragmentLayout(), container,
                    false);
            return mContentView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mUseOld)
            return;
        // Hooks also wait until the fragment is added to its activity.
        if (!isAdded()) {
            return;
        }

        onInitView();
        onSetListener();
        onInitData();
    }

    protected boolean needEventBus() {
        return false;
    }

    /**
     * 返回fragment layout
     */
    protected int getFragmentLayout() {
        return 0;
    }

    protected void onInitView() {

    }

    protected void onInitData() {
    }

    protected void onSetListener() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * clazz only fixes T; the cast is unchecked, so a wrong type fails with ClassCastException
     * where the result is assigned. Returns null before the first inflate.
     */
    public <T> T getView(Class<T> clazz, int id) {
        return mContentView != null ? (T) mContentView.findViewById(id) : null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Needs getActivity() non-null here; each tracked id is cancelled and the list is cleared.
        for (Integer id : mRequestIdList) {
            BaseApi.cancelRequest(getActivity().getApplicationContext(), id);
        }
        mRequestIdList.clear();

        if (needEventBus()) {
            OttoEvent.getBus().unregister(this);
        }


    }


    /**
     * Cached in mProgress on first use. A BaseFragmentActivity host lends its own cancelable
     * dialog, so fragment and host show and dismiss the same instance; any other host gets a
     * cancelable dialog whose cancel listener dismisses it.
     */
    public BaseProgress getTopProgressDialog() {
        if (mProgress == null) {
            if (getActivity() != null
                    && getActivity() instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();

                mProgress = activity.getTopProgressDialog();
            } else {
                mProgress = new BaseProgress(getActivity());
                mProgress.setCancelable(true);
                mProgress.setCanceledOnTouchOutside(true);
                mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        }
        return mProgress;
    }

    public void showProgressDialog() {
        if (isShowDialogOK()) {
            getTopProgressDialog().showProgress("", true);
        }

    }

    /**
     * 显示加载框，可设置透明背景
     */
    public void showProgressDialog(boolean isTransParentBG) {
        if (isShowDialogOK()) {
            // Transparency is set only while the dialog is hidden, so a visible dialog keeps its
            // background; with a shared host dialog, the setting also affects the host's later
            // calls.
            if (!getTopProgressDialog().isShowing()) {
                getTopProgressDialog().setTransparentBackground(isTransParentBG);
                getTopProgressDialog().showProgress("", true);
            }
        }
    }

    public void hiddenProgressDialog() {
        // Like the host version, this may create the dialog just to dismiss it.
        if (isAttachedOnWindow) {
            getTopProgressDialog().dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes image loads tagged with the host activity.
        Picasso.with(getActivity()).resumeTag(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public boolean isShowDialogOK() {
        // Needs a host that is not finishing as well as attachment.
        return getActivity() != null && isAttachedOnWindow
                && !getActivity().isFinishing();
    }

    @Override
    public void onAttach(Activity activity) {
        isAttachedOnWindow = true;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        isAttachedOnWindow = false;
        super.onDetach();
    }

    public void showKeyboard() {
        // Keyboard calls are forwarded only to a BaseFragmentActivity host; with any other host
        // they do nothing.
        if (getActivity() != null
                && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showKeyboard();
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null
                && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).hideKeyboard();
        }
    }

    @Override
    public void addIdToQueue(Integer reqId) {
        // Ids are cancelled in onDestroy through the host's application context.
        mRequestIdList.add(reqId);
    }

}
