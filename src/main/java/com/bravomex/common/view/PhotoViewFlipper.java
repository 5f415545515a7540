/*
 * Shows a list of image URLs or local file paths as zoomable pages in a pager, with a
 * "current/total" label over them. initData installs a fresh adapter over the list, jumps to the
 * requested page, and keeps the label in sync through a page-change listener. Each page's
 * PhotoView is loaded with Picasso and scaled to fit the screen. Taps on a page go to the
 * item-click listener and long presses go to the long-click listener stored here.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewFlipper extends RelativeLayout {
    private HackyViewPager mViewFlipper;
    private TextView location;
    TGPageAdapter pageAdapter;
    boolean mIsFirst;
    private int mTotal = 0;
    private List<String> loopListImg;
    private Context mCtx;

    public PhotoViewFlipper(Context context) {
        super(context);
        mCtx = context;
        mIsFirst = true;
        LayoutInflater.from(getContext()).inflate(R.layout.view_photoview_flipper, this, true);
        mViewFlipper= (HackyViewPager) findViewById(R.id.auto_scroll_banner);
        location= (TextView) findViewById(R.id.location_indicator);
        mViewFlipper.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }



    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }


    private View.OnLongClickListener mOnLongClickListener;
    /**
     * Overridden so the listener goes to each page instead of this layout. Pages pick it up when
     * they are created, so set it before initData or it only reaches pages created later.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        this.mOnLongClickListener = l;
    }

    public void initData(ArrayList<String> listImg) {
        initData(listImg, 0);
    }

    /**
     * A null list leaves the current pages and label untouched. A non-null list is kept by
     * reference and backs the new adapter.
     */
    public void initData(ArrayList<String> listImg, int position) {
        if (listImg != null) {
            loopListImg = listImg;
            mViewFlipper.removeAllViews();
            mTotal = 0;

            pageAdapter = new TGPageAdapter(loopListImg);
            mViewFlipper.setAdapter(pageAdapter);
            mViewFlipper.setOnPageChangeListener(onPageChangeListener);

            mTotal = loopListImg.size();
            // The label only shows with two or more images; for a single image it would always
            // read 1/1.
            if(mTotal>1){
                location.setVisibility(VISIBLE);
            }else {
                location.setVisibility(GONE);
            }
            mViewFlipper.setCurrentItem(position, false);
            // The label is also set here, so it does not depend on a page-change event being
            // dispatched for this jump.
            updateIndicator(position);
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener(){
        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }

    };

    private void updateIndicator(int position){
        if(!ArrayUtils.isNullOrEmpty(loopListImg)){
            int size = loopListImg.size();
           // position+1 is added before the string concatenation, so page 0 of 5 reads "1/5".
           location.setText(position+1 + "/" + size);
        }

    }

    public int getTotal() {
        return mTotal;
    }


    class TGPageAdapter extends PagerAdapter {
        private List<String> listImage;

        public TGPageAdapter(List<String> listImage) {
            this.listImage = listImage;
        }

        /**
         * Reads mOnItemClickListener at tap time, so setOnItemClickListener takes effect whenever
         * it is called.
         */
        PhotoViewAttacher.OnPhotoTapListener tapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(mOnItemClickListener!=null) {
                    mOnItemClickListener.onItemClick();
                }
            }
        };

        @Override
        public int getCount() {
            return ArrayUtils.isNullOrEmpty(listImage)?0:listImage.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            PhotoView photoView = new PhotoView(getContext());
            if (!TextUtils.isEmpty(listImage.get(position))) {
                RequestCreator requestCreator = Picasso.with(getContext()).load(getImageItem(position));
                // Downscales to at most the screen size, and centerInside keeps the aspect ratio.
                // The context tag lets this context's Picasso requests be paused or cancelled
                // together.
                requestCreator.resize(ScreenTools.getInstance().getScreenWidth(), ScreenTools.getInstance().getScreenHeight());
                requestCreator.centerInside();
                requestCreator.tag(getContext());
                requestCreator.into(photoView);

                viewGroup.addView(photoView);
                photoView.setTag(listImage.get(position));
                photoView.setOnPhotoTapListener(tapListener);
                photoView.setOnLongClickListener(mOnLongClickListener);
            }
            return photoView;
        }

        public String getImageItem(int position) {
            return position < getCount() ? (listImage.get(position).startsWith("http") ?
                    listImage.get(position) : "file://" + listImage.get(position)) : "";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                container.removeView((View) object);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
