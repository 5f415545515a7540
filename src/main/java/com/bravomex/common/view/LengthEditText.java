/*
 * An EditText that counts a weighted length, one for each non-ASCII character and a half for each
 * ASCII character, rounded, and colours the text beyond a limit. On each text change that it did
 * not cause itself, getCnEnCount recomputes realLength and the cut index realCcLength, then
 * doColorChange gives text before the cut nColor and text after it cColor. isMineSet marks a
 * setText issued by doColorChange, so the onTextChanged it triggers is skipped instead of
 * recounting. Colouring stays off until setCcData sets a non-zero limit.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class LengthEditText extends EditText {

    /**
     * realLength is the rounded weighted length; realCcLength is the character index where the
     * weighted length first reaches ccLength, or 0 if it never does.
     */
    protected int realLength;
    protected int ccLength;
    protected int cColor;
    protected int nColor;
    protected int realCcLength;

    protected boolean isMineSet = false;

    public LengthEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LengthEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    public void setCcData( int ccLength, int cColor, int nColor) {
        this.ccLength = ccLength;
        this.cColor = cColor;
        this.nColor = nColor;
    }

    public int getRealLength() {
        return realLength;
    }

    public int getRealLengthIgnore() {
        // Text of only whitespace reports 0, while realLength would still count each space as a
        // half.
        if (getText().toString().trim().length() == 0) {
            return 0;
        }
        return realLength;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        if (!isMineSet) {
            Editable editable = getText();
            getCnEnCount(editable);
            doColorChange(editable);
        } else {
            // Clears the flag on the one change caused by our own setText, so later user edits are
            // counted again.
            isMineSet = false;
        }
    }

    //Change the color if the length is over ccLength
    public void doColorChange(Editable editable) {
        if (ccLength == 0) {
            return;
        }
        // The cursor is saved because setText below moves it; setSelection restores it afterwards
        // and ignores -1 when there is no selection.
        int selectionPosition = getSelectionStart();
        SpannableStringBuilder spannableStringBuilder;
        // When the text is already a SpannableStringBuilder, spans are added in place and only a
        // redraw is needed; otherwise a coloured copy is set back as the text.
        if (editable instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) editable;
        } else {
            spannableStringBuilder = new SpannableStringBuilder(editable);
        }
        changeSpanCC(editable, spannableStringBuilder, 0);

        if (editable instanceof SpannableStringBuilder) {
            invalidate();
        } else {
            isMineSet = true;
            setText(spannableStringBuilder);
        }
        setSelection(selectionPosition);
    }

    public void changeSpanCC(final Editable editable, SpannableStringBuilder spannableStringBuilder, int start) {
        // Example: limit 5 with 12 ASCII letters: the rounded length first hits 5 at the ninth
        // letter, and the half-round rule extends the cut to 10, so letters 0 to 9 get nColor and
        // 10 to 11 get cColor.
        if (realLength > ccLength) {
            // Clamps the cut to the text length so the spans stay in bounds.
            realCcLength = Math.min(realCcLength, editable.length());
            if (start < realCcLength) {
                setSpan(spannableStringBuilder, new ForegroundColorSpan(nColor),
                        start, realCcLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Math.max keeps the over-limit span from starting before start.
            setSpan(spannableStringBuilder, new ForegroundColorSpan(cColor), Math.max(start, realCcLength),
                    editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (start < spannableStringBuilder.length()) {
            setSpan(spannableStringBuilder, new ForegroundColorSpan(nColor),
                    start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void getCnEnCount(CharSequence editable) {
        float lengthF = 0;
        realLength = 0;
        realCcLength = 0;
        if (TextUtils.isEmpty(editable)) {
            return;
        }
        int len = editable.length();
        char temp;
        for (int i = 0; i < len; i++) {
            temp = editable.charAt(i);
            // Characters 1 to 126 weigh a half; any other char, including 0 and 127, weighs one.
            if (!(temp > 0 && temp < 127)) {    //中文及字符
                lengthF = lengthF + 1;
            } else { //英文及数字
                lengthF = lengthF + 0.5f;
            }
            // Math.round rounds .5 up, so an odd number of ASCII characters gains a half: "abc" is
            // 1.5, counted as 2. Each step raises the rounded value by 0 or 1, so every whole
            // value up to the total is reached.
            int newLen = Math.round(lengthF);
            // Only the first time the rounded length equals the limit sets the cut index.
            if (realCcLength == 0 && newLen == ccLength) {
                realCcLength = i + 1;
                // When the limit was reached only by rounding a half up, one more char is included
                // if one follows and both it and the current char are ASCII.
                if (lengthF != ccLength && i + 1 < len
                        && editable.charAt(i + 1) > 0 && temp < 127 && editable.charAt(i + 1) < 127) {
                    realCcLength = i + 2;
                }
            }
        }

        realLength = Math.round(lengthF);
    }

    public void setSelection(int start, int stop) {
        // Invalid ranges are dropped silently instead of being passed to the framework.
        if (start >= 0 && stop >= start) {
            super.setSelection(start, stop);
        }
    }

    public void setSelection(int index) {
        if (index >= 0) {
            super.setSelection(index);
        }
    }

    public void setSpan(Spannable spannableString, Object what, int start, int end, int flags) {
        if (spannableString != null && what != null &&
                start >= 0 && end >= start && end <= spannableString.length()) {
            spannableString.setSpan(what, start, end, flags);
        }
    }

}
