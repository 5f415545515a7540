/*
 * A text view that turns web URLs and phone numbers in its text into coloured touchable spans that
 * open through SM2Act, and copies its whole text to the clipboard on long press. matchUrlPhone
 * first sets the text with an auto-link mask so the TextView adds URLSpans. It then rebuilds the
 * text with a TouchableSpan over each accepted URLSpan range and sets it again with auto-linking
 * off. onTouchEvent gives touches to a LinkTouchMovementMethod first, created by matchUrlPhone,
 * and uses normal TextView handling when that returns false.
 */
package com.bravomex.common.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.LinkTouchMovementMethod;
import com.bravomex.base.utils.TouchableSpan;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;

public class LinkTextView extends TextView implements View.OnLongClickListener {

    public LinkTouchMovementMethod linkTouchMovementMethod;

    public LinkTextView(Context context) {
        super(context);
        init();
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * Clickable makes the view take taps, and onLongClick then reports the long press as handled.
     */
    public void setLinkText(CharSequence text) {
        setClickable(true);
        matchUrlPhone(text, BufferType.NORMAL);
    }

    public void matchUrlPhone(CharSequence text, BufferType type) {
        setOnLongClickListener(this);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        // With the mask set, the TextView adds URLSpans over the matches it finds in the text.
        super.setText(text, type);
        CharSequence content = getText();
        // Text that is not spannable has no links; only the movement method is made sure of.
        if (!(content instanceof Spannable)) {
            if (linkTouchMovementMethod == null) {
                linkTouchMovementMethod = new LinkTouchMovementMethod();
            }
            return;
        }
        int end = content.length();
        Spannable spannable = (Spannable) getText();
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
        if (urlSpans == null || urlSpans.length == 0) {
            if (linkTouchMovementMethod == null) {
                linkTouchMovementMethod = new LinkTouchMovementMethod();
            }
            return;
        }
        // Built from the caller's text rather than getText(), so the auto-added URLSpans are not
        // carried over; offsets still line up because auto-linking adds spans without changing
        // characters.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        for (URLSpan urlSpan : urlSpans) {
            String url = urlSpan.getURL();
            // Only URLs that start with "http" or are exactly 15 characters long get a touchable
            // span; other matches lose their link once the text is rebuilt.
            if (url != null && (url.startsWith("http") || url.length() == 15)) {
                style.setSpan(new TouchableSpan(url, 0xFF284179, 0xFFFF7142, 0) {
                    @Override
                    public void onClick(View widget) {
                        SM2Act.toUri(getContext(), (String) mObject);
                    }
                }, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Clearing the mask stops the second setText from adding URLSpans again over the touchable
        // spans.
        setAutoLinkMask(0);
        super.setText(style, type);
        if (linkTouchMovementMethod == null) {
            linkTouchMovementMethod = new LinkTouchMovementMethod();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The movement method gets the first chance so touches on spans are handled; unhandled
        // touches fall back to normal TextView behaviour.
        if (linkTouchMovementMethod != null && getText() instanceof Spannable) {
            boolean result = linkTouchMovementMethod.onTouchEvent(this,
                    (Spannable) getText(), event);
            if (!result) {
                result = super.onTouchEvent(event);
            }
            return result;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the plain string, so spans and colours are not copied.
        ClipData data = ClipData.newPlainText(null, getText().toString());
        clipboard.setPrimaryClip(data);
        // The cast needs the view to sit in an Activity context.
        ActToaster.getInstance().showToast((Activity) getContext(), getResources().getString(R.string.copy_suc));
        // A long press counts as handled only while the view is clickable.
        return isClickable();
    }
}
