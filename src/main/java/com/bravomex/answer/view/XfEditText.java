package com.bravomex.answer.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bravomex.common.view.AtEditText;
import com.bravomex.xfvoice.view.XfIatLayout;

/**
 * An @-mention input that also takes voice input: while it has focus, the text recognised by the
 * voice layout is inserted at the cursor.
 */
public class XfEditText extends AtEditText implements XfIatLayout.OnListenListener {
    private XfIatLayout xfIatLayout;

    public XfEditText(Context context) {
        super(context);
    }

    public XfEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XfEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The voice layout shared by the inputs of a screen; the focused input receives its text.
     */
    public void setXfIatLayout(XfIatLayout xfIatLayout) {
        this.xfIatLayout = xfIatLayout;
        if (isFocused()) {
            xfIatLayout.setOnListenListener(this);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && xfIatLayout != null) {
            xfIatLayout.setOnListenListener(this);
        }
    }

    @Override
    public void onListenEnd(String result) {
        if (!TextUtils.isEmpty(result)) {
            getText().insert(Math.max(getSelectionStart(), 0), result);
        }
    }
}
