/*
 * Image grid for the detail rows, built on NineGridLayout. Each cell is loaded from its URL with a
 * default placeholder, and a tap opens the image browser over the whole list.
 */
package com.bravomex.punch.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixronex.utils.MGSingleInstance;
import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.NineGridLayout;
import com.bravomex.common.view.RatioImageView;

import java.util.List;

public class PunchNineGridLayout extends NineGridLayout {

    private Context mContext;

    protected static final int MAX_W_H_RATIO = 3;

    public PunchNineGridLayout(Context context) {
        super(context);
        mContext = context;
    }

    public PunchNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected boolean displayOneImage(RatioImageView imageView, String url, int parentWidth) {
        // A single image always gets a 200dp square, whatever parentWidth is.
        int size = ScreenTools.getInstance().dp2px(200);
        imageView.setDefaultResId(R.drawable.shape_img_default_bg);
        imageView.setImageUrl(url, null, true, size, size);
        setOneImageLayoutParams(imageView, size, size);
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url, int wh) {
        imageView.setDefaultResId(R.drawable.shape_img_default_bg);
        imageView.setImageUrl(url, null, true, wh, wh);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // The full URL list goes as a JSON string with the tapped index, so the browser can page
        // through every image.
        String gsonStr = MGSingleInstance.getGson().toJson(urlList);
        SM2Act.openImageBrowser(mContext, gsonStr, i);
    }
}
