/*
 * Displays read-only text whose <$…$> mention markers and HTML anchors become clickable spans:
 * mentions named in the map open the user's card, and links open their URL. getAtText builds a
 * SpannableStringBuilder from the plain text, re-applies foreground colors taken from the input,
 * then adds link and mention spans. Each added clickable span sets isHasAt, which setAtData reads
 * to choose a spannable or normal buffer. Plain setText is overridden to turn off auto-linking and
 * use a normal buffer.
 */
package com.bravomex.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bravomex.base.utils.LinkTouchMovementMethod;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.jump.SM2Act;

import java.util.HashMap;
import java.util.Set;

public class AtTextView extends LinkTextView {
    public final static String AT_USER_FLAG = "@";
    public final static String LINK_FLAG = "</a>";

    /**
     * Set by setLinkSpan and setAtSpan when they attach a clickable span; cleared at the start of
     * each setAtData call.
     */
    public boolean isHasAt;

    public AtTextView(Context context) {
        super(context);
        init();
    }

    public AtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AtTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    /**
     * isHasAt is read after getAtText because arguments are evaluated left to right, so it
     * reflects the spans just built. With needTwo the text goes to matchUrlPhone; otherwise
     * auto-linking is turned off and super.setText is called, bypassing this class's setText
     * override.
     */
    public void setAtData(CharSequence csq, HashMap<String, String> map, boolean needTwo) {
        isHasAt = false;
        if (needTwo) {//需要高亮
            matchUrlPhone(getAtText((Activity) getContext(), csq, map), isHasAt ? TextView.BufferType.SPANNABLE : TextView.BufferType.NORMAL);
        } else {
            setAutoLinkMask(0);
            super.setText(getAtText((Activity) getContext(), csq, map), isHasAt ? TextView.BufferType.SPANNABLE : TextView.BufferType.NORMAL);
            if (linkTouchMovementMethod == null) {
                linkTouchMovementMethod = new LinkTouchMovementMethod();
            }
        }
    }

    public void setAtData(CharSequence csq, HashMap<String, String> map) {
        setAtData(csq, map, false);
    }

    public void setAtData(CharSequence csq) {
        setAtData(csq, null, false);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        setAutoLinkMask(0);
        super.setText(text, TextView.BufferType.NORMAL);
    }

    /**
     * Work is done only when the text has '@' or "</a>", or a map is given; otherwise the input is
     * returned as is. Markers are stripped before HTML is parsed, so the parsed text, the link
     * offsets and the mention search all use the same string.
     */
    public CharSequence getAtText(Activity context, CharSequence charSequence, HashMap<String, String> map) {
        if (charSequence != null && charSequence.length() != 0) {
            String text = charSequence.toString();
            int index = text.indexOf(AT_USER_FLAG);
            int linkIndex = text.indexOf(LINK_FLAG);
            if (index != -1 || linkIndex != -1 || map != null) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                Spanned spanned = null;
                if (index != -1) {
                    text = text.replaceAll("<\\$([^$]+)\\$>", "$1");
                    ssb = new SpannableStringBuilder(text);
                }
                if (linkIndex != -1) {
                    spanned = Html.fromHtml(text);
                    text = spanned.toString();
                    ssb = new SpannableStringBuilder(text);
                }
                // Color spans come from the original input, whose offsets differ from text once
                // markers are stripped, so setOldSpan finds them by content.
                setOldSpan(charSequence, text, ssb);
                setLinkSpan(spanned, text, ssb);
                setAtSpan(context, text, ssb, map);
                return ssb;
            }
        }
        return charSequence;
    }

    public void setLinkSpan(CharSequence charSequence, String text, SpannableStringBuilder ssb) {
        if (charSequence == null || ssb == null || text == null || !(charSequence instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) charSequence;
        URLSpan[] spanArr = spanned.getSpans(0, spanned.length(), URLSpan.class);
        if (spanArr == null || spanArr.length == 0) { //链接为null
            return;
        }
        for (URLSpan span : spanArr) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            CharSequence showText = text.substring(start, end);
            String linkUrl = span.getURL();
            if (!TextUtils.isEmpty(linkUrl)) {
                ssb.setSpan(new AtEditText.MyLinkSpan(linkUrl, start, end, showText.toString()) {
                    @Override
                    public void onClick(View widget) {
                        if (!url.contains("://")) {
                            url = "http://" + url;
                        }
                        SM2Act.toUri(AtTextView.this.getContext(), url);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                isHasAt = true;
            }
        }
    }

    /**
     * Unlike AtEditText.setAtSpan, every occurrence of each name is marked, with the search
     * resuming after the previous match. Empty names are skipped because indexOf("") would match
     * at the same offset forever.
     */
    public void setAtSpan(final Activity context, String text, SpannableStringBuilder ssb, HashMap<String, String> map) {
        if (ssb == null || text == null || map == null) {
            return;
        }
        Set<String> nameSet = map.keySet();
        for (String name : nameSet) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            int startIndex = text.indexOf(name);
            while (startIndex != -1) {
                final String userId = map.get(name);
                final String userNickName = name;
                // Only the user is set on this span; a click opens the user's personal card when
                // the id is not empty.
                ssb.setSpan(new AtEditText.MyAtSpan(new UserModel(userId, null, userNickName, 0)) {
                    @Override
                    public void onClick(View widget) {
                        if (atUser != null && !TextUtils.isEmpty(atUser.userId)) {
                            SM2Act.openPersonalCard(context, atUser.userId);
                        }
                    }
                }, startIndex, startIndex + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                isHasAt = true;
                startIndex = text.indexOf(name, startIndex + name.length());
            }
        }
    }

    public void setOldSpan(CharSequence charSequence, String text, SpannableStringBuilder ssb) {
        if (charSequence == null || ssb == null || text == null || !(charSequence instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) charSequence;
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        if (spans == null || spans.length == 0) {
            return;
        }
        for (ForegroundColorSpan span : spans) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            CharSequence showText = spanned.subSequence(start, end);
            int index = text.indexOf(showText.toString());
            if (index != -1) {
                ssb.setSpan(new ForegroundColorSpan(span.getForegroundColor()), index, index + showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
