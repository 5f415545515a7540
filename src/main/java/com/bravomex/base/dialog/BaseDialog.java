/*
 * A titled message dialog with two text buttons, inflated from the base_dialog layout during
 * construction. Callers fill in the title, body and buttons after construction. Each button click
 * calls its stored listener with the matching DialogInterface button constant and then dismisses
 * the dialog.
 */
package com.bravomex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravomex.base.R;

public class BaseDialog extends Dialog {

    private TextView mTitleTextView;
    private TextView contentTextView;
    private TextView positiveButton;
    private TextView negativeButton;


    public BaseDialog(Context context) {
        // Uses the library's Dialog style when no theme is given.
        this(context, R.style.Dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The dialog is always cancelable, both by the back key and by touching outside; no
        // constructor exposes this flag.
        initView(true);
    }


    /**
     * Inflates the layout and caches the four views; the setters below check each view for null,
     * so a layout missing one of these ids leaves that setter doing nothing.
     */
    private void initView(boolean canceledOnTouchOutside) {
        setCancelable(canceledOnTouchOutside);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setContentView(R.layout.base_dialog);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        contentTextView = (TextView) findViewById(R.id.tv_content);
        positiveButton = (TextView) findViewById(R.id.btn1);
        negativeButton = (TextView) findViewById(R.id.btn2);
    }

    public void setTitleText(CharSequence titleText) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(titleText);
        }
    }

    /**
     * Null or empty text hides the body view entirely instead of leaving a blank line; non-empty
     * text makes it visible again.
     */
    public void setContentText(CharSequence contentText) {
        if (contentTextView != null) {
            if (TextUtils.isEmpty(contentText)) {
                contentTextView.setVisibility(View.GONE);
            } else {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(contentText);
            }
        }
    }

    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;

    /**
     * The listener is kept in a field and read at click time, so calling this again replaces both
     * the label and the callback. A null listener still gives a button that only dismisses.
     */
    public void setPositiveButton(CharSequence positiveTitle, final DialogInterface.OnClickListener listener) {
        mPositiveButtonListener = listener;
        if (positiveButton != null) {
            positiveButton.setText(positiveTitle);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveButtonListener != null) {
                        mPositiveButtonListener.onClick(BaseDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    // Dismiss runs after the callback, so the callback sees the dialog still
                    // showing.
                    dismiss();
                }
            });
        }
    }

    public void setNegativeButton(CharSequence positiveTitle, final DialogInterface.OnClickListener listener) {
        mNegativeButtonListener = listener;
        if (negativeButton != null) {
            negativeButton.setText(positiveTitle);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeButtonListener != null) {
                        mNegativeButtonListener.onClick(BaseDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dismiss();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
