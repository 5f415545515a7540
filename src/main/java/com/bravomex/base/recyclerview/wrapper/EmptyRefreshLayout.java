/*
 * Builds a pull-to-refresh layout whose pulled content is a FrameLayout stacking the subclass's
 * view under an EmptyView, so the empty or error message moves with the pull like the list does.
 * The constructor creates both children and hands the frame to the base class as its content.
 * getRefreshView reports only the subclass view, and the base class uses it to decide whether the
 * user is at the top. The empty view starts hidden; showEmptyView and hideEmptyView toggle it, and
 * the chained setters fill in its icon, texts and button.
 */
package com.bravomex.base.recyclerview.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravomex.base.refreshlayout.RefreshLayout;
import com.bravomex.base.view.EmptyView;

/**
 * A pull-to-refresh layout around the view that createRefreshView() builds, with an EmptyView laid
 * over it for empty and error states. The setters return this layout for chaining.
 */
public abstract class EmptyRefreshLayout extends RefreshLayout {
    private final View mRefreshView;
    private final EmptyView mEmptyView;

    public EmptyRefreshLayout(Context context) {
        this(context, null);
    }

    public EmptyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both children share one frame so they lie on top of each other; the EmptyView is added
        // second and so draws above the refresh view.
        FrameLayout container = new FrameLayout(context);
        mRefreshView = createRefreshView();
        container.addView(mRefreshView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new EmptyView(context);
        mEmptyView.setVisibility(GONE);
        container.addView(mEmptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setRefreshContent(container);
    }

    /**
     * Builds the pulled view; runs from the constructor, before subclass fields are initialised.
     */
    protected abstract View createRefreshView();

    @Override
    protected View getRefreshView() {
        return mRefreshView;
    }

    @Override
    protected boolean childIsOnTop() {
        // While the empty view is visible, a pull is allowed whatever the hidden view's scroll
        // position, since the empty view covers it; otherwise the base check on the refresh view
        // decides.
        return mEmptyView.getVisibility() == VISIBLE || super.childIsOnTop();
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(GONE);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public ImageView getEmptyIcon() {
        return mEmptyView.getEmptyIcon();
    }

    public TextView getEmptyText() {
        return mEmptyView.getEmptyText();
    }

    public TextView getEmptyBtn() {
        return mEmptyView.getEmptyBtn();
    }

    public EmptyRefreshLayout setEmptyIcon(int imgResId) {
        mEmptyView.getEmptyIcon().setImageResource(imgResId);
        return this;
    }

    public EmptyRefreshLayout setEmptyText(int textResId) {
        mEmptyView.getEmptyText().setText(textResId);
        return this;
    }

    public EmptyRefreshLayout setEmptyText(String text) {
        mEmptyView.getEmptyText().setText(text);
        return this;
    }

    /**
     * Sets and shows the sub-head.
     */
    public EmptyRefreshLayout setEmptySubHead(int textResId) {
        mEmptyView.getSubHeadView().setText(textResId);
        mEmptyView.getSubHeadView().setVisibility(VISIBLE);
        return this;
    }

    public EmptyRefreshLayout toggleSubHead(boolean show) {
        // Unlike setEmptySubHead this only changes visibility, leaving the current text as it is.
        mEmptyView.getSubHeadView().setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public EmptyRefreshLayout toggleEmptyBtn(boolean show) {
        mEmptyView.getEmptyBtn().setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public EmptyRefreshLayout setEmptyBtn(String text) {
        mEmptyView.getEmptyBtn().setText(text);
        return this;
    }

    /**
     * Setting the listener does not change the button's visibility; toggleEmptyBtn controls that.
     */
    public EmptyRefreshLayout setEmptyBtn(OnClickListener listener) {
        mEmptyView.getEmptyBtn().setOnClickListener(listener);
        return this;
    }
}
