/*
 * WebView subclass that applies the app's settings and routes page events to one optional
 * WebViewClientListener. Its WebViewClient maps known H5 pages and non-http links to in-app routes
 * through SM2Act. Its chrome client handles progress, alerts, titles, full-screen views and file
 * picking, and downloads are handed to another app. File picking spans calls: the chrome client
 * stores the page's callback and starts a chooser on the host activity, and the activity must
 * forward its result to onActivityResult, which answers and clears that callback. Most handlers
 * cast the context to Activity.
 */
package com.bravomex.web.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixronex.utils.MGDebug;
import com.ixronex.utils.ScreenTools;
import com.bravomex.common.jump.SM2Act;

import java.io.File;

/**
 * 任何自己需要对webview做的列表统一在这边加
 */
public class SMWebView extends WebView {
    private static final String TAG = "SMWebView";

    /**
     * Request code for every chooser started here; onActivityResult ignores results with any other
     * code.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Window UI visibility flags and requested orientation, saved when a full-screen custom view
     * is shown and restored when it is hidden.
     */
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;
    /**
     * Non-null while a full-screen custom view is attached to the decor view.
     */
    private View mCustomView;

    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Page callbacks waiting for a picked file: the single-Uri form from the legacy
     * openFileChooser overloads and the array form from onShowFileChooser. Both are answered and
     * set to null in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Path the camera is told to write to, reset each time a chooser is built; it is read when the
     * result carries no data.
     */
    private String mCameraFilePath;
    /**
     * Optional; every callback that uses it checks for null first.
     */
    private WebViewClientListener webViewClientListener;

    public SMWebView(Context context) {
        this(context, null);
    }

    public SMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);


        // Initial zoom in percent, fitting a 480-pixel-wide layout to the screen. For example, a
        // 1080-pixel screen gives 1080*100/480 = 225, truncated to int.
        int scale = (int) (ScreenTools.getInstance().getScreenWidth() * 100 / 480F);
        setInitialScale(scale);

        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);

        fixWebBug();
        setWebChromeClient(new MyWebChromeClient());
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                MGDebug.errorWithTag(TAG, "WebViewClient==onPageStarted:" + url);
                if (webViewClientListener != null) {
                    webViewClientListener.onPageStart(webView, url);
                }
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MGDebug.errorWithTag(TAG, "WebViewClient==shouldOverrideUrlLoading:" + url);
                boolean intercepted = false;
                // The listener gets the first chance, and a true result from it stops all of the
                // mapping below.
                if (webViewClientListener != null && webViewClientListener.shouldOverrideUrlLoading(view, url)) {
                    intercepted = true;
                } else if (url.startsWith("http://h5.example/m/superQAQuestion.html")) {
                    url = url.replace("http://h5.example/m/superQAQuestion.html", "ids://questionDetail");
                    SM2Act.toUri(getContext(), url);
                    intercepted = true;
                } else if (url.startsWith("http://h5.example/m/superQAAnswer.html")) {
                    url = url.replace("http://h5.example/m/superQAAnswer.html", "ids://answerDetail");
                    SM2Act.toUri(getContext(), url);
                    intercepted = true;
                } else if (url.startsWith("http://h5.example/m/loginPersonalCard.html")) {
                    url = url.replace("http://h5.example/m/loginPersonalCard.html", "ids://personalcard");
                    SM2Act.toUri(getContext(), url);
                    intercepted = true;
                } else if (url.startsWith("http://h5.example/m/superComment.html")) {
                    url = url.replace("http://h5.example/m/superComment.html", "ids://AnswerCommentList");
                    SM2Act.toUri(getContext(), url);
                    intercepted = true;
                } else if (url.startsWith("http://h5.example/m/tagDetails.html")) {
                    url = url.replace("http://h5.example/m/tagDetails.html", "ids://tagDetail");
                    SM2Act.toUri(getContext(), url);
                    intercepted = true;
                } else if (url.startsWith("http://h5.example/m/guideLogin.html")) {
                    url = url.replace("http://h5.example/m/guideLogin.html", "ids://login");
                    SM2Act.toUri(getContext(), url);
                    intercepted = true;
                } else if (url.startsWith("ids://back")) {
                    ((Activity) getContext()).finish();
                    intercepted = true;
                } else {
                    if (!url.startsWith("http")) {
                        SM2Act.toUri(getContext(), url);
                        intercepted = true;
                    } else {
                        // Loading the page here and returning true keeps navigation inside this
                        // view; if loadUrl throws, returning false lets the WebView load it
                        // instead.
                        try {
                            loadUrl(url);
                            intercepted = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return intercepted;
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                MGDebug.errorWithTag(TAG, "WebViewClient==onPageFinished:" + url);
                super.onPageFinished(webView, url);
                // The title is reported after each finished load as well as from the chrome
                // client's onReceivedTitle, so the listener can get it twice for one page.
                if (webViewClientListener != null) {
                    webViewClientListener.onReceivedTitle(webView, webView.getTitle());
                }
            }

            // Uses the older four-argument overload; the listener is told only that an error
            // happened, with no code or URL.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MGDebug.errorWithTag(TAG, "WebViewClient==onReceivedError failingUrl:" + failingUrl);
                if (webViewClientListener != null) {
                    webViewClientListener.onReceivedError();
                }
            }



            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                MGDebug.errorWithTag(TAG, "WebViewClient==doUpdateVisitedHistory:" + url + " isReload" + isReload);
                super.doUpdateVisitedHistory(view, url, isReload);

                if (webViewClientListener != null) {
                    webViewClientListener.doUpdateVisitedHistory(url);
                }
            }
        });
        //用与下载
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Any download URL is opened with ACTION_VIEW in another app, and the host
                // activity finishes afterwards even when no app could handle it.
                if (getContext() != null) {
                    Uri uri = Uri.parse(url);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Removes the three named JavaScript interfaces; any exception is printed so that init still
     * goes on.
     */
    private void fixWebBug() {
        try {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webViewClientListener != null) {
                webViewClientListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // With a listener, the alert is passed on, then confirmed at once and true is
            // returned, so no default dialog appears and the page goes on; the listener's boolean
            // result is not used.
            boolean onJsAlert;
            if (webViewClientListener != null) {
                webViewClientListener.onJsAlert(view, url, message, result);
                onJsAlert = true;
                result.confirm();
            } else {
                onJsAlert = super.onJsAlert(view, url, message, result);
            }
            return onJsAlert;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webViewClientListener != null) {
                webViewClientListener.onReceivedTitle(view, title);
            }
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String isCapture) {
            mUploadMessage = uploadMsg;
            ((Activity) getContext()).startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, "", "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits to answering filePathCallback later, which onActivityResult
            // does. If no activity can show the chooser, the callback is dropped and false is
            // returned.
            uploadMessage = filePathCallback;
            boolean processed = false;
            Intent intent = createDefaultOpenableIntent();
            try {
                ((Activity) getContext()).startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                processed = true;
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                processed = false;
            }
            return processed;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one view is attached hides the current view instead; the
            // new view and its callback are not kept.
            if (mCustomView != null) {
                onHideCustomView();
            } else {
                mCustomView = view;

                // The current UI visibility and orientation are saved before they are changed, so
                // onHideCustomView can put them back.
                mOriginalSystemUiVisibility = ((Activity) getContext()).getWindow().getDecorView().getSystemUiVisibility();
                mOriginalOrientation = ((Activity) getContext()).getRequestedOrientation();


                // The callback is kept for onHideCustomView. The view is then added over the whole
                // decor view, and the activity's UI flags and orientation are switched for full
                // screen.
                mCustomViewCallback = callback;
                ((FrameLayout) ((Activity) getContext()).getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(-1, -1));
                ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(3846);
                ((Activity) getContext()).setRequestedOrientation(0);
            }
        }

        /**
         * Removes the view and restores the saved flags and orientation, then tells the WebView
         * through the stored callback that the view is gone.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) ((Activity) getContext()).getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            ((Activity) getContext()).setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }

    /**
     * Builds a chooser whose main option picks an image from the media store and whose extra
     * option is the camera; building the camera intent also resets mCameraFilePath.
     */
    private Intent createDefaultOpenableIntent() {
        // 图片选择和拍照的选择器
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");

        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    /**
     * The given intents are offered as extra choices beside the chooser's EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择文件");
        return chooser;
    }

    /**
     * Creates DCIM/browser-photos if needed and names the photo after the current time in
     * milliseconds. EXTRA_OUTPUT makes the camera write to that file, so a camera result may come
     * back with no data.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    /**
     * Must be called with the host activity's result, since the chooser is started on the
     * activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A picked image arrives as the intent's data; a cancelled or data-less result gives
            // null here.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // RESULT_OK with no data is taken as a camera shot: the expected file is used if it
            // exists, and a broadcast asks the media scanner to index it.
            if (result == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // Both callback forms are answered, with the file or with null, so a pending page
            // callback gets an answer even on cancel; clearing them afterwards keeps a later
            // result from answering them again.
            if (result != null) {
                result = getMediaAbsloutePath(result);
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(new Uri[]{result});
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                }
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
            }
            uploadMessage = null;
            mUploadMessage = null;
        }
    }

    /**
     * Turns a content URI into a file URI by reading the media store's DATA column, and returns
     * file URIs unchanged. If the query gives no cursor, no column or an empty path, the original
     * URI is returned. loadInBackground runs the query on the calling thread.
     */
    private Uri getMediaAbsloutePath(Uri mediaUri) {
        Uri result = mediaUri;
        if (mediaUri != null) {
            if (TextUtils.equals(ContentResolver.SCHEME_FILE, mediaUri.getScheme())) {
                result = mediaUri;
            } else {
                String[] datas = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(getContext(), mediaUri, datas, null, null, null);//mediaUri是content://格式，需要转换为path路径
                final Cursor cursor = loader.loadInBackground();
                String absolutePath = null;
                if (cursor != null) {
                    try {
                        int index = cursor.getColumnIndex(datas[0]);
                        if (index >= 0 && cursor.moveToFirst()) {
                            absolutePath = cursor.getString(index);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (TextUtils.isEmpty(absolutePath) == false) {
                    result = Uri.fromFile(new File(absolutePath));//封装成file格式
                }
            }
        }
        return result;
    }


    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        this.webViewClientListener = webViewClientListener;
    }

    /**
     * Callbacks the host implements to follow page loading. A true result from
     * shouldOverrideUrlLoading bypasses the view's own URL mapping, while the boolean from
     * onJsAlert is ignored.
     */
    public static interface WebViewClientListener {
        void onPageStart(WebView webView, String url);

        void onProgressChanged(WebView view, int newProgress);

        boolean onJsAlert(WebView view, String url, String message, final JsResult result);

        void onReceivedTitle(WebView view, String title);

        void onReceivedError();

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void doUpdateVisitedHistory(String url);
    }
}
