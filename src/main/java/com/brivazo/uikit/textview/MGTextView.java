/*
 * Renders parsed rich text in a TextView whose links, user mentions, topics and "more" markers
 * respond to taps, without also firing the view's own click listener for the same tap. setMGText
 * passes the string and the enable flags to MGTextUtils.parseMGText, installs the shared
 * LinkMovementClickMethod and shows the result; MGSpanInfo describes each matched token. Touches
 * go first to the movement method, which highlights short-link glyphs, selects the span and calls
 * its onClick only for taps shorter than 500 ms. Spans and the view coordinate through two flags:
 * mIgnoreSpannableClick mutes spans during the view's own touch pass, and mPreventClick swallows
 * the view click after a span has handled it.
 */
package com.brivazo.uikit.textview;

import android.content.Context;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bellano.util.MG2Uri;
import com.brivazo.uikit.textview.utils.MGTextUtils;

/**
 * mgtextview
 */
public class MGTextView extends TextView implements View.OnClickListener {

    /**
     * Query parameter name read from link URLs, and the value of it that makes MGSpanInfo switch
     * the replacement text to SHORT_LINK_READ_ALL.
     */
    private final static String SHORT_LINK_URLTILE = "urltitle";
    private final static String SHORT_LINK_URLTITLE_VALUE_READALL = "阅读全文";

    /**
     * Single-character texts that mark a link shown as a short-link glyph; setShortLinkClickSpan
     * only restyles spans whose text equals one of these two.
     */
    public static final String SHORT_LINK_DEFAULT = "\ue606";
    public static final String SHORT_LINK_READ_ALL = "\ue607";


    private Context mCtx;
    private View.OnClickListener mClickListener;
    /**
     * True only while super.onTouchEvent runs, so span onClick calls reached during that pass do
     * nothing.
     */
    private boolean mIgnoreSpannableClick;
    /**
     * Set by a span that handled a tap and cleared by the next onClick, so that click never
     * reaches mClickListener.
     */
    private boolean mPreventClick;
    /**
     * These flags are read only when setMGText parses, so changing one has no effect on the text
     * already shown until setMGText is called again.
     */
    private boolean mLinkEnable = true;
    private boolean mUserEnable = true;
    private boolean mEmojiEnable = true;
    private boolean mTopicEnable = true;

    public MGTextView(Context context) {
        super(context);
        init(context);
    }

    public MGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MGTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setLinkEnable(boolean linkEnable) {
        this.mLinkEnable = linkEnable;
    }

    public void setUserEnable(boolean userEnable) {
        this.mUserEnable = userEnable;
    }

    public void setEmojiEnable(boolean emojiEnable) {
        this.mEmojiEnable = emojiEnable;
    }

    public void setmTopicEnable(boolean topicEnable) {
        this.mTopicEnable = topicEnable;
    }

    private void init(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Shows an already built spannable without parsing it, but installs the same movement method
     * so its ClickableSpans still react to taps.
     */
    public void setSpannableString(SpannableString spannableString) {
        setMovementMethod(LinkMovementClickMethod.getInstance(mCtx));
        super.setText(spannableString);
    }

    public void setMGText(CharSequence str) {
        setMGText(str, false, "");
    }

    /**
     * A null value clears the text; otherwise the call resolves to the String overload, not back
     * to this one.
     */
    public void setMGText(CharSequence str, boolean useReplacement, String replacement) {
        if (str == null) {
            super.setText(null);
        } else {
            setMGText(str.toString(), useReplacement, replacement);
        }
    }

    public void setMGText(String str) {
        setMGText(str, null);
    }

    public void setMGText(String str, OnMGTextClickListener textClickListener) {
        setMGText(str, false, "", textClickListener);
    }

    public void setMGText(String str, boolean useReplacement, String replacement) {
        setMGText(str, useReplacement, replacement, null);
    }

    /**
     * Null or empty input skips parsing and shows an empty SpannableString; otherwise the current
     * text size, truncated to whole pixels, and the four enable flags go to the parser.
     */
    public void setMGText(String str, boolean useReplacement, String replacement, OnMGTextClickListener textClickListener) {
        SpannableString spannableString = new SpannableString("");
        if (!TextUtils.isEmpty(str)) {
            spannableString = MGTextUtils.parseMGText(mCtx, str, (int)getTextSize(), mLinkEnable, mUserEnable, mEmojiEnable,
                    mTopicEnable, true, useReplacement, replacement, textClickListener);
        }
        setMovementMethod(LinkMovementClickMethod.getInstance(mCtx));
        super.setText(spannableString);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The movement method gets the event first, so on ACTION_UP a span's onClick runs, and
        // sets mPreventClick, before super.onTouchEvent triggers the view click.
        final MovementMethod method = getMovementMethod();
        boolean superResult = false;

        if ((method != null)
                && isEnabled()
                && (getText() instanceof Spannable)
                && (getLayout() != null)) {
            superResult |= method.onTouchEvent(this, (Spannable) getText(), event);
        }
        // TextView's own onTouchEvent can hand the same event to the movement method again;
        // raising the flag around it makes each span ignore that second onClick so a tap acts
        // once, and lowering it right after keeps later taps working.
        mIgnoreSpannableClick = true;
        superResult |= super.onTouchEvent(event);
        mIgnoreSpannableClick = false;
        return superResult;
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // Keeps the caller's listener and registers this view instead, so onClick can drop a click
        // that a span already consumed.
        mClickListener = listener;
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: tapping a link sets mPreventClick in LinkSpan.onClick, so the click that
        // follows only resets the flag; a tap on plain text leaves it false and reaches
        // mClickListener.
        if (mPreventClick) {
            mPreventClick = false;
        } else {
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
        }
    }

    /**
     * Opens its link through MG2Uri.toUriAct. Like the other spans here it casts the clicked view
     * to MGTextView, so it must only be set on text shown by an MGTextView.
     */
    public static class LinkSpan extends ClickableSpan {
        private String link;
        private Context mCtx;

        public LinkSpan(Context context, String link) {
            super();
            // Null becomes an empty string, and surrounding whitespace, such as the trailing space
            // MGSpanInfo keeps in its link, is removed.
            this.link = (link == null ? "" : link).trim();
            this.mCtx = context;
        }

        @Override
        public void onClick(View v) {
            if (!((MGTextView) v).mIgnoreSpannableClick) {
                ((MGTextView) v).mPreventClick = true;
                MG2Uri.toUriAct(mCtx, link);
            }
        }

        /**
         * The empty body overrides ClickableSpan's default link colour and underline, leaving the
         * text drawn in the paint's existing style.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    public static class UserSpan extends ClickableSpan {
        private Context mCtx;
        private String name;

        public UserSpan(Context context, String name) {
            super();
            this.name = (name == null ? "" : name).replace("@", "").trim();
            this.mCtx = context;
        }

        @Override
        public void onClick(View v) {
            if (!((MGTextView) v).mIgnoreSpannableClick) {
                ((MGTextView) v).mPreventClick = true;
                String uno = "mgj://user?uname=" + name;
                MG2Uri.toUriAct(mCtx, uno);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }

    }

    public static class TopicSpan extends ClickableSpan {
        private Context mCtx;
        private String topic;
        private OnMGTextClickListener mTextClickListener;

        public TopicSpan(Context context, String topic) {
            this(context, topic, null);
        }

        public TopicSpan(Context context, String topic, OnMGTextClickListener textClickListener) {
            super();
            this.topic = (topic == null ? "" : topic).replace("#", "").trim();
            this.mCtx = context;
            this.mTextClickListener = textClickListener;
        }

        @Override
        public void onClick(View v) {
            if (!((MGTextView) v).mIgnoreSpannableClick) {
                ((MGTextView) v).mPreventClick = true;
                String to = "mgj://topic?title=" + Uri.encode(topic);
                // The listener is told about the topic before navigation, and navigation happens
                // whether or not one is set.
                if (mTextClickListener != null) {
                    mTextClickListener.onClickTopic(v, topic, to);
                }
                MG2Uri.toUriAct(mCtx, to);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    /**
     * Runs a caller-supplied listener; with a null listener a tap still sets mPreventClick and so
     * only suppresses the view's click.
     */
    public static class MoreSpan extends ClickableSpan {
        private View.OnClickListener listener;

        public MoreSpan(View.OnClickListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (!((MGTextView) v).mIgnoreSpannableClick) {
                ((MGTextView) v).mPreventClick = true;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }

    }

    /**
     * Describes one token found in the text: its type by first character, where it starts, the
     * text to display and, for links, the original URL. getEnd is derived from the displayed
     * value, so a replaced link covers the replacement's length.
     */
    public static class MGSpanInfo {
        public static final int TYPE_NAME = 0;
        public static final int TYPE_LINK = 1;
        public static final int TYPE_EMOJI = 2;
        public static final int TYPE_TOPIC = 3;

        private int start;
        private int type;
        private String value = "";
        private String link = "";

        public MGSpanInfo(int start, String value) {
            init(start, value, false, "");
        }

        public MGSpanInfo(int start, String value, boolean useReplacement, String replacement) {
            init(start, value, useReplacement, replacement);
        }

        /**
         * value must be non-null. The '#', '@' and '[' prefixes are checked in that order;
         * anything else is treated as a link.
         */
        private void init(int start, String value, boolean useReplacement, String replacement) {
            this.start = start;
            if (value.startsWith("#")) {
                type = TYPE_TOPIC;
                this.value = value;
            } else if (value.startsWith("@")) {
                type = TYPE_NAME;
                this.value = value;
            } else if (value.startsWith("[")) {
                type = TYPE_EMOJI;
                this.value = value;
            } else {
                type = TYPE_LINK;
                Uri uri = Uri.parse(value);
                if (uri != null) {
                    // A matching urltitle parameter overrides the caller's replacement with
                    // SHORT_LINK_READ_ALL, but it takes effect only when useReplacement is true.
                    String shortLinkTitle = uri.getQueryParameter(SHORT_LINK_URLTILE);
                    if (!TextUtils.isEmpty(shortLinkTitle) && shortLinkTitle.equals(SHORT_LINK_URLTITLE_VALUE_READALL)) {
                        replacement = SHORT_LINK_READ_ALL;
                    }
                }
                if (useReplacement && !TextUtils.isEmpty(replacement)) {
                    this.value = replacement;
                } else if (value.endsWith(" ")) {// drop a single trailing space
                    this.value = value.substring(0, value.length() - 1);
                } else {
                    this.value = value;
                }
                // link keeps the untouched value, trailing space included, so the URL survives
                // even when the displayed value is a replacement.
                link = value;
            }
        }

        public String getValue() {
            return value;
        }

        public int getStart() {
            return start;
        }

        /**
         * Exclusive end offset: the start plus the displayed length.
         */
        public int getEnd() {
            return start + value.length();
        }

        public int getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }

    public interface OnMGTextClickListener {
        void onClickTopic(View widget, String text, String to);
    }

    /**
     * One process-wide instance serves every view, so lastClickTime is shared by all of them.
     */
    public static class LinkMovementClickMethod extends LinkMovementMethod {
        private static final long CLICK_DELAY = 500;
        private static LinkMovementClickMethod sInstance;
        private static final Object lockInstance = new Object();
        private Context ctx;
        private long lastClickTime;

        public LinkMovementClickMethod(Context context) {
            ctx = context;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL get span handling; every other action
            // goes to LinkMovementMethod unchanged.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN
                    && action != MotionEvent.ACTION_CANCEL) {
                return super.onTouchEvent(widget, buffer, event);
            }

            // Converts the touch point into layout coordinates by removing padding and adding
            // scroll; the line and character offset under it then select the spans covering that
            // offset.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // Touches outside any ClickableSpan get default LinkMovementMethod handling.
            if (link.length == 0) {
                return super.onTouchEvent(widget, buffer, event);
            }

            // Example: DOWN at 1000 ms and UP at 1400 ms gives 400 < 500, so the first span's
            // onClick runs; UP at 1600 ms counts as a long press and only restores the background.
            if (action == MotionEvent.ACTION_UP) {
                setShortLinkClickSpan(buffer, link, R.color.short_link_bg);
                //只有按下时间短于CLICK_DELAY才算点击
                if ((System.currentTimeMillis() - lastClickTime) < CLICK_DELAY) {
                    link[0].onClick(widget);
                }

            } else if (action == MotionEvent.ACTION_DOWN) {
                // Highlights a short-link glyph and selects the span's range while the finger is
                // down; the time is recorded for the check on ACTION_UP.
                setShortLinkClickSpan(buffer, link, R.color.short_link_bg_selected);

                Selection.setSelection(buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]));
                //记录点击时间
                lastClickTime = System.currentTimeMillis();
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture only restores the normal background; no click is fired.
                setShortLinkClickSpan(buffer, link, R.color.short_link_bg);
            }

            // Consumes DOWN, UP and CANCEL over a span, so LinkMovementMethod does not also act on
            // them.
            return true;
        }

        /**
         * Only spans whose text is exactly SHORT_LINK_DEFAULT or SHORT_LINK_READ_ALL are restyled,
         * by setting a new RoundedReplacementSpan with the given background colour and the
         * short-link text colour over the span's range. Without a context nothing changes.
         */
        private void setShortLinkClickSpan(Spannable buffer, ClickableSpan[] link, int colorRes) {
            String src = buffer.toString().substring(buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
            if (src.equals(SHORT_LINK_DEFAULT) || src.equals(SHORT_LINK_READ_ALL)) {
                if (ctx != null) {
                    buffer.setSpan(new MGTextUtils.RoundedReplacementSpan(ctx,
                                    ctx.getResources().getColor(colorRes),
                                    ctx.getResources().getColor(R.color.short_link_text),
                                    3, 3, 0.8f),
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Double-checked locking creates the instance once, with the application context of the
         * first caller; contexts passed by later callers are ignored.
         */
        public static LinkMovementClickMethod getInstance(Context context) {
            if (sInstance == null) {
                synchronized (lockInstance) {
                    if (sInstance == null) {
                        sInstance = new LinkMovementClickMethod(context.getApplicationContext());
                    }
                }
            }
            return sInstance;
        }
    }
}
