/*
 * A modal loading dialog built from base_progress, holding a loading view and a message view.
 * showProgress shows the dialog with the loading view turned on or off, and dismiss hides the
 * loading view before closing.
 */
package com.bravomex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bravomex.base.R;

public class BaseProgress extends Dialog {

    AVLoadingView loadingView;
    TextView messageTextView;

    public BaseProgress(Context context) {
        super(context, R.style.Theme_Ts_ProgressDialog);
        initView(true);
    }

    public BaseProgress(Context context, boolean canceledOnTouchOutside) {
        super(context, R.style.Theme_Ts_ProgressDialog);
        initView(canceledOnTouchOutside);
    }

    private void initView(boolean canceledOnTouchOutside) {
        setCancelable(canceledOnTouchOutside);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setContentView(R.layout.base_progress);
        messageTextView = (TextView) findViewById(R.id.tv_message);
        loadingView = (AVLoadingView) findViewById(R.id.progressbar);
    }

    public void showProgress(String message, boolean isProgress) {
        // The message view is hidden on every call.
        messageTextView.setVisibility(View.GONE);
        if (isProgress) {
            loadingView.show();
        } else {
            loadingView.hide();
        }
        show();
    }

    @Override
    public void dismiss() {
        // Hides the loading view before the window closes.
        loadingView.hide();
        super.dismiss();
    }

    /**
     * Only true has an effect: it makes the rl_whole view fully transparent, while false leaves
     * the layout's own background as it is.
     */
    public void setTransparentBackground(boolean hasTransparent) {
        if (hasTransparent)
            findViewById(R.id.rl_whole).setBackgroundColor(Color.parseColor("#00000000"));
    }

}
