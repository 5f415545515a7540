/*
 * Lets the user pick one image, shows it locally, uploads it and tells a listener when it is done.
 * A tap on the empty picture area or on the small fix image opens a LocalPicGetDialog. The picked
 * file comes back through onPicGet, which switches to the picture state and calls uploadPic. A
 * successful upload stores the returned image address in uploadImgUrl and calls doNext; a failed
 * one shows a retry button that resends the file kept in its tag. The host context must be an
 * Activity that is both a BaseActivity and a RequestTracker, and it must forward results and saved
 * state to this view.
 */
package com.bravomex.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixronex.image.WebImageView;
import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bravomex.R;
import com.bravomex.answer.data.resp.PicUploadResp;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.dialog.LocalPicGetDialog;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.utils.LocalPicGetUtils;

import java.io.File;

public class AnswerCreatePicView extends LinearLayout implements View.OnClickListener, LocalPicGetUtils.OnPicGetListener {


  private View layout_ans_img_plus;
  private ImageView img_ans_img_fix;
  private WebImageView img_ans_img;
  private View layout_pic;
  private LocalPicGetDialog picGetDialog;
  private View btn_retry;
  /**
   * Written by setUploadImgUrl, or by a successful upload; a failed upload keeps the previous
   * value.
   */
  private String uploadImgUrl;
  private OnPicListener onPicListener;

  public AnswerCreatePicView(Context context) {
    super(context);
    init();
  }

  public AnswerCreatePicView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AnswerCreatePicView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * The dialog is created before anything else, so it exists for the result and state forwarders
   * from construction on. At first only the plus area shows; the image, the retry button and the
   * fix image all start GONE.
   */
  private void init() {
    createPicGetDialog();
    setOrientation(VERTICAL);
    inflate(getContext(), R.layout.answer_aty_create_pic, this);

    layout_ans_img_plus = findViewById(R.id.layout_ans_img_plus);
    img_ans_img_fix = (ImageView) findViewById(R.id.img_ans_img_fix);
    img_ans_img = (WebImageView) findViewById(R.id.img_ans_img);
    layout_pic = findViewById(R.id.layout_pic);
    btn_retry = findViewById(R.id.btn_retry);


    layout_pic.setOnClickListener(this);
    img_ans_img_fix.setOnClickListener(this);
    btn_retry.setOnClickListener(this);

    img_ans_img.setVisibility(GONE);
    btn_retry.setVisibility(GONE);
    img_ans_img_fix.setVisibility(GONE);
  }

  /**
   * Restores an image that was already uploaded. It shows the picture state, loads the url with
   * the given w:h ratio and calls doNext as if an upload had just finished. A null or empty url is
   * still stored, but the view is left unchanged.
   */
  public void setUploadImgUrl(String url, int w, int h) {
    uploadImgUrl = url;
    if (!TextUtils.isEmpty(uploadImgUrl)) {
      showLocalPic();
      img_ans_img.setImageUrl(uploadImgUrl);
      img_ans_img.setAspectRatio(w, h);
      doNext();
    }
  }

  /**
   * Top of the fix image inside this view, for the host to scroll to.
   */
  public int getShouldScrollY() {
    return img_ans_img_fix.getTop();
  }

  public String getUploadImgUrl() {
    return uploadImgUrl;
  }

  @Override
  public void onClick(View v) {
    // Hides the soft keyboard before any action runs.
    Utils.setSoftInputVisible(getContext(), img_ans_img, false);
    if (v.getId() == R.id.layout_pic || v.getId() == R.id.img_ans_img_fix) {
      createPicGetDialog();
      picGetDialog.show();

    } else if (v.getId() == R.id.btn_retry) {
      // Retry resends the File that uploadPic stored in the button's tag.
      uploadPic((Activity) getContext(), (File) btn_retry.getTag());
    }
  }

  /**
   * Runs after a restored url and after a successful upload; it hides retry before notifying the
   * listener.
   */
  public void doNext() {
    btn_retry.setVisibility(GONE);
    if (onPicListener != null) {
      onPicListener.onNextClick();
    }
  }

  @Override
  public void onPicGet(int getType, File picFile) {
    // A null file (nothing picked) is ignored. The local file is shown square before its upload
    // starts.
    if (picFile != null) {
      showLocalPic();
      img_ans_img.setImagePath(picFile.getAbsolutePath());
      img_ans_img.setAspectRatio(1, 1);
      uploadPic((Activity) getContext(), picFile);
    }
  }

  public void showLocalPic() {
    btn_retry.setVisibility(GONE);
    img_ans_img_fix.setVisibility(VISIBLE);
    layout_ans_img_plus.setVisibility(INVISIBLE);
    img_ans_img.setVisibility(VISIBLE);
    // Removing this listener leaves the fix image as the only way to pick again.
    layout_pic.setOnClickListener(null);
  }

  public void uploadPic(final Activity context, File picFile) {
    // Kept so the retry button can resend the same file.
    btn_retry.setTag(picFile);
    ((BaseActivity) context).showProgressDialog();

    RequestTracker tracker = (RequestTracker) context;
    // The request id is queued on the activity as a RequestTracker. The file is decoded into a
    // bitmap here, on the calling thread.
    tracker.addIdToQueue(BaseApi.getInstance().postImage("http://qa.example/image/upload", "image",
        BitmapFactory.decodeFile(picFile.getAbsolutePath()), 80, PicUploadResp.class,
        false, new HttpCallbackBiz<PicUploadResp>() {

          @Override
          public void onSuccessBiz(PicUploadResp result) {
            // Results are dropped once the activity is finishing. A null result or null data only
            // hides the progress dialog: no url is stored and retry stays hidden.
            if (context != null && !context.isFinishing()) {
              ((BaseActivity) context).hiddenProgressDialog();
              if (result == null || result.data == null) {
                return;
              }
              ActToaster.getInstance().showSuccess(context, context.getString(R.string.answer_create_pic_ok));
              uploadImgUrl = result.data.image;
              doNext();
            }
          }

          @Override
          public void onFailureBiz(int errorCode, String msg) {
            if (context != null && !context.isFinishing()) {
              ((BaseActivity) context).hiddenProgressDialog();
              ActToaster.getInstance().showError(context, context.getString(R.string.answer_create_pic_fail));
              // Retry stays visible until showLocalPic or doNext hides it again.
              btn_retry.setVisibility(VISIBLE);
            }
          }
        }));
  }

  /**
   * Creates the dialog once; later calls reuse the same instance.
   */
  public void createPicGetDialog() {
    if (picGetDialog == null) {
      picGetDialog = new LocalPicGetDialog(getContext(),
          34, this);
    }
  }

  public void dismissDialog() {
    if (picGetDialog != null) {
      picGetDialog.dismiss();
    }
  }

  /**
   * The host activity has to call this from its own onActivityResult so the dialog receives the
   * pick result.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (picGetDialog != null) {
      picGetDialog.onActivityResult(requestCode, resultCode, data);
    }
  }


  /**
   * Lets the dialog save its pending pick state; the host should call onRestoreState with the same
   * bundle.
   */
  public void onSaveState(Bundle outState) {
    if (picGetDialog != null) {
      picGetDialog.onSaveState(outState);
    }
  }


  public void onRestoreState(Bundle savedInstanceState) {
    if (savedInstanceState != null && picGetDialog != null) {
      picGetDialog.onRestoreState(savedInstanceState);
    }
  }

  /**
   * At most one listener; a new call replaces the previous one.
   */
  public void setOnPicListener(OnPicListener onPicListener) {
    this.onPicListener = onPicListener;
  }

  public interface OnPicListener {
    void onNextClick();
  }
}
