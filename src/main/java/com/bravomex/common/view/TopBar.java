/*
 * A title bar inflated from view_topbar with a left button or left text, a title, a background
 * image, a divider line and up to three right-hand controls. Each setter makes its control visible
 * and attaches the given listener. setLeftImg and setLeftText each hide the other's control. The
 * image and right-text fields are public, so callers may change them directly as well.
 */
package com.bravomex.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.common.R;

public class TopBar extends RelativeLayout {

    public ImageView mBtnLeft;
    private TextView mTextLeft;
    private TextView mTvTitle;
    public ImageView mBtnRight;
    public ImageView mBtnRight2;
    public TextView mTextRight;
    public ImageView mTopBarImg;
    private View view_line;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout itself, so each findViewById below searches the inflated
        // children; the fields are assigned only here.
        View.inflate(context, R.layout.view_topbar, this);
        mBtnLeft = (ImageView) findViewById(R.id.topbar_img_left);
        mTextLeft = (TextView) findViewById(R.id.topbar_text_left);
        mTvTitle = (TextView) findViewById(R.id.tv_topbar_titile);
        mBtnRight = (ImageView) findViewById(R.id.topbar_img_right);
        mBtnRight2 = (ImageView) findViewById(R.id.topbar_img_right2);
        mTextRight = (TextView) findViewById(R.id.topbar_text_right);
        mTopBarImg = (ImageView) findViewById(R.id.topbar_img);
        view_line = findViewById(R.id.topbar_line);
    }

    public void setTitle(String text) {
        // Making the title visible undoes setTopBarImg, which hides it.
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(text);
    }

    public void setTitleSize(int size) {
        mTvTitle.setTextSize(size);
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setTitleAlpha(float alpha) {
        mTvTitle.setAlpha(alpha);
    }

    public void setTopBarBg(Drawable drawable) {
        mTopBarImg.setVisibility(VISIBLE);
        // Sets the background of mTopBarImg, which is separate from the image set by setTopBarImg;
        // getTopBarBg returns this same background.
        mTopBarImg.setBackgroundDrawable(drawable);
    }

    public Drawable getTopBarBg() {
        return mTopBarImg.getBackground();
    }

    public void setTopBarImg(int drawable) {
        // The image replaces the title, which stays hidden until setTitle shows it again.
        mTvTitle.setVisibility(View.GONE);
        mTopBarImg.setVisibility(VISIBLE);
        mTopBarImg.setImageResource(drawable);
    }

    public void setBackBtnGone() {
        mBtnLeft.setVisibility(View.GONE);

    }

    public void setBtnLeft(OnClickListener listener) {
        // Keeps the current image; it only shows the button and sets its listener.
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnLeft.setOnClickListener(listener);
    }

    public void setLeftImg(int id, OnClickListener listener) {
        mTextLeft.setVisibility(View.GONE);
        mBtnLeft.setVisibility(VISIBLE);
        mBtnLeft.setImageResource(id);
        mBtnLeft.setOnClickListener(listener);
    }

    public void setLeftText(String text, OnClickListener listener) {
        mBtnLeft.setVisibility(View.GONE);
        mTextLeft.setVisibility(View.VISIBLE);
        mTextLeft.setText(text);
        mTextLeft.setOnClickListener(listener);
    }

    public void setBackBtnFinish(final Activity act) {
        // Goes through the activity's onBackPressed rather than finish, so the activity's own back
        // handling still runs.
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnLeft.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                act.onBackPressed();
            }
        });
    }

    public void setBackBtnFinish(final Activity act, final WebView webView) {
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnLeft.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Steps back through the web view's history first. It ends the activity only when
                // no history is left or no web view was given, and it calls finish rather than
                // onBackPressed.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    act.finish();
                }
            }
        });
    }

    /**
     * 右侧字体颜色
     */
    public void setRightTextColor(int color) {
        mTextRight.setTextColor(color);
    }

    public void setRightText(String text,
                             OnClickListener listener) {
        mTextRight.setVisibility(View.VISIBLE);
        mTextRight.setText(text);
        mTextRight.setOnClickListener(listener);
    }

    /**
     * 右侧字体大小
     */
    public void setRightTextSize(int size) {
        mTextRight.setTextSize(size);
    }


    /**
     * 右侧图片
     */
    public void setRightImage(int res,
                              OnClickListener listener) {
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setImageResource(res);
        mBtnRight.setOnClickListener(listener);
    }

    /**
     * 右侧图片2
     */
    public void setRightImage2(int res,
                               OnClickListener listener) {
        mBtnRight2.setVisibility(View.VISIBLE);
        mBtnRight2.setImageResource(res);
        mBtnRight2.setOnClickListener(listener);

    }

    /**
     * 去除Top Bar上除返回键外的所有东西
     */
    public void onlyLeft(Activity activity) {
        // The title, left text and top bar image are left as they are; only the right-hand
        // controls are hidden.
        setBackBtnFinish(activity);
        mTextRight.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.GONE);
        mBtnRight2.setVisibility(View.GONE);
    }

    public void setViewLineColor(int color) {

        view_line.setBackgroundColor(color);
    }

    public void setViewLineVisible(int visibility) {

        view_line.setVisibility(visibility);
    }

    /**
     * revert 为 true 时高度 73dp，否则 48dp
     */

    public void setTint(boolean revert) {
        // Without layout params, for example before the bar has a parent, nothing changes.
        // Otherwise the height becomes 73 dp when revert is true and 48 dp when it is false.
        if (getLayoutParams() != null) {
            if (revert) {
                getLayoutParams().height = ScreenTools.getInstance().dp2px(73f);
            } else {
                getLayoutParams().height = ScreenTools.getInstance().dp2px(48f);
            }

        }
    }
}
