/*
 * Builds a one-line input dialog through DialogBuilder, whose build creates the dialog over
 * view_dialog_edit and applies the collected settings. The constructor is private, so build is the
 * only way to get an instance. getContent reads the EditText's current text each time it is
 * called.
 */
package com.brivazo.uikit.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.brivazo.mgdialog.R;

/**
 * An MGDialog asking for one line of input; built with DialogBuilder.
 */
public class MGEditableDialog extends MGDialog {
    /**
     * Comes from the dialog_edit id of the layout; the nested builder sets its hint and input type
     * directly.
     */
    private final EditText mEdit;

    private MGEditableDialog(Context context) {
        super(context, R.layout.view_dialog_edit);
        mEdit = (EditText) mContentView.findViewById(R.id.dialog_edit);
    }

    /** The text entered. */
    public String getContent() {
        return mEdit.getText().toString();
    }

    public static class DialogBuilder {
        private final Context mContext;
        /**
         * A resource id of 0 means unset: the hint is then left out and the title passed as null.
         */
        private int mHintRes;
        private int mInputFormat;
        private int mTitleRes;
        private String mPositiveText;
        private String mNegativeText;

        public DialogBuilder(Context context) {
            mContext = context;
        }

        public DialogBuilder setHintString(int resId) {
            mHintRes = resId;
            return this;
        }

        /** A text variation of InputType, e.g. TYPE_TEXT_VARIATION_PASSWORD. */
        public DialogBuilder setInputFormat(int inputFormat) {
            mInputFormat = inputFormat;
            return this;
        }

        public DialogBuilder setTitleText(int resId) {
            mTitleRes = resId;
            return this;
        }

        public DialogBuilder setPositiveButtonText(String text) {
            mPositiveText = text;
            return this;
        }

        public DialogBuilder setNegativeButtonText(String text) {
            mNegativeText = text;
            return this;
        }

        public MGEditableDialog build() {
            MGEditableDialog dialog = new MGEditableDialog(mContext);
            // A title id of 0 passes null, which clears the title view; null button texts keep the
            // layout's defaults.
            dialog.setTexts(mTitleRes == 0 ? null : mContext.getString(mTitleRes), mPositiveText, mNegativeText);
            if (mHintRes != 0) {
                dialog.mEdit.setHint(mHintRes);
            }
            // The class is always TYPE_CLASS_TEXT and mInputFormat adds a variation:
            // TYPE_TEXT_VARIATION_PASSWORD gives a masked field, while the default 0 gives plain
            // text.
            dialog.mEdit.setInputType(InputType.TYPE_CLASS_TEXT | mInputFormat);
            return dialog;
        }
    }
}
