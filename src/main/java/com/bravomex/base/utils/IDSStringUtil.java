package com.bravomex.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bravomex.base.R;
import com.ixronex.utils.ApplicationContextGetter;

public class IDSStringUtil {

    /**
     * Search texts mark the matched words as &lt;em&gt;word&lt;/em&gt;: the tags are dropped and the words
     * drawn in the highlight colour, so "a&lt;em&gt;b&lt;/em&gt;c" shows "abc" with "b" coloured. An
     * unclosed tag is kept as text.
     */
    public static CharSequence buildHighlightText(String text) {
        if (text == null) {
            return "";
        }
        int color = ApplicationContextGetter.getInstance().getApplication().getResources().getColor(R.color.color_highlight);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = 0;
        int open;
        while ((open = text.indexOf("<em>", start)) != -1) {
            int close = text.indexOf("</em>", open + 4);
            if (close == -1) {
                break;
            }
            builder.append(text, start, open);
            int spanStart = builder.length();
            builder.append(text, open + 4, close);
            builder.setSpan(new ForegroundColorSpan(color), spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = close + 5;
        }
        builder.append(text, start, text.length());
        return builder;
    }
}
