/*
 * Sets the dialog up in its constructor from the given layout, which must contain positiveButton
 * and negativeButton views, or the listener setup throws NullPointerException. The layout also
 * needs a title view once setTexts runs. Clicks don't dismiss the dialog by themselves; the
 * listener decides whether to dismiss it. setTexts is package-private, so builders in this
 * package, such as MGEditableDialog's, fill in the texts.
 */
package com.brivazo.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivazo.mgdialog.R;

/**
 * The app's dialog: a title and two buttons (cancel, OK) over a body given by the layout; the
 * buttons report to the OnButtonClickListener, which decides whether the dialog closes.
 */
public class MGDialog extends Dialog {

    public interface OnButtonClickListener {
        void onOKButtonClick(MGDialog dialog);

        void onCancelButtonClick(MGDialog dialog);
    }

    /**
     * Read at click time, so a listener set after construction still takes effect; while it is
     * null the buttons do nothing.
     */
    private OnButtonClickListener mOnButtonClickListener;
    protected final View mContentView;

    protected MGDialog(Context context, int layoutId) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mContentView);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContentView.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onOKButtonClick(MGDialog.this);
                }
            }
        });
        mContentView.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onCancelButtonClick(MGDialog.this);
                }
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    /**
     * The title is always set, so a null title clears it; a null button text keeps the text from
     * the layout.
     */
    void setTexts(CharSequence title, CharSequence positive, CharSequence negative) {
        ((TextView) mContentView.findViewById(R.id.title)).setText(title);
        if (positive != null) {
            ((TextView) mContentView.findViewById(R.id.positiveButton)).setText(positive);
        }
        if (negative != null) {
            ((TextView) mContentView.findViewById(R.id.negativeButton)).setText(negative);
        }
    }
}
