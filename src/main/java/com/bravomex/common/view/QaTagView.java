/*
 * Shows a tag's name as a button and handles a tap in one of two ways. setData stores the tag, the
 * feed type and an optional pop listener, then picks the click listener. With a pop listener, a
 * tap opens the inner TagPopView above the tag, and a tap on that popup is passed back through
 * OnPopListener. Without one, a tap opens a screen through SM2Act, chosen by the tag's tagType and
 * the feed type.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixronex.utils.ScreenTools;
import com.bravomex.base.view.Click2DarkButton;
import com.bravomex.common.R;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.jump.SM2Act;

/**
 * TagView
 */
public class QaTagView extends Click2DarkButton implements View.OnClickListener {
    public TagModel mQA;
    private OnPopListener onPopListener;
    private TagPopView mTagPopView;
    private int feedType;

    public QaTagView(Context context) {
        this(context, null);
    }

    public QaTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置tag类型
     */
    public void setData(TagModel question, OnPopListener onPopListener, OnClickListener onClickListener, int feedType) {
        // A pop listener wins over onClickListener, and with neither given this view handles its
        // own taps. So a later setOnPopListener only takes effect while this view is still its own
        // click listener.
        this.feedType = feedType;
        this.mQA = question;
        this.onPopListener = onPopListener;
        if (null != onPopListener) {
            setOnClickListener(this);
        } else if (null != onClickListener) {
            setOnClickListener(onClickListener);
        } else {
            setOnClickListener(this);
        }
        if (null != mQA) {
            setText(mQA.tagName);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != onPopListener) {
            // The popup is built on the first tap and reused for later taps.
            if (null == mTagPopView) {
                mTagPopView = new TagPopView(getContext());
            }
            // x centres a popup dp2px(80f) wide on the tag: a 300 px view with dp2px(80f) = 240
            // gives x = 30. The negative y moves the popup's top from the anchor's bottom edge to
            // dp2px(58f) above its top edge.
            int x = (v.getWidth() - ScreenTools.getInstance().dp2px(80f)) / 2;
            int y = -(v.getHeight() + ScreenTools.getInstance().dp2px(58f));
            mTagPopView.showAsDropDown(v, x, y);
            return;
        }
        // A missing tag or an empty name makes the tap do nothing.
        if (null != mQA && !TextUtils.isEmpty(mQA.tagName)) {
            if (mQA.tagType == 1) {
                // Parent tags pass a third argument of 1 for feed types 2 and 4, of 2 for feed
                // types 1, 3, 5, 6, 10 and 11, and of 0 for any other feed type.
                if (feedType != 2 &&
                        feedType != 4) {
                    if (feedType == 1 ||
                            feedType == 11 ||
                            feedType == 3 ||
                            feedType == 5 ||
                            feedType == 6 ||
                            feedType == 10) {
                        SM2Act.openParentTagDetail(getContext(), mQA.tagName, 2);
                    } else {
                        SM2Act.openParentTagDetail(getContext(), mQA.tagName, 0);
                    }
                } else {
                    SM2Act.openParentTagDetail(getContext(), mQA.tagName, 1);
                }
            } else if (mQA.tagType == 2) {
                SM2Act.openTagDetail(getContext(), mQA.tagName);
            } else {
                SM2Act.openSearch(getContext(), mQA.tagName);
            }
        }
    }

    public class TagPopView extends PopupWindow implements View.OnClickListener {

        public TagPopView(Context context) {
            super();
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initView(context);
        }

        public void initView(Context context) {
            View rootView = View.inflate(context, R.layout.tag_pop_layout, null);
            setContentView(rootView);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The popup closes first, then reports the outer view and the mQA it holds at tap
            // time, so the callback always sees the latest setData values.
            dismiss();
            if (null != onPopListener) {
                onPopListener.onTagPopClick(QaTagView.this, mQA);
            }
        }
    }

    public interface OnPopListener {
        void onTagPopClick(QaTagView qaTagView, TagModel mQA);
    }

    /**
     * Replaces the listener but leaves the click listener chosen in setData as it is.
     */
    public void setOnPopListener(OnPopListener onPopListener) {
        this.onPopListener = onPopListener;
    }
}
