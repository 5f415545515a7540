/*
 * Starts Picasso image loads and delivers their results to an OnRequestListener through
 * RequestTarget objects. Each request stores its target in the static mTargetMap under the
 * target's toString(), which is the loaded URI plus the listener. The map holds a reference to the
 * target while the load runs. The target removes itself when the load succeeds or fails, and
 * cancelRequest can remove it earlier using the same key. Most variants first map the URL through
 * WebImageView.getUrlMatchResult; the file variant that takes a Transformation loads the file URI
 * directly.
 */
package com.ixronex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.ixronex.image.PictSelStra.ImageCalculateUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoHelper;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ImageRequestUtils {
    /**
     * Created lazily by whichever request runs first; two requests for the same URI and listener
     * share a key, so the later one replaces the earlier entry.
     */
    private static HashMap<String,Target> mTargetMap;

    /**
     * Blocks the calling thread until Picasso finishes the load, and throws IOException if the
     * load fails.
     */
    public static Bitmap requestBitmapSync(Context context, String mmapImgUrl) throws IOException{
        return Picasso.with(context).load(mmapImgUrl).get();
    }

    public static void requestBitmap(Context context, String mmapImgUrl, final OnRequestListener listener){
        // A null or empty string reports failure at once; an exception while parsing or starting
        // the load is only printed, and the listener is not called.
        if (TextUtils.isEmpty(mmapImgUrl)){
            if (listener != null){
                listener.onFailed();
            }
        }else {
            try{
                Uri url = Uri.parse(mmapImgUrl);
                requestBitmap(context,url,listener);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getBitmap(Context context, String url){
        return PicassoHelper.getMemoryCacheBitmap(Picasso.with(context), url);
    }

    public static void requestBitmap(final Context context, final Uri url, final boolean needResize, final int maxWidth, final int maxHeight,
                                      final OnRequestListener listener){
        // A null Uri returns without calling the listener, while an empty one reports failure.
        if (null == url){
            return;
        }
        if (TextUtils.isEmpty(url.toString())) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        if (mTargetMap == null){
            mTargetMap = new HashMap<String, Target>();
        }

        // The URL loaded is the one WebImageView.getUrlMatchResult picks for these bounds, so the map key
        // starts with that URL, not the one passed in.
        WebImageView.MatchResult matchResult= WebImageView.getUrlMatchResult(context,url.toString(),
                maxWidth, maxHeight, ImageCalculateUtils.ImageCodeType.Adapt);

        RequestTarget target = new RequestTarget(Uri.parse(matchResult.getMatchUrl()), listener);
        // The target is registered before into(), so it is already in the map if Picasso delivers
        // a result synchronously from its memory cache and the target removes itself.
        mTargetMap.put(target.toString(), target);

        RequestCreator creator = Picasso.with(context)
                .load(matchResult.getMatchUrl());
        // Resizing happens only when it is requested and both bounds are non-zero; the
        // two-argument overload passes 0, 0.
        if (needResize && maxWidth != 0 && maxHeight!= 0) {
            creator.resize(maxWidth, maxHeight);
        }
        creator.into(target);
    }

    public static void requestBitmap(final Context context, final Uri url, final OnRequestListener listener){
        requestBitmap(context, url, false, 0, 0, listener);
    }

    public static void requestBitmapFromFile(final Context context, final String filePath, final Transformation tf,final boolean needResize, final int maxWidth, final int maxHeight,
                                             OnRequestListener listener) {
        if (TextUtils.isEmpty(filePath))
            return;
        File f = new File(filePath);
        Uri url = Uri.fromFile(f);

        if (mTargetMap == null){
            mTargetMap = new HashMap<String, Target>();
        }

        RequestTarget target = new RequestTarget(url, listener);
        mTargetMap.put(target.toString(), target);

        RequestCreator creator = Picasso.with(context).load(url);
        if (tf != null) {
            creator.transform(tf);
        }
        // Unlike the network path, this path also center-crops after resizing; an empty path
        // returns without notifying the listener.
        if (needResize && maxWidth != 0 && maxHeight!= 0) {
            creator.resize(maxWidth, maxHeight).centerCrop();
        }
        creator.into(target);
    }

    public static void requestBitmapFromFile(final Context context, final String filePath, final int maxWidth, final int maxHeight,
                                       OnRequestListener listener) {
        try {
            File f = new File(filePath);
            Uri url = Uri.fromFile(f);
            // needResize is forced to true, so non-zero bounds both pick the matched URL and
            // shrink the decoded bitmap; exceptions are printed and the listener is not told.
            requestBitmap(context, url, true,maxWidth,maxHeight, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the URL with bounds 0, 0 and applies the optional Transformation before loading into
     * a registered target.
     */
    private static void requestBitmap(final Context context, final Uri url, final Transformation tf, final OnRequestListener listener) {
        if (null == url){
            return;
        }
        if (mTargetMap == null){
            mTargetMap = new HashMap<String, Target>();
        }

        WebImageView.MatchResult matchResult=
                WebImageView.getUrlMatchResult(context,url.toString(),0,0, ImageCalculateUtils.ImageCodeType.Adapt);

        RequestTarget target = new RequestTarget(Uri.parse(matchResult.getMatchUrl()), listener);
        mTargetMap.put(target.toString(), target);

        RequestCreator creator = Picasso.with(context)
                .load(matchResult.getMatchUrl());
        if (tf != null) {
            creator.transform(tf);
        }
        creator.into(target);
    }

    public static void cancelRequest(final Context context, String urlOrFileName) {
        if (urlOrFileName == null || mTargetMap == null){
            return;
        }
        // The key must be the exact toString() of the registered target, meaning the matched URI
        // plus the listener, not a bare URL; an unknown key does nothing.
        RequestTarget target = (RequestTarget)mTargetMap.get(urlOrFileName);
        if (target != null){
            cancelRequest(context,target);
            mTargetMap.remove(urlOrFileName);
        }
    }

    public static void cancelRequest(final Context context, Target target) {
        Picasso.with(context).cancelRequest(target);
    }

    public static class RequestTarget implements Target{
        /**
         * Defaults to an empty URI so that toString() still works with the listener-only
         * constructor.
         */
        private Uri mUri = Uri.parse("");
        OnRequestListener mListener;
        public RequestTarget(Uri url, OnRequestListener listener){
            mUri = url;
            mListener = listener;
        }

        public RequestTarget(OnRequestListener listener){
            mListener = listener;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom form) {
            if (mListener != null) {
                mListener.onSuccess(bitmap);
            }
            // Removes whatever entry is stored under this key; if a later request with the same
            // URI and listener replaced this target, that newer target is removed instead.
            ImageRequestUtils.mTargetMap.remove(this.toString());
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            if (mListener != null) {
                mListener.onFailed();
            }
            ImageRequestUtils.mTargetMap.remove(this.toString());
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }

        /**
         * Includes the listener's own toString(), so each listener instance gives a different key
         * unless the listener overrides toString().
         */
        public String toString(){
            return mUri.toString() +" "+mListener;
        }
    }

    public interface OnRequestListener{
        void onSuccess(Bitmap bitmap);
        void onFailed();
    }


}
