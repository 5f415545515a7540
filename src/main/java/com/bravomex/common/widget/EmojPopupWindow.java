/*
 * Full-screen transparent popup that hosts an EmojiRainLayout and closes itself when the rain
 * ends. The constructor inflates the layout; showRain hands a bitmap to the rain view, registers
 * this popup as its finish listener and starts the drop. The rain view then calls finished, which
 * dismisses through superDismiss.
 */
package com.bravomex.common.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bravomex.common.R;

public class EmojPopupWindow extends BasePopupWindow implements EmojiRainLayout
        .IFinishInteface {
    private EmojiRainLayout mEmojView;

    public EmojPopupWindow(Activity activity) {
        super(activity);
        initView();
    }

    private void initView() {
        // Replaces the null that createContentView returned during base construction.
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.emoj_layout,
                null);
        mEmojView = (EmojiRainLayout) mContentView.findViewById(R.id.emoj);

        setContentView(mContentView);
        setFocusable(false);
        // A non-touchable PopupWindow sends touch events to the window behind it, so the screen
        // stays usable while emojis fall.
        setTouchable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

    }

    public void showRain(Bitmap bitmap) {
        if (bitmap == null) {
            dismiss();
            return;
        }
        // Bitmaps accumulate in the rain view across calls, so a later rain cycles through every
        // bitmap added so far.
        mEmojView.addEmoji(bitmap);
        mEmojView.setListener(this);
        mEmojView.startDropping();
    }


    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void finished() {
        superDismiss();
    }
}
