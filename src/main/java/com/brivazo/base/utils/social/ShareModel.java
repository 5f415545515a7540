package com.brivazo.base.utils.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixronex.utils.ScreenTools;
import com.ixronex.utils.ServerTimeUtil;

import java.util.Calendar;

/**
 * Base of the share cards: a view filled by setData, which loads its images and then reports
 * through notifyComlete / notifyFailed; getSelfBitmap draws the card into a bitmap.
 */
public abstract class ShareModel extends FrameLayout {

    public interface OnLoadListener {
        void onComplete();

        void onFailed();
    }

    /** On 12 December (server time) the cards show the 12.12 banner and logo; in the days before, the pre-sale price. */
    protected boolean isIn1212;
    protected boolean isIn1212Pre;
    /** When set, images that arrive after the activity began finishing are dropped. */
    protected boolean mBreakIfActivityFinish = true;

    private OnLoadListener mOnLoadListener;

    public ShareModel(Context context) {
        this(context, null);
    }

    public ShareModel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerTimeUtil.getServerTime());
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        isIn1212 = month == Calendar.DECEMBER && day == 12;
        isIn1212Pre = month == Calendar.DECEMBER && day < 12;
    }

    abstract void setData(ShareBaseData data);

    /** Full height of the card as drawn into the bitmap. */
    abstract int getAllHeight();

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setBreakIfActivityFinish(boolean breakIfActivityFinish) {
        mBreakIfActivityFinish = breakIfActivityFinish;
    }

    /** Hooks for the cards that show their loaded main image, corner image or QR code themselves. */
    public void setImage(Bitmap bitmap) {
    }

    public void setCornerImage(Bitmap bitmap) {
    }

    public void setQRCode(Bitmap bitmap) {
    }

    protected void notifyComlete() {
        if (mOnLoadListener != null) {
            mOnLoadListener.onComplete();
        }
    }

    protected void notifyFailed() {
        if (mOnLoadListener != null) {
            mOnLoadListener.onFailed();
        }
    }

    /** Lays the card out at its own width and getAllHeight(), and draws it into a new bitmap. */
    public Bitmap getSelfBitmap() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : ScreenTools.getInstance(getContext()).getScreenWidth();
        int height = getAllHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The card as it is shown on screen; before it is laid out, the same as getSelfBitmap. */
    public Bitmap getSelfOriginalBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return getSelfBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
