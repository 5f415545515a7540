/*
 * Builds an off-screen shop share card. init inflates the layout and sizes the header, goods area,
 * service row and QR block, all derived from 78% of the screen width. setData fills the text and
 * starts asynchronous loads for the avatar, the header sign, up to three goods images, up to three
 * service icons and a QR code. Each success callback sets a ready flag or bumps a counter and
 * calls checkComplete, which rounds the composed goods bitmap and reports completion once every
 * expected image has arrived; a failed load reports failure instead. Goods images are painted into
 * one shared bitmap, mBitmap, using a one-, two- or three-cell layout chosen by how many URLs were
 * given. setNeedCorner must be called before the header image arrives, which setData requests.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.ScreenTools;
import com.brivazo.base.R;
import com.brivazo.base.utils.web.QRCodeUtils;
import com.brivazo.mgshare.QRCodeImageRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Function: 店铺分享模板
 */
public class ShopShareModel extends ShareModel {

    /**
     * Counts goods images already drawn into mBitmap; checkComplete waits until it equals
     * goodSize, and only non-null successful loads increment it.
     */
    private int goodReadyFlag = 0; //有3个商品 所以有所个标志位
    /**
     * Counts service icons that loaded with a non-null bitmap; checkComplete compares it with
     * serviceSize.
     */
    private int serviceReadyFlag = 0; //有3个服务图标图标 所以有所个标志位
    /**
     * Number of goods images requested, the list size capped at 3. It stays 0 when no goods list
     * is given, so the goods check in checkComplete passes at once; serviceSize works the same way
     * for services.
     */
    private int goodSize = 0;
    private int serviceSize = 0;

    /**
     * Card width in pixels; every other size computed in init derives from it.
     */
    private int viewWidth;
    private int headerHeight;
    private int goodsWidth;
    private int goodsHeight;
    /**
     * goods1Width is computed exactly like goodsHeight, so the left cell of the three-image layout
     * is square; goods23Height is the height of each of the two stacked right cells after a 2dp
     * gap.
     */
    private int goods1Width;
    private int goods23Height;

    private RelativeLayout mShopHeaderRL; //整个最上面那一块
    private RelativeLayout mHeaderBottomRL; //最上面那一块底下那一条
    private View mHeaderBottomBG;
    private ImageView mShopAvatar; //头像
    private TextView mShopName; //店铺名
    private TextView mShopSales; //销量
    private TextView mShopCollect;
    private ImageView mXdIcon;
    private ImageView mMGLogo; //logo
    private View mDouble12Banner; //双12那个小彩带
    private ImageView mQRCodeImage; //二维码
    private RelativeLayout mQRCodeLy; //二维码的容器
    private TextView mTips; //描述

    private ImageView mHeaderBg; //头部背景
    private ImageView goodsTop3; //商品top3图
    private RelativeLayout serviceRL; //服务  整个大的容器  最多显示3个
    private TextView serviceTxt1; //服务内容
    private ImageView serviceIcon1; //服务图标
    private TextView serviceTxt2;
    private ImageView serviceIcon2;
    private TextView serviceTxt3;
    private ImageView serviceIcon3;

    /**
     * Ready flags for the three single images checkComplete requires; each is set only by a
     * success callback that received a non-null bitmap.
     */
    private boolean mShopAvatarReady = false;
    private boolean mQRCodeReady = false;
    private boolean mHeaderBgReady = false;

    private Context mCtx;

    /**
     * Allocated once in init at goodsWidth × goodsHeight; each goods callback paints its own cell
     * into it, and checkComplete rounds and shows it.
     */
    private Bitmap mBitmap; //商品图结合的bitmap

    /**
     * Chooses how the header sign is shown: cropped to the header size with rounded top corners
     * when true, otherwise shown as loaded over a white card background.
     */
    private boolean isCorner = false;

    public ShopShareModel(Context context) {
        super(context);
        init(context);
    }

    public ShopShareModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopShareModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout must be inflated before the findViewById calls, and the view lookups must come
     * before the size math, because the sizes are written into those children's layout params.
     */
    private void init(Context context) {
        mCtx = context;
        inflate(mCtx, R.layout.mg_shop_share_model, this);
        mShopHeaderRL = (RelativeLayout) findViewById(R.id.shop_share_header_layout);
        mHeaderBottomRL = (RelativeLayout) findViewById(R.id.shop_share_header_bottom_rl);
        mHeaderBottomBG = findViewById(R.id.shop_share_header_bottom_bg);
        mShopAvatar = (ImageView) findViewById(R.id.shop_share_avatar);
        mShopName = (TextView) findViewById(R.id.shop_share_name);
        mShopSales = (TextView) findViewById(R.id.shop_share_sales);
        mShopCollect = (TextView) findViewById(R.id.shop_share_collect_count);
        mXdIcon = (ImageView) findViewById(R.id.shop_share_header_xd_icon);
        mMGLogo = (ImageView) findViewById(R.id.shop_share_brivazo_logo);
        mDouble12Banner = findViewById(R.id.detail_share_1212_banner);
        mQRCodeImage = (ImageView) findViewById(R.id.user_share_qrcode);
        mQRCodeLy = (RelativeLayout) findViewById(R.id.user_share_qrcode_ly);
        mTips = (TextView) findViewById(R.id.user_share_tips);

        mHeaderBg = (ImageView) findViewById(R.id.shop_share_header_bg);

        goodsTop3 = (ImageView) findViewById(R.id.shop_share_goods_top3);

        serviceRL = (RelativeLayout) findViewById(R.id.shop_share_service_layout);
        serviceIcon1 = (ImageView) findViewById(R.id.shop_share_service_img1);
        serviceIcon2 = (ImageView) findViewById(R.id.shop_share_service_img2);
        serviceIcon3 = (ImageView) findViewById(R.id.shop_share_service_img3);
        serviceTxt1 = (TextView) findViewById(R.id.shop_share_service_txt1);
        serviceTxt2 = (TextView) findViewById(R.id.shop_share_service_txt2);
        serviceTxt3 = (TextView) findViewById(R.id.shop_share_service_txt3);

        // Example: a 1080px screen gives viewWidth 842. If dp2px(16) returns 48, goodsWidth is
        // 794, goodsHeight and goods1Width are 794*475/718 = 525, and goods23Height is (525-6)/2 =
        // 259 with a 6px gap.
        viewWidth = (int) (ScreenTools.getInstance(mCtx).getScreenWidth() * 0.78);
        goodsWidth = viewWidth - ScreenTools.getInstance(mCtx).dp2px(16);
        goodsHeight = ((goodsWidth * 475) / 718);
        goods1Width = ((goodsWidth * 475) / 718);
        goods23Height = (goodsHeight - ScreenTools.getInstance(mCtx).dp2px(2))/2;

        // One composite per instance, matching the goodsTop3 cell so the finished bitmap fills it
        // without scaling.
        mBitmap = Bitmap.createBitmap(goodsWidth, goodsHeight,Bitmap.Config.ARGB_8888);

        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layout);
        this.setBackgroundResource(R.drawable.shop_share_model_bg);

        // Layout params are changed in place rather than replaced; the next measure pass reads the
        // new sizes.
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) goodsTop3.getLayoutParams();
        lp1.height = goodsHeight;
        lp1.width = goodsWidth;

        // 头部按 750x280 的比例缩放
        headerHeight = (viewWidth*280)/750;

        // Header parts scale off a 280-unit header. With headerHeight 314 (842*280/750), the
        // avatar side is 314*130/280 = 145, the bottom background is 152, the bottom bar is 174
        // and the icon is 49.
        RelativeLayout.LayoutParams shopHeaderRL = (RelativeLayout.LayoutParams) mShopHeaderRL.getLayoutParams();
        shopHeaderRL.height = headerHeight; //mShopHeaderRL高度与整个headerbar对齐
        shopHeaderRL.width = viewWidth;
        mShopAvatar.getLayoutParams().height = mShopAvatar.getLayoutParams().width = (shopHeaderRL.height*130)/280;
        mHeaderBottomBG.getLayoutParams().height = (shopHeaderRL.height*136)/280;
        mHeaderBottomRL.getLayoutParams().height = (shopHeaderRL.height*156)/280;
        mXdIcon.getLayoutParams().height = mXdIcon.getLayoutParams().width = (shopHeaderRL.height*44)/280;
        serviceRL.getLayoutParams().width = viewWidth;
        mQRCodeLy.getLayoutParams().width = viewWidth;

    }

    @Override
    public int getAllHeight() {
        // Measures with no size limit on either axis, so the result is the full content height
        // even if the card was never attached or laid out.
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    @Override
    void setData(ShareBaseData baseData) {
        // A null argument returns before any request is made, so neither completion nor failure is
        // ever reported.
        if(baseData == null){
            return;
        }
        // baseData must be a ShareShopData; any other subtype fails this cast.
        final ShareShopData shareShopData = (ShareShopData) baseData;

        //设置mg头像
        if (shareShopData.tagLogo != null) {
            final ShareShopData.TagLogo tagLogo = shareShopData.tagLogo;
            final ViewGroup.LayoutParams layoutParams = mMGLogo.getLayoutParams();
            // The logo's width and height are halved and then converted from dp to px, for example
            // 61 → 30 → 90 at density 3. A zero or negative value keeps the size from the layout.
            if(tagLogo.getH() > 0){
                layoutParams.height = convertToPhoneSize(tagLogo.getH()/2);
            }
            if(tagLogo.getW() > 0){
                layoutParams.width = convertToPhoneSize(tagLogo.getW()/2);
            }
            // The logo is not among the checkComplete conditions, so a late logo does not delay
            // completion; a failed logo load still reports failure.
            ImageRequestUtils.requestBitmap(mCtx, tagLogo.getImg(), new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Drops late results once the activity is finishing. The cast needs mCtx to be
                    // an Activity whenever mBreakIfActivityFinish is true; when it is false, the
                    // short-circuit skips the cast.
                    if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                        return;
                    }
                    if (bitmap != null) {
                        mMGLogo.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed() {
                    notifyFailed();
                }
            });
        }

        // Gives the QR block 16dp of padding above and below.
        mQRCodeLy.setPadding(0, ScreenTools.getInstance(mCtx).dp2px(16), 0, ScreenTools.getInstance(mCtx).dp2px(16)); //二维码容器的padding

        mShopName.setText(shareShopData.name);
        // Each count goes through translateNum, so 123456 shows as 12.3万 while 99999 stays as is.
        mShopSales.setText(mCtx.getString(R.string.share_shop_shop_collect) + translateNum(shareShopData.saleCnt));
        mShopCollect.setText(mCtx.getString(R.string.share_shop_shop_sales) + translateNum(shareShopData.collectedCnt));

        // The avatar is one of the three single images that checkComplete waits for. A null bitmap
        // neither sets its flag nor reports failure.
        ImageRequestUtils.requestBitmap(mCtx, shareShopData.logo, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                    return;
                }
                if (bitmap != null) {
                    mShopAvatar.setImageBitmap(bitmap);
                    mShopAvatarReady = true;
                    checkComplete();
                }
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });

        // The shop sign fills the header; how it is shown depends on isCorner.
        ImageRequestUtils.requestBitmap(mCtx, shareShopData.shopSign, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                    return;
                }
                if (bitmap != null) {
                    // Scales the whole sign to exactly viewWidth × headerHeight, then rounds only
                    // its top corners with a 10dp radius, so its shape matches the top of the
                    // card.
                    if(isCorner) {
                        Bitmap whiteBG = Bitmap.createBitmap(viewWidth,headerHeight,Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(whiteBG);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        Rect srcRect = new Rect();
                        srcRect.top = 0;
                        srcRect.left = 0;
                        srcRect.right = viewWidth;
                        srcRect.bottom = headerHeight;
                        canvas.drawBitmap(bitmap, null, srcRect, paint);
                        mHeaderBg.setImageBitmap(setCornerBitmap(false, whiteBG, 10));
                    } else {
                        mHeaderBg.setImageBitmap(bitmap);
                        // Replaces the drawable background set in init with plain white.
                        setBackgroundColor(0xFFFFFFFF);
                    }
                    mHeaderBgReady = true;
                    checkComplete();
                }
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });

        //商品图配置
        if(shareShopData.qrcodeImage != null && shareShopData.qrcodeImage.size()>0){
            // The goods cell becomes visible only when at least one URL is given; otherwise
            // goodSize stays 0.
            goodsTop3.setVisibility(View.VISIBLE);
            requestGoodsBitmap(shareShopData.qrcodeImage);
        }

        //下载二维码
        QRCodeImageRequest.get("200", shareShopData.linkUrl, new QRCodeImageRequest.QRcodeCallback() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null or recycled QR bitmap counts as a failure; this callback defines no
                // separate failure method.
                if (bitmap == null || bitmap.isRecycled()) {
                    notifyFailed();
                    return;
                }
                // The QR image has a logo added on top before being shown, and only then is its
                // ready flag set.
                mQRCodeImage.setImageBitmap(QRCodeUtils.addQRCodeLogo(getContext(), bitmap));

                //二维码回调方法
                mQRCodeReady = true;
                checkComplete();
            }
        });

        // Services are requested last, but their order among the other loads has no effect: every
        // callback rechecks all the flags.
        requestServiceBitmap(shareShopData);

    }

    /**
     * Shows the first one to three service entries. Each entry's text is set at once, while its
     * icon loads asynchronously and increments serviceReadyFlag on a non-null result.
     */
    private void requestServiceBitmap(ShareShopData shareShopData) {
        if(shareShopData.qrcodeService != null && shareShopData.qrcodeService.size()>0){
            // Caps the count at 3 because only three icon/text slots exist; a list of 5 shows
            // entries 0 to 2.
            serviceSize = shareShopData.qrcodeService.size() > 3 ? 3 : shareShopData.qrcodeService.size();
            serviceRL.setVisibility(View.VISIBLE);
            if(serviceSize > 0){
                serviceIcon1.setVisibility(View.VISIBLE);
                serviceTxt1.setVisibility(View.VISIBLE);
                serviceTxt1.setText(shareShopData.qrcodeService.get(0).getContent());
                ImageRequestUtils.requestBitmap(mCtx, shareShopData.qrcodeService.get(0).getImg(), new ImageRequestUtils.OnRequestListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                            return;
                        }
                        if (bitmap != null) {
                            serviceIcon1.setImageBitmap(bitmap);
                            serviceReadyFlag ++;
                            checkComplete();
                        }
                    }

                    @Override
                    public void onFailed() {
                        notifyFailed();
                    }
                });
            }
            if(serviceSize > 1){
                serviceIcon2.setVisibility(View.VISIBLE);
                serviceTxt2.setVisibility(View.VISIBLE);
                serviceTxt2.setText(shareShopData.qrcodeService.get(1).getContent());
                ImageRequestUtils.requestBitmap(mCtx, shareShopData.qrcodeService.get(1).getImg(), new ImageRequestUtils.OnRequestListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                            return;
                        }
                        if (bitmap != null) {
                            serviceIcon2.setImageBitmap(bitmap);
                            serviceReadyFlag ++;
                            checkComplete();
                        }
                    }

                    @Override
                    public void onFailed() {
                        notifyFailed();
                    }
                });
            }
            if(serviceSize > 2){
                serviceIcon3.setVisibility(View.VISIBLE);
                serviceTxt3.setVisibility(View.VISIBLE);
                serviceTxt3.setText(shareShopData.qrcodeService.get(2).getContent());
                ImageRequestUtils.requestBitmap(mCtx, shareShopData.qrcodeService.get(2).getImg(), new ImageRequestUtils.OnRequestListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                            return;
                        }
                        if (bitmap != null) {
                            serviceIcon3.setImageBitmap(bitmap);
                            serviceReadyFlag ++;
                            checkComplete();
                        }
                    }

                    @Override
                    public void onFailed() {
                        notifyFailed();
                    }
                });
            }
        }else{
            // With no services the whole row is hidden and serviceSize keeps its current value,
            // which is 0 on a first call.
            serviceRL.setVisibility(View.GONE);
        }
    }

    /**
     * Starts up to three goods image loads that paint into mBitmap. The cell each image gets
     * depends on goodSize, which is read when its callback runs.
     */
    private void requestGoodsBitmap(ArrayList<String> qrcodeImage) {
        if(qrcodeImage == null || qrcodeImage.size() == 0 ){
            return;
        }
        // A single canvas and paint are shared by all the goods callbacks, because every cell is
        // drawn into the same mBitmap.
        final Canvas canvas = new Canvas(mBitmap);
        final Paint paint = new Paint();
        goodSize = qrcodeImage.size() > 3 ? 3 : qrcodeImage.size();
        if(goodSize > 0){
            ImageRequestUtils.requestBitmap(mCtx, qrcodeImage.get(0), new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                        return;
                    }
                    if (bitmap != null) {
                        Rect srcRect = new Rect();
                        switch (goodSize){
                            // One image: center-cropped to the full goodsWidth × goodsHeight area.
                            case 1:
                                srcRect.top = 0;
                                srcRect.left = 0;
                                srcRect.bottom = goodsHeight;
                                srcRect.right = goodsWidth;

                                Bitmap scaleBitmap = resizeBitmapByCenterCrop(bitmap,srcRect.width(),srcRect.height());
                                if(scaleBitmap != null){
                                    canvas.drawBitmap(scaleBitmap, null, srcRect, paint);
                                }
                                break;
                            // Two images: this one takes the left half. With goodsWidth 794 and a
                            // 6px gap, the cell is 0 to 394 wide.
                            case 2:
                                srcRect.top = 0;
                                srcRect.left = 0;
                                srcRect.bottom = goodsHeight;
                                srcRect.right = (goodsWidth - ScreenTools.getInstance(mCtx).dp2px(2))/2;
                                Bitmap scaleBitmap1 = resizeBitmapByCenterCrop(bitmap,srcRect.width(),srcRect.height());
                                if(scaleBitmap1 != null){
                                    canvas.drawBitmap(scaleBitmap1, null, srcRect, paint);
                                }
                                break;
                            // Three images: the first fills the square left cell, 0 to 525 in the
                            // example. With a null source rect the whole bitmap is scaled to fit,
                            // with no crop.
                            case 3:
                                srcRect.top = 0;
                                srcRect.left = 0;
                                srcRect.bottom = goodsHeight;
                                srcRect.right = goods1Width;
                                canvas.drawBitmap(bitmap, null, srcRect, paint);
                                break;
                            default:
                                break;
                        }
                        goodReadyFlag ++;
                        checkComplete();
                    }
                }

                @Override
                public void onFailed() {
                    notifyFailed();
                }
            });
        }
        if(goodSize > 1){
            ImageRequestUtils.requestBitmap(mCtx, qrcodeImage.get(1), new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                        return;
                    }
                    if (bitmap != null) {
                        Rect srcRect = new Rect();
                        switch (goodSize){
                            case 2:
                                srcRect.top = 0;
                                // Right half for two images: 794/2 + 3 = 400 up to 794, so both
                                // halves are 394 wide around a 6px gap.
                                srcRect.left = goodsWidth/2 + ScreenTools.getInstance(mCtx).dp2px(1.0F);
                                srcRect.bottom = goodsHeight;
                                srcRect.right = goodsWidth;
                                Bitmap scaleBitmap = resizeBitmapByCenterCrop(bitmap,srcRect.width(),srcRect.height());
                                if(scaleBitmap != null){
                                    canvas.drawBitmap(scaleBitmap, null, srcRect, paint);
                                }
                                break;
                            case 3:
                                srcRect.top = 0;
                                // Top-right cell for three images: x from 531 to 794 and y from 0
                                // to 259 in the example.
                                srcRect.left = goods1Width + ScreenTools.getInstance(mCtx).dp2px(2);
                                srcRect.bottom = goods23Height;
                                srcRect.right = goodsWidth;
                                canvas.drawBitmap(bitmap, null, srcRect, paint);
                                break;
                            default:
                                break;
                        }

                        goodReadyFlag ++;
                        checkComplete();
                    }
                }

                @Override
                public void onFailed() {
                    notifyFailed();
                }
            });
        }
        if(goodSize > 2){
            ImageRequestUtils.requestBitmap(mCtx, qrcodeImage.get(2), new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                        return;
                    }
                    if (bitmap != null) {
                        Rect srcRect = new Rect();
                        switch (goodSize) {
                            case 3:
                                // Bottom-right cell, below the 6px gap: y from 265 to 525.
                                srcRect.top = goods23Height + ScreenTools.getInstance(mCtx).dp2px(2);
                                srcRect.left = goods1Width + ScreenTools.getInstance(mCtx).dp2px(2);
                                srcRect.bottom = goodsHeight;
                                srcRect.right = goodsWidth;

                                canvas.drawBitmap(bitmap, null, srcRect, paint);
                                break;
                        }
                        goodReadyFlag ++;
                        checkComplete();
                    }
                }

                @Override
                public void onFailed() {
                    notifyFailed();
                }
            });
        }
    }

    @Override
    public Bitmap getSelfBitmap() { //替换文字
        // The QR block is made white before the parent captures the card, so the capture shows a
        // white background behind it.
        mQRCodeLy.setBackgroundColor(Color.parseColor("#ffffff"));
        Bitmap selfbit = super.getSelfBitmap();
        // The tip text changes only after the capture, so the returned bitmap still shows the
        // earlier text while the live view shows the new one.
        mTips.setText(R.string.to_collect);
        return selfbit;
    }

    /**
     * Call this before the header image arrives; it is read only in that callback.
     */
    public void setNeedCorner(boolean isCorner){
        this.isCorner = isCorner;
    }

    /**
     * Returns a copy of the bitmap with rounded corners: true rounds all four, false only the top
     * two. pixels is taken in dp and converted to px. If any step throws, the original bitmap is
     * returned unchanged.
     */
    public Bitmap setCornerBitmap(boolean typeTopOrAll, Bitmap bitmap, int pixels) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int radius = ScreenTools.getInstance(mCtx).dp2px(pixels);
            Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xFF000000;
            final Paint paint = new Paint();

            // prepare canvas for transfer
            paint.setAntiAlias(true);
            // Starts from a fully transparent canvas, so pixels outside the mask stay transparent
            // in the output.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // draw bitmap
            if(typeTopOrAll){
                clipAll(canvas,paint,radius,w,h);
            }else{
                clipTop(canvas,paint,radius,w,h);
            }

            // SRC_IN keeps the source pixels only where the opaque mask was drawn, cutting the
            // bitmap to that shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, w, h);
            canvas.drawBitmap(bitmap, src, src, paint);
            bitmap = output;
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Builds the mask from a plain rect covering y from radius to h, plus a rounded rect covering
     * the top 2*radius. Only the top corners end up rounded; the bottom corners stay square.
     */
    private void clipTop(Canvas canvas, Paint paint, int radius, int w, int h) {
        final int right = w;
        final int bottom = h;
        final Rect rect = new Rect(0, radius, right, bottom);
        canvas.drawRect(rect, paint);
        canvas.drawRoundRect(new RectF(0, 0, right, radius * 2), radius, radius,
                paint);
    }

    /**
     * A single rounded rect over the whole bitmap, so all four corners are rounded.
     */
    private void clipAll(Canvas canvas, Paint paint, int radius, int w, int h) {
        final int right = w;
        final int bottom = h;
        canvas.drawRoundRect(new RectF(0, 0, right, bottom), radius, radius,
                paint);

    }

    private void checkComplete(){ //在这里因为大小不一样所以不能仅仅以数字来判断了，加入几个标志,任意一个懵逼了导致五个判断不和就不把数返回了
        // Every condition must hold at once: the three single images, goods and services counts
        // matching their requested sizes. Only then are the goods rounded with a 6dp radius and
        // completion reported, so each callback can safely call this.
        if(mShopAvatarReady && mQRCodeReady && mHeaderBgReady
                && (goodReadyFlag == goodSize) && (serviceReadyFlag == serviceSize) && mBitmap!= null){
            goodsTop3.setImageBitmap(setCornerBitmap(true,
                    mBitmap, 6));
            notifyComlete();
        }
    }

    /**
     * Returns null if the source is missing or either target size is 0. Example: an 800×600 source
     * into 394×525. Since 800*525 > 394*600, the source is relatively wider, so scale = 525/600 =
     * 0.875 and dx = (394-700)/2 = -153, which crops equally from both sides.
     */
    public Bitmap resizeBitmapByCenterCrop(Bitmap bmpRaw, int dstWidth, int dstHeight)
    {//resize in center crop
        if(bmpRaw == null || dstWidth == 0 || dstHeight == 0)return null;
        // 计算图片进行裁剪的矩阵
        Matrix matrix = new Matrix();
        int sourceWidth = bmpRaw.getWidth();
        int sourceHeight = bmpRaw.getHeight();
        float scale=0;
        float dx=0,dy=0;
        if(sourceWidth * dstHeight > dstWidth * sourceHeight)
        {
            //原图片更宽
            scale = (float)dstHeight / sourceHeight;
            dx=(dstWidth-sourceWidth*scale)*0.5f;
        }else
        {
            scale = (float) dstWidth / sourceWidth;
            dy =(dstHeight-sourceHeight*scale)*0.5f;
        }
        matrix.setScale(scale, scale);
        // Adding 0.5 and casting rounds positive offsets; for the example the cast truncates
        // toward zero, giving -152.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        // 按照固定大小对图片进行裁剪
        Bitmap cropped = Bitmap.createBitmap(dstWidth, dstHeight, bmpRaw.getConfig());

        Canvas cns=new Canvas(cropped);
        cns.drawBitmap(bmpRaw, matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
        // Detaches the canvas from the result bitmap once drawing is done.
        cns.setBitmap(null);

        return cropped ;
    }

    /**
     * Converts a dp value to px using the display density, adding 0.5 so the cast rounds; 30 at
     * density 3 gives 90.
     */
    private int convertToPhoneSize(int x){
        float scale = getResources().getDisplayMetrics().density;
        return (int) (x*scale+0.5f);
    }

    /**
     * Counts of 100000 and above are shown in units of 10000 with at most one decimal and a 万
     * suffix, so 123456 → 12.3 → "12.3万". Smaller counts are returned as plain digits, for example
     * 99999.
     */
    public static String translateNum(int num){
        String  result = "";
        float t = (float)num/10000;
        DecimalFormat df = new DecimalFormat(".#");
        if(t >= 10){ //保留一位小数
            String s = df.format(t);
            int index = s.indexOf(".0");
            s = index != -1 ? s.substring(0,index) : s;
            result = s+"万";
        }else{
            result = ""+num;
        }
        return result;
    }
}
