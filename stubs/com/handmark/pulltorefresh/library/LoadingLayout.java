// Stand-in for the loading layout of the pull-to-refresh library com.handmark.pulltorefresh (a fork no
// registry serves): the header or footer shown while pulling, with an icon, a label for each state
// (pull, release, refreshing) and an optional background image or colour.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class LoadingLayout extends FrameLayout {
    private final ImageView mBg;
    private final ImageView mIcon;
    private final TextView mLabel;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    public LoadingLayout(Context context) {
        super(context);
        mBg = new ImageView(context);
        mBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout inner = new LinearLayout(context);
        inner.setGravity(Gravity.CENTER_VERTICAL);
        mIcon = new ImageView(context);
        mLabel = new TextView(context);
        inner.addView(mIcon);
        inner.addView(mLabel);
        addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The library's labels, merged into the app's resources.
        mPullLabel = label(context, "pull_to_refresh_pull_label");
        mReleaseLabel = label(context, "pull_to_refresh_release_label");
        mRefreshingLabel = label(context, "pull_to_refresh_refreshing_label");
        mLabel.setText(mPullLabel);
    }

    private static CharSequence label(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getText(id);
    }

    public void setPullLabel(CharSequence label) {
        mPullLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        mReleaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        mRefreshingLabel = label;
    }

    /** Marks the end of the content (nothing more to pull in): the icon is hidden. */
    public void setEnd(boolean end) {
        mIcon.setVisibility(end ? GONE : VISIBLE);
    }

    public void setLoadingDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    public void setHeaderBgImage(String url, int width, int height) {
        mBg.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        Picasso.with(getContext()).load(url).into(mBg);
    }

    public void setHeaderBgColor(int argb, int width, int height) {
        mBg.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        mBg.setImageDrawable(null);
        mBg.setBackgroundColor(argb);
    }

    void pulled(boolean overThreshold) {
        mLabel.setText(overThreshold ? mReleaseLabel : mPullLabel);
    }

    void refreshing() {
        mLabel.setText(mRefreshingLabel);
    }

    void reset() {
        mLabel.setText(mPullLabel);
    }
}
