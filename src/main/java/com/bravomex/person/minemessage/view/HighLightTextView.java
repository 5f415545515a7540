/*
 * Turns marker-delimited text into styled text. getHLText scans for pairs of HL_STR, drops the
 * markers and colors the text between each pair with a ForegroundColorSpan, and setHLText puts the
 * result on this view.
 */
package com.bravomex.person.minemessage.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class HighLightTextView extends TextView {

    /**
     * Three-character marker; each highlighted run sits between two of them.
     */
    public static final String HL_STR = "###";

    public HighLightTextView(Context context) {
        super(context);
        init();
    }

    public HighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HighLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    public void setHLText(String text) {
        setText(getHLText(text));
    }

    /**
     * Colors every part of the text enclosed between a pair of {@link #HL_STR} markers
     * and removes the markers.
     */
    public CharSequence getHLText(String content) {
        // Null, empty or marker-free input is returned as the same object, and no span builder is
        // created.
        if (TextUtils.isEmpty(content) || (content.indexOf(HL_STR) == -1)) {
            return content;
        } else {
            int start = 0;
            int end = 0;
            SpannableStringBuilder sp = new SpannableStringBuilder();
            // end is the index just past the last consumed closing marker, and plain text between
            // end and the next opening marker is copied first. For "a###b###c": "a" is copied, "b"
            // is appended and colored, end becomes 8, and the tail "c" is appended after the loop,
            // giving "abc".
            while ((start = content.indexOf(HL_STR, start)) != -1) {
                if (start > end) {
                    sp.append(content.substring(end, start));
                }
                int close = content.indexOf(HL_STR, start + HL_STR.length());
                // An opening marker with no partner is kept literally along with the rest of the
                // string, so "a###b" comes back as "a###b" unstyled.
                if (close == -1) {
                    sp.append(content.substring(start, content.length()));
                    end = content.length();
                    break;
                } else {
                    String str = content.substring(start + HL_STR.length(), close);
                    sp.append(str);
                    ForegroundColorSpan span = new ForegroundColorSpan(0xFF284179);
                    // The span range comes from the builder's own length, not from indexes in
                    // content, because dropping markers shifts every later position.
                    sp.setSpan(span, sp.length() - str.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                end = close + HL_STR.length();
                start = end;
            }
            if (end < content.length()) {
                sp.append(content.substring(end, content.length()));
            }
            return sp;

        }
    }
}
