/*
 * Builds a fixed-width share card for one goods item as a view. The constructors inflate the
 * layout and size its parts from the screen. setData then fills the texts from a ShareGoodsData
 * and starts three asynchronous loads: the main image, the shop icon and a QR code for the link.
 * Each successful load sets its own ready flag and calls checkComplete, which notifies completion
 * once all three are set, while a failure calls notifyFailed. setNeedRoundCorner has to be called
 * before setData, and getAllHeight depends on heights that setData computes.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.ScreenTools;
import com.brivazo.base.R;
import com.brivazo.mgshare.QRCodeImageRequest;

/**
 * Uses isIn1212, isIn1212Pre, mBreakIfActivityFinish, notifyComlete and notifyFailed, which are
 * not declared in this class.
 */
public class GoodsShareModel extends ShareModel {
    private Context mCtx;
    private ShareGoodsData goodsData;
    
    private ImageView mShareImage, mShareShopIcon, mQRCodeImage;
    private TextView mShareShopName, mShareGoodName, mShareGoodDesc, mShareGoodPrice, mShareGoodPrice321, mShareGoodExtraPrice;
    private RelativeLayout mShareDescLy, mShareQRcodeLy;
    private LinearLayout mShareGoodPriceLy321;
    
    /**
     * Width of the main image in pixels: the card width minus the white margin on both sides.
     */
    private int mImageWidth;
    /**
     * Stays 0 until setImageWidthHeight accepts positive dimensions, and setGoodsCornerImage reads
     * 0 as "not sized yet".
     */
    private int mImageHeight;
    private int mImageWhiteWidth;
    private int mImageMinHeight;
    /**
     * Set to 41% of the screen height in init, then replaced in setData by the space left for the
     * image.
     */
    private int mImageMaxHeight;
    private int mViewWidth;
    /**
     * Estimated height of the description block, set in setData and read by getAllHeight and the
     * max-height formula.
     */
    private int mDescLyHeight;
    private int mTipsMaxWidth;
    private View mDouble12Banner;
    
    private boolean mRoundCorner;
    
    /**
     * Set only by the load callbacks, and checkComplete needs all three before it notifies
     * completion.
     */
    private boolean mMainImageReady;
    private boolean mQRCodeReady;
    private boolean mShopLogoReady;
    
    public GoodsShareModel(Context context) {
        super(context);
        init(context);
    }
    
    public GoodsShareModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public GoodsShareModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Example with a 1080-pixel-wide screen: the shop icon is 144 px with a bottom margin of -72,
     * the card is 842 px wide (0.78 truncated), the white margin is 21 px and the image is 800 px
     * wide.
     */
    private void init(Context context) {
        mCtx = context;
        inflate(mCtx, R.layout.mg_goods_share_model, this);
        mShareImage = (ImageView) findViewById(R.id.goods_share_image);
        mShareShopIcon = (ImageView) findViewById(R.id.goods_share_shop_icon);
        mShareShopName = (TextView) findViewById(R.id.goods_share_shop_name);
        mShareGoodName = (TextView) findViewById(R.id.goods_share_name);
        mShareGoodDesc = (TextView) findViewById(R.id.goods_share_desc);
        mShareGoodPrice = (TextView) findViewById(R.id.goods_share_price);
        mShareGoodPrice321 = (TextView) findViewById(R.id.goods_share_price321);
        mShareGoodExtraPrice = (TextView) findViewById(R.id.goods_share_extra_price);
        mShareDescLy = (RelativeLayout) findViewById(R.id.goods_descly);
        mShareQRcodeLy = (RelativeLayout) findViewById(R.id.goods_share_qrcode_ly);
        mShareGoodPriceLy321 = (LinearLayout) findViewById(R.id.goods_share_pricely321);
        mQRCodeImage = (ImageView) findViewById(R.id.goods_share_qrcode);
        mDouble12Banner = findViewById(R.id.detail_share_1212_banner);
        
        int screenWidth = ScreenTools.getInstance(mCtx).getScreenWidth();
        int screenHeight = ScreenTools.getInstance(mCtx).getScreenHeight();
        
        // A negative bottom margin of half the icon size lets the icon hang half below its row.
        mShareShopIcon.getLayoutParams().height = (screenWidth * 100) / 750;
        mShareShopIcon.getLayoutParams().width = (screenWidth * 100) / 750;
        ((RelativeLayout.LayoutParams) mShareShopIcon.getLayoutParams()).bottomMargin = -((screenWidth * 100) / 750) / 2;
        
        mViewWidth = (int) (screenWidth * 0.78f);
        mImageWhiteWidth = (int) (screenWidth * 0.02f);
        mImageWidth = mViewWidth - mImageWhiteWidth * 2;
        mImageMaxHeight = (int) (screenHeight * 0.41f);
        mImageMinHeight = 0;
        // With a minimum of 0 this clamp only has an effect if the maximum is negative, and it
        // keeps the range valid.
        if (mImageMinHeight > mImageMaxHeight) {
            mImageMinHeight = mImageMaxHeight;
        }
        // The white margin pads left, top and right, and the bottom padding from the layout is
        // kept.
        setPadding(mImageWhiteWidth, mImageWhiteWidth, mImageWhiteWidth, getPaddingBottom());
        setLayoutParams(new ViewGroup.LayoutParams(mViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mShareImage.getLayoutParams().width = mImageWidth;
        mShareDescLy.getLayoutParams().width = mImageWidth - ScreenTools.getInstance(mCtx).dp2px(6);
        mShareQRcodeLy.getLayoutParams().width = mImageWidth;
        
        // The constants add up to 136 dp, taken off the screen width together with both white
        // margins to get the longest allowed shop name.
        int shopHorizontalMaxWidth = 5 + 64 + 8 + 22 + 37;
        shopHorizontalMaxWidth = screenWidth - mImageWhiteWidth * 2 - ScreenTools.getInstance(mCtx).dp2px(shopHorizontalMaxWidth);
        mShareShopName.setMaxWidth(shopHorizontalMaxWidth);
        
    	int goodsHorizontalMaxWidth = 15;
    	// The goods name may use the screen width less both margins and 15 dp.
    	goodsHorizontalMaxWidth = screenWidth - mImageWhiteWidth * 2 - ScreenTools.getInstance(mCtx).dp2px(goodsHorizontalMaxWidth);
    	mShareGoodName.setMaxWidth(goodsHorizontalMaxWidth);
    }
    
    /**
     * Scales the source height to mImageWidth while keeping the aspect ratio, then clamps it to
     * the min and max. For example, a 600x900 source at width 800 gives 1200, which is cut to 700
     * if that is the max. Non-positive sizes leave mImageHeight unchanged.
     */
    private void setImageWidthHeight(int srcImageWidth, int srcImageHeight) {
        if (srcImageWidth <= 0 || srcImageHeight <=0) {
            return;
        }
        // Multiplying before dividing keeps integer precision.
        int imgHeight = srcImageHeight * mImageWidth / srcImageWidth;
        if (imgHeight > mImageMaxHeight) {
            mImageHeight = mImageMaxHeight;
        } else if (imgHeight < mImageMinHeight) {
            mImageHeight = mImageMinHeight;
        } else {
            mImageHeight = imgHeight;
        }
        mShareImage.getLayoutParams().height = mImageHeight;
    }

    @Override
    int getAllHeight() {
            return mImageWhiteWidth+mImageHeight+ScreenTools.getInstance(mCtx).dp2px(30)
                    +mDescLyHeight+mShareQRcodeLy.getLayoutParams().height+ScreenTools.getInstance(mCtx).dp2px(8)
                    + mDouble12Banner.getLayoutParams().height;
    }

    @Override
    public void setData(ShareBaseData data) {
        // Any other ShareBaseData subtype throws ClassCastException here.
        goodsData = (ShareGoodsData) data;
        if (mRoundCorner) {
            setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.goods_share_model_ly_bg));
            
        } else {
            setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The banner spans the image width with a 750:120 ratio, so an 800 px width gives a 128 px
        // height, and the QR area gets 3 dp bottom padding instead of 12 dp.
        if (isIn1212) {
        	((ImageView) findViewById(R.id.share_logo_icon)).setImageResource(R.drawable.share_logo_1212);
            mDouble12Banner.setVisibility(View.VISIBLE);
            mDouble12Banner.getLayoutParams().width = mViewWidth - mImageWhiteWidth * 2;
            mDouble12Banner.getLayoutParams().height = (mDouble12Banner.getLayoutParams().width * 120) / 750;
            mShareQRcodeLy.setPadding(0, 0, 0, ScreenTools.getInstance(mCtx).dp2px(3));
        } else {
        	if (goodsData.isIn321) {
        		((ImageView) findViewById(R.id.share_logo_icon)).setImageResource(R.drawable.share_logo_321);
        	} else {
        		((ImageView) findViewById(R.id.share_logo_icon)).setImageResource(R.drawable.share_logo_ordinary);
        	}
        	mDouble12Banner.setVisibility(View.GONE);
            mShareQRcodeLy.setPadding(0, 0, 0, ScreenTools.getInstance(mCtx).dp2px(12));
        }
        if (!TextUtils.isEmpty(goodsData.goodsTitle)) {
        	// The regex matches newline characters and turns them into spaces in the title.
        	mShareGoodName.setText(goodsData.goodsTitle.replaceAll("\\n", " "));
        }
        mShareShopName.setText(goodsData.shopName);
        
        if (!TextUtils.isEmpty(goodsData.price)) {
            if (goodsData.isIn321) {
                mShareGoodPrice.setVisibility(View.GONE);
                mShareGoodPriceLy321.setVisibility(View.VISIBLE);
                // replace changes every ".00" to a space, so "99.00" shows as "99 ".
                mShareGoodPrice321.setText(goodsData.price.replace(".00", " "));
            } else {
                mShareGoodPrice.setVisibility(View.VISIBLE);
                mShareGoodPriceLy321.setVisibility(View.GONE);
                mShareGoodPrice.setText(goodsData.price.replace(".00", " ")+" "+getResources().getString(R.string.scan_to_buy));
            }
        }
        if (!TextUtils.isEmpty(goodsData.extraPrice) && isIn1212Pre) {
            mShareGoodExtraPrice.setText("12·12活动价: "+goodsData.extraPrice.replace(".00", " "));
            // Unspecified measure specs give each text its natural single-line width, which the
            // fit check below compares.
            mShareGoodPrice.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mShareGoodExtraPrice.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Drop the extra price when it does not fit beside the normal price
            if (mShareGoodExtraPrice.getMeasuredWidth() > (mViewWidth - mImageWhiteWidth * 2 - mShareGoodPrice.getMeasuredWidth() - ScreenTools.getInstance(mCtx).dp2px(12))) {
                mShareGoodExtraPrice.setText(null);
            }
        }
        
        if (!TextUtils.isEmpty(goodsData.goodsDesc)) {
            mShareGoodDesc.setText(goodsData.goodsDesc);
        }
        // If the description's natural width is wider than the card less 10 dp, it is taken to
        // wrap, and its height is added once more to the block height.
        mShareGoodDesc.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mShareDescLy.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if(mShareGoodDesc.getMeasuredWidth()>mViewWidth-ScreenTools.getInstance(mCtx).dp2px(10)){
            mDescLyHeight = mShareDescLy.getMeasuredHeight()+mShareGoodDesc.getMeasuredHeight();
        } else {
            mDescLyHeight = mShareDescLy.getMeasuredHeight();
        }
        
        mShareQRcodeLy.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int qrcodeHeight = mShareQRcodeLy.getMeasuredHeight();
        // The QR area is at least 14.5% of the screen height, for example 278 px on a 1920 px
        // screen.
        qrcodeHeight = Math.max((int)(ScreenTools.getInstance(mCtx).getScreenHeight() * 0.145f), qrcodeHeight);
        mShareQRcodeLy.getLayoutParams().height = qrcodeHeight;
        
        int banner1212Height = 0;
        if (mDouble12Banner.getVisibility() == View.VISIBLE) {
            banner1212Height = mDouble12Banner.getLayoutParams().height;
        }
        
        // The target card height is the smaller of screenHeight*1000/1334 and mViewWidth*1000/582,
        // minus every other part. With a 1920 px screen and an 842 px card that is min(1439, 1446)
        // = 1439. This has to run before setImageWidthHeight, which clamps to this value.
        mImageMaxHeight = Math.min(ScreenTools.getInstance(mCtx).getScreenHeight()*1000/1334, (mViewWidth*1000/582)) 
                -mImageWhiteWidth-mDescLyHeight
                -ScreenTools.getInstance(mCtx).dp2px(8)-qrcodeHeight
                - banner1212Height;
        
        // If the data has no usable size, mImageHeight stays 0 and the bitmap's own size is used
        // when it arrives.
        setImageWidthHeight(goodsData.imgWidth, goodsData.imgHeight);
        ImageRequestUtils.requestBitmap(mCtx, goodsData.imgUrl, new ImageRequestUtils.OnRequestListener(){
            @Override
            public void onSuccess(Bitmap bitmap) {
                // When mBreakIfActivityFinish is set, results that arrive after the activity
                // finishes are dropped, so completion is never reported. The cast also requires
                // mCtx to be an Activity in that case.
                if (!mBreakIfActivityFinish || !((Activity) mCtx).isFinishing()) {
                    setGoodsCornerImage(bitmap);
                    mMainImageReady = true;
                    checkComplete();
                }
            }
            @Override
            public void onFailed() {
                notifyFailed();
            }
        });
        
        ImageRequestUtils.requestBitmap(mCtx, goodsData.shopIconUrl, new ImageRequestUtils.OnRequestListener(){
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (!mBreakIfActivityFinish || !((Activity) mCtx).isFinishing()) {
                    setShopCornerImage(bitmap);
                    mShopLogoReady = true;
                    checkComplete();
                }
            }
            @Override
            public void onFailed() {
                notifyFailed();
            }
        });
        
        QRCodeImageRequest.get(goodsData.linkUrl, new QRCodeImageRequest.QRcodeCallback(){
            @Override
            public void onSuccess(Bitmap rawBitmap) {
                // The QR callback has no activity check, and a null or recycled bitmap counts as a
                // failure.
                if (null == rawBitmap || rawBitmap.isRecycled()) {
                    notifyFailed();
                    return;
                }
                mQRCodeImage.setImageBitmap(rawBitmap);
                mQRCodeReady = true;
                checkComplete();
            }
        });
    }
    
    /**
     * Draws a rounded rectangle as a mask, then SRC_IN keeps only the bitmap pixels inside it. The
     * paint colour only supplies opacity. The output keeps the source size. A null or empty bitmap
     * leaves the icon unchanged, but the caller still marks it ready.
     */
    private void setShopCornerImage(Bitmap rawBitmap) {
        if (rawBitmap == null) {
            return;
        }
        int width = rawBitmap.getWidth();
        int height = rawBitmap.getHeight();
        if (width <= 0 || height <= 0) {
        	return;
        }
        
        int roundPx = ScreenTools.getInstance(mCtx).dp2px(6);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        RectF rectF = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(rawBitmap, 0, 0, paint);
        mShareShopIcon.setImageBitmap(output);
    }
    
    // Center-crops the bitmap to the target image size and rounds its corners
    private void setGoodsCornerImage(Bitmap bitmap) {
    	// A null bitmap shows the failure placeholder, and the caller still counts the image as
    	// ready.
    	if (bitmap == null) {
    		mShareImage.setImageBitmap(null);
    		findViewById(R.id.goods_share_image_load_failed).setVisibility(View.VISIBLE);
    	} else {
    		findViewById(R.id.goods_share_image_load_failed).setVisibility(View.GONE);
    		float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            if (w <= 0 || h <= 0) {
            	return;
            }
            // Sizes the image from the bitmap when setData had no dimensions.
            if (mImageHeight <= 0) {
                setImageWidthHeight((int) w, (int) h);
            }

            float targetImgW, targetImgH;
            float offsetX, offsetY;

            // Center-crops in source pixels. For 1000x2000 into 800x700, the scaled height 1600
            // overflows by 900, so 450 is cut from the top and bottom. That is 562.5 source
            // pixels, giving the source rect (0,562,1000,1437), whose 0.875 ratio matches 700/800.
            targetImgH = (h * mImageWidth) / w;
            if (targetImgH > mImageHeight) {
                offsetX = 0;
                float top = (targetImgH - mImageHeight) / 2;
                offsetY = top * w / mImageWidth;// 按原图片的size算偏移量
                h -= offsetY;
            } else {
                // For 2000x1000 into 800x700, the scaled width 1400 overflows by 600, and
                // 300/700*1000 is about 428, giving the source rect (428,0,1571,1000).
                targetImgW = (w * mImageHeight) / h;
                float left = (targetImgW - mImageWidth) / 2;
                offsetX = left * h / mImageHeight;// 按原图片的size算偏移量
                w -= offsetX;
                offsetY = 0;
            }
            
            int roundPx = ScreenTools.getInstance(mCtx).dp2px(6);
            Bitmap output = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            RectF rectF = new RectF(0f, 0f, mImageWidth, mImageHeight);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The source rect is scaled into the full output, and the SRC_IN paint clips it to the
            // rounded corners.
            canvas.drawBitmap(bitmap, new Rect((int) offsetX, (int) offsetY, (int) w, (int) h), new Rect(0, 0, mImageWidth, mImageHeight), paint);
            mShareImage.setImageBitmap(output);
    	}
    }
    
    /**
     * Read only by setData, so it has no effect once the background is chosen.
     */
    public void setNeedRoundCorner(boolean isNeed) {
        mRoundCorner = isNeed;
    }
    
    /**
     * Runs after each successful load, and notifies on whichever call finds all three flags set.
     */
    private void checkComplete() {
        if (mMainImageReady && mQRCodeReady && mShopLogoReady) {
            notifyComlete();
        }
    }
}
