/*
 * Keeps an editable text box in which mentions (@user) and links are stored as spans and mirrored
 * in atSpanList, a list kept ordered by span start. Spans arrive in two ways. One is a picker
 * result (onActivityResult, after doInputAt selects the typed '@'). The other is markup passed to
 * setAtText, which strips <$…$> markers, turns anchors into link spans and turns names from the
 * map into mention spans. getAtText walks the list in order to write the text back into that
 * markup, while getAtUserIds and getAtMap report who is mentioned. Touch, delete-key and
 * text-change handlers keep the cursor out of spans, delete a span's text in one step and prune
 * list entries whose text is gone.
 */
package com.bravomex.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.TouchableSpan;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.jump.SM2Act;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AtEditText extends LengthEditText implements View.OnKeyListener {

    /**
     * Appended after every span inserted by addSpan(MySpan), so the cursor lands past the span and
     * the next typed character is not inside it.
     */
    public final static String EXTRAL_TEXT = " ";
    public final static int EXTRAL_LENGTH = EXTRAL_TEXT.length();
    /**
     * Request code for the user picker; onActivityResult and onActivityResultLink act only on
     * results carrying it.
     */
    public final static int INTENT_CLICK_AT = 666;
    public final static int INTENT_INPUT_AT = 667;

    public AtEditText(Context context) {
        super(context);
        init();
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnKeyListener(this);
    }

    /**
     * When false, typing '@' opens no picker, touch no longer moves the selection out of spans and
     * the delete key gets no span handling.
     */
    public boolean needAt = true;

    public void setNeedAt(boolean needAt) {
        this.needAt = needAt;
    }

    /**
     * Mirror of the mention and link spans in the text, ordered by span start because add2MyList
     * inserts by position; getAtText depends on that order, and both getAtText and onTextChanged
     * prune entries.
     */
    public ArrayList<MySpan> atSpanList = new ArrayList<MySpan>();

    public String getAtText() {
        String text = getText().toString();
        StringBuilder result = new StringBuilder();
        Spanned editText = getText();
        Iterator<MySpan> iterator = atSpanList.iterator();
        int startSub = 0;
        while (iterator.hasNext()) {
            MySpan atSpan = iterator.next();
            int start = editText.getSpanStart(atSpan);
            int end = editText.getSpanEnd(atSpan);
            if (startSub <= start) {
                CharSequence sub = text.subSequence(startSub, start);
                result.append(sub);
                result.append(atSpan.returnText);
                startSub = end;
            } else {
                iterator.remove();
            }
        }
        // Copies the tail after the last span; with an empty list this is the whole text.
        if (startSub < text.length()) {
            result.append(text.subSequence(startSub, text.length()));
        }
        return result.toString();
    }

    /**
     * Collects ids in list order: every mention's user id plus the id of each link span that has
     * one; duplicates are kept.
     */
    public ArrayList<String> getAtUserIds() {
        ArrayList<String> result = new ArrayList<String>();
        for (MySpan span : atSpanList) {
            if (span instanceof MyAtSpan) {
                result.add(((MyAtSpan) span).atUser.userId);
            }
            if (span instanceof MyLinkSpan) {
                MyLinkSpan myLinkSpan = (MyLinkSpan) span;
                if (!TextUtils.isEmpty(myLinkSpan.userId)) {
                    result.add(myLinkSpan.userId);
                }
            }
        }
        return result;
    }

    /**
     * Maps visible text to user id: "@" plus nickname for mentions, showText for links with an id;
     * when two spans give the same key, the later one's id wins.
     */
    public HashMap<String, String> getAtMap() {
        HashMap<String, String> result = new HashMap<String, String>();
        for (MySpan span : atSpanList) {
            if (span instanceof MyAtSpan) {
                MyAtSpan myAtSpan = (MyAtSpan) span;
                result.put("@" + myAtSpan.atUser.nickName, myAtSpan.atUser.userId);
            }
            if (span instanceof MyLinkSpan) {
                MyLinkSpan myLinkSpan = (MyLinkSpan) span;
                if (!TextUtils.isEmpty(myLinkSpan.userId)) {
                    result.put(myLinkSpan.showText, myLinkSpan.userId);
                }
            }
        }
        return result;
    }

    /**
     * Inverse of getAtText(): strips the <$…$> markers, turns anchors and map names into spans
     * that are added to atSpanList, then replaces the text.
     */
    public void setAtText(String atText, HashMap<String, String> map) {
        setText(getLinkText(getAtText(atText, map), map));
    }

    /**
     * Only text containing "</a>" is parsed as HTML; the parsed plain text then replaces the input
     * so link and mention offsets come from the same string. Null or empty input is returned
     * unchanged.
     */
    public CharSequence getLinkText(CharSequence charSequence, HashMap<String, String> map) {
        if (charSequence != null && charSequence.length() != 0) {
            String text = charSequence.toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            if (text.indexOf("</a>") != -1) {
                Spanned spanned = Html.fromHtml(text);
                text = spanned.toString();
                ssb = new SpannableStringBuilder(text);
                setLinkSpan(spanned, text, ssb);
            }
            setAtSpan(text, ssb, map);
            return ssb;
        }
        return charSequence;
    }

    public CharSequence getAtText(CharSequence charSequence, HashMap<String, String> map) {
        if (charSequence != null && charSequence.length() != 0) {
            String text = charSequence.toString();
            if (text.indexOf("@") != -1) {
                charSequence = text.replaceAll("<\\$([^$]+)\\$>", "$1");
            }
        }
        return charSequence;
    }

    /**
     * Each map key is a shown name with a leading character (dropped to form the user name) and
     * its value a user id. Only the first occurrence of each name gets a span, and a name is
     * skipped when containsUserId finds its id already listed.
     */
    public void setAtSpan(String text, SpannableStringBuilder ssb, HashMap<String, String> map) {
        if (ssb == null || text == null || map == null) {
            return;
        }
        Set<String> nameSet = map.keySet();
        for (String name : nameSet) {
            if (name == null) {
                continue;
            }
            int startIndex = text.indexOf(name);
            if (startIndex != -1) {
                String userId = map.get(name);
                if (!containsUserId(userId)) {// 不能重复@
                    String userName = name.substring(1);
                    MyAtSpan span = new MyAtSpan(new UserModel(userId, null, userName, 0), startIndex, startIndex + name.length(), name);
                    generateOneSpan(ssb, span);
                    add2MyList(ssb, span, span.start);
                }
            }
        }
    }

    /**
     * Compares each entry with the bare id string; only MyLinkSpan.equals accepts a String, so
     * only link spans carrying this id match.
     */
    private boolean containsUserId(String userId) {
        for (MySpan span : atSpanList) {
            if (span.equals(userId)) {
                return true;
            }
        }
        return false;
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
            String url = span.getURL();
            if (!TextUtils.isEmpty(url)) {
                MyLinkSpan myLinkSpan;
                if(url.startsWith("ids://personalcard")){
                    myLinkSpan = new MyLinkSpan(url, start, end, showText.toString(), Uri.parse(url).getQueryParameter("userId"));
                }else{
                    myLinkSpan = new MyLinkSpan(url, start, end, showText.toString());
                }
                generateOneSpan(ssb, myLinkSpan);
                add2MyList(ssb, myLinkSpan, myLinkSpan.start);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // A change that removes or replaces more than one character may have taken a whole span
        // with it, so any entry whose showText no longer occurs anywhere in the text is dropped.
        if (atSpanList != null && atSpanList.size() != 0 && before > 1) {//删除一个@
            String text = getText().toString();
            Iterator<MySpan> iterator = atSpanList.iterator();
            while (iterator.hasNext()) {
                MySpan atSpan = iterator.next();
                if (text.indexOf(atSpan.getShowText()) == -1) {
                    iterator.remove();
                }
            }
        }
        // Reacts only when a single character was inserted and the character just before the
        // cursor is '@'; isMineSet is inherited from the superclass.
        if (needAt && !isMineSet && s.length() != 0) {//当前非自己设置，并且能够@
            int index = getSelectionStart();
            if (index != 0 && s.length() >= index && count == 1) {
                int position = s.charAt(index - 1);
                if (position == '@') {//当输入@时，跳转到用户选择的界面
                    go2AtAty();
                }
            }
        }
    }

    /**
     * Colors the plain stretches between spans, walking atSpanList in order from index. Each gap
     * from index to a span's start gets nColor; when realLength exceeds ccLength and the span
     * starts past realCcLength, the part from realCcLength on gets cColor instead. Example: index
     * 0, realCcLength 10 and a span on 14..20 give nColor on 0..10 and cColor on 10..14, then
     * index becomes 20. The stretch after the last span is left to the superclass.
     */
    @Override
    public void changeSpanCC(Editable spale, SpannableStringBuilder ssb, int index) {
        if (spale instanceof Spannable) {
            if (atSpanList != null && atSpanList.size() != 0) {
                int start = index;
                int end = index;
                for (MySpan span : atSpanList) {
                    start = getSpanStart(spale, span);
                    if (start != -1) {
                        end = getSpanEnd(spale, span);
                        // A span at offset 0 has no gap before it to color.
                        if (start > 0) {
                            if (realLength > ccLength && start > realCcLength) {
                                if (index <= realCcLength) {
                                    setSpan(ssb, new ForegroundColorSpan(nColor), index, realCcLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    setSpan(ssb, new ForegroundColorSpan(cColor), realCcLength, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    setSpan(ssb, new ForegroundColorSpan(cColor), index, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                setSpan(ssb, new ForegroundColorSpan(nColor), index, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        index = end;
                    }
                }
            }
        }
        super.changeSpanCC(spale, ssb, index);
    }

    public void addSpan(String linkStr, String url) {
        addSpan(linkStr, url, null);
    }

    /**
     * Registers the span before changing the text, so a refused span never reaches the text; its
     * offsets are the selection start plus the link text's length, which is where addSpan(MySpan)
     * places it.
     */
    private void addSpan(String linkStr, String url, String userId) {
        if (TextUtils.isEmpty(linkStr) || TextUtils.isEmpty(url)) {
            return;
        }
        final int index = getSelectionStart();
        MyLinkSpan span = new MyLinkSpan(url, index, index + linkStr.length(), linkStr, userId);
        if (add2MyList(getText(), span, index)) {
            addSpan(span);
        }
    }

    /**
     * Mentions need a non-empty user id; the shown text is "@" plus the nickname.
     */
    public void addSpan(UserModel user) {
        if (user != null && !TextUtils.isEmpty(user.userId)) {
            final int index = getSelectionStart();
            String text = "@" + user.nickName;
            MyAtSpan span = new MyAtSpan(user, index, index + text.length(), text);
            if (add2MyList(getText(), span, index)) {
                addSpan(span);
            }
        }
    }

    /**
     * Inserts before the first entry that starts after index, keeping the list ordered by start;
     * the getSpanStart calls also refresh each entry's cached start. It also schedules the soft
     * keyboard to show after 500 ms unless the activity is finishing, so the view's context must
     * be an Activity or the casts throw.
     */
    public boolean add2MyList(final Spannable sp, final MySpan span, final int index) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) getContext()).isFinishing())
                    Utils.setSoftInputVisible(getContext(), AtEditText.this, true);
            }
        }, 500L);
        int i = 0;
        for (; i < atSpanList.size(); i++) {
            if (index < getSpanStart(sp, atSpanList.get(i))) {
                break;
            }
        }
        return add2MyList((Activity) getContext(), i, span);
    }

    public void addSpan(final MySpan span) {
        int sIndex = getSelectionStart();
        int eIndex = getSelectionEnd();
        CharSequence editSource = getText();
        SpannableStringBuilder result = new SpannableStringBuilder();
        CharSequence start = editSource.subSequence(0, sIndex);
        result.append(start).append(span.getShowText()).append(EXTRAL_TEXT);
        CharSequence end = editSource.subSequence(eIndex, editSource.length());
        result.append(end);
        generateOneSpan(result, span);
        setText(result);
        setSelection(sIndex + span.getShowText().length() + EXTRAL_LENGTH);
    }

    private void generateOneSpan(final Spannable result, final MySpan span) {
        setSpan(result, span, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A mention equal to one already listed (same atUser) is refused with a toast and false; links
     * are always inserted, and a null span returns false.
     */
    public boolean add2MyList(final Activity context, final int index, final MySpan span) {
        if (span != null) {
            // 判断插入的对象是否是@,如果在@中已经存在，就不能在添加了，直接返回
            if (span instanceof MyAtSpan && atSpanList.contains(span)) {
                ActToaster.getInstance().actToast(context, context.getString(R.string.at_again));
                return false;
            }
            atSpanList.add(index, span);//加入@的ArrayList中
            return true;
        }
        return false;
    }

    public void go2AtAty() {
        if (needAt) {
            SM2Act.openAtUser(getContext(), INTENT_CLICK_AT);
        }
    }

    /**
     * If the character before the cursor is '@', the selection is extended back over it so that
     * the following addSpan replaces the typed '@' instead of leaving it in front of the mention.
     */
    public void doInputAt() {
        if (getText().length() != 0) {
            int selectionStart = getSelectionStart();
            if (selectionStart != 0 && getText().length() >= selectionStart && getText().charAt(selectionStart - 1) == '@') {
                int selectionEnd = getSelectionEnd();
                setSelection(selectionStart - 1, selectionEnd);
            }
        }
    }

    /**
     * Result code -1 is Activity.RESULT_OK; the picked user arrives as the "user" extra and is
     * inserted as a mention at the cursor.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_CLICK_AT && resultCode == -1 && data != null) {
            doInputAt();
            addSpan((UserModel) data.getParcelableExtra("user"));
        }
    }

    public void onActivityResultLink(Activity context, int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_CLICK_AT && resultCode == -1 && data != null) {
            doInputAt();
            UserModel user = (UserModel) data.getParcelableExtra("user");
            if (user != null) {
                addSpan("@" + user.nickName, "ids://personalcard?userId=" + user.userId, user.userId);
            }
        }
    }

    /**
     * Also overwrites the span's cached start; the result is -1 when the span is not attached to
     * s.
     */
    public int getSpanStart(Spannable s, MySpan span) {
        span.start = s.getSpanStart(span);
        return span.start;
    }

    public int getSpanEnd(Spannable s, MySpan span) {
        span.end = s.getSpanEnd(span);
        return span.end;
    }

    /**
     * Keeps selections from cutting into a span: a range with one end inside a span is widened to
     * cover it, and a cursor inside a span moves to the nearer edge. Example: span 3..8 and cursor
     * at 6 give a middle of 5, and since 6 > 5 the cursor goes to 8; a cursor at 5 goes to 3.
     */
    public void rechangeSelection(final int sIndex, final int eIndex) {
        if (atSpanList != null && atSpanList.size() != 0) {
            Editable spale = getText();
            int spanStart;
            int spanEnd;
            int selectStart = sIndex;
            int selectEnd = eIndex;
            for (MySpan span : atSpanList) {
                spanStart = getSpanStart(spale, span);
                spanEnd = getSpanEnd(spale, span);
                if (spanStart == -1)
                    continue;
                if (sIndex != eIndex) {//选择了文字，而不是光标
                    if (selectStart > spanStart && selectStart < spanEnd && selectEnd >= spanEnd) {
                        selectStart = spanStart;
                    } else if (selectStart <= spanStart && selectEnd > spanStart && selectEnd <= spanEnd) {
                        selectEnd = spanEnd;
                    }
                } else {
                    if (sIndex > spanStart && sIndex < spanEnd) {
                        int middleIndex = (spanStart + spanEnd) / 2;
                        selectStart = selectEnd = eIndex > middleIndex ? spanEnd : spanStart;
                        break;
                    }
                }
            }
            setSelection(selectStart, selectEnd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        // Runs after the superclass has placed the cursor for the release, then moves it out of
        // any span.
        if (needAt && event.getAction() == MotionEvent.ACTION_UP) {
            //重置光标选择位置
            rechangeSelection(getSelectionStart(), getSelectionEnd());
        }
        return res;
    }

    /**
     * A delete press with the cursor exactly at a span's end removes the whole span text and
     * consumes the key; otherwise the key passes on. Because addSpan leaves a space after the
     * span, the first delete removes that space and the next removes the span.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (needAt && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {//删除事件监听
            int sIndex = getSelectionStart();
            int eIndex = getSelectionEnd();
            if (sIndex == eIndex) {//只是光标删除,而不是文本选择删除
                if (atSpanList == null || atSpanList.size() == 0) {//说明@对象没有数据，所以只是单个字符串
                    return false;
                } else {//可能有@对象
                    Editable spale = getText();
                    int spanStart;
                    int spanEnd;
                    for (MySpan span : atSpanList) {
                        spanStart = getSpanStart(spale, span);
                        spanEnd = getSpanEnd(spale, span);
                        if (spanStart == -1)
                            continue;
                        if (spanEnd == eIndex) {
                            spale.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports a released back key to the listener before the input method handles it; the key is
     * still passed to the superclass.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onClickKeyBack(AtEditText.this);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private OnBackListener listener;

    public void setOnBackListener(OnBackListener l) {
        this.listener = l;
    }

    public interface OnBackListener {
        public void onClickKeyBack(TextView tv);
    }

    /**
     * Base of the mention and link spans. start and end cache the span's offsets and are refreshed
     * by getSpanStart and getSpanEnd; showText is what the user sees and returnText is what
     * getAtText writes in its place. A click does nothing here.
     */
    public static class MySpan extends TouchableSpan {
        public int start;
        public int end;
        public String showText;
        public String returnText;

        public String getShowText() {
            return showText;
        }

        public String getReturnText() {
            return returnText;
        }

        public MySpan() {
            super(0xff284179, 0xffff7142, 0, 0);
        }

        public MySpan(int start, int end, String showText, String returnText) {
            this();
            this.start = start;
            this.end = end;
            this.showText = showText;
            this.returnText = returnText;
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Mention span whose returnText wraps showText in the <$ and $> markers that
     * getAtText(CharSequence, HashMap) strips again.
     */
    public static class MyAtSpan extends MySpan {
        public UserModel atUser;

        public MyAtSpan() {
        }

        public MyAtSpan(UserModel user) {
            this();
            this.atUser = user;
        }

        public MyAtSpan(UserModel user, int start, int end, String showText) {
            this();
            this.atUser = user;
            this.start = start;
            this.end = end;
            this.showText = showText;
            this.returnText = getReplaceText(showText);
        }

        public String getReplaceText(String showText) {
            return "<$" + showText + "$>";
        }

        /**
         * Two mentions are equal when their users are equal; add2MyList relies on this to refuse a
         * second mention of the same user.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof AtEditText.MyAtSpan) {
                MyAtSpan span = (MyAtSpan) o;
                if (atUser != null && atUser.equals(span.atUser)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class MyLinkSpan extends MySpan {
        public String url;
        public String userId;

        public MyLinkSpan() {
        }

        public MyLinkSpan(String url) {
            this();
            this.url = url;
        }

        public MyLinkSpan(String url, int start, int end, String showText) {
            this();
            this.url = url;
            this.start = start;
            this.end = end;
            this.showText = showText;
            // url must be assigned before this call because the anchor is built from it; the same
            // order holds in the five-argument constructor.
            this.returnText = getReplaceText(showText);
        }

        public MyLinkSpan(String url, int start, int end, String showText, String userId) {
            this();
            this.url = url;
            this.start = start;
            this.end = end;
            this.showText = showText;
            this.userId = userId;
            this.returnText = getReplaceText(showText);
        }

        public String getReplaceText(String showText) {
            return "<a href=\"" + url + "\">" + showText + "</a>";
        }

        /**
         * Equal to another link with the same url, or to a String equal to its userId, which is
         * how containsUserId finds ids.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof MyLinkSpan) {
                MyLinkSpan appUrlSpan = (MyLinkSpan) o;
                if (url != null && url.equals(appUrlSpan.url)) {
                    return true;
                }
            }
            if (o instanceof String) {
                String userId = (String) o;
                if (this.userId != null && this.userId.equals(userId)) {
                    return true;
                }
            }
            return false;
        }

    }

}
