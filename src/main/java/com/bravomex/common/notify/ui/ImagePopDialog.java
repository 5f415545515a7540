/*
 * Shows a cancellable image popup over an activity, with a close icon below the image, where some
 * built-in images react to taps inside fixed regions. onCreate builds the views and then binds the
 * stored image id, so bindImageRes called before showing only records the id. show and dismiss act
 * only when the owning activity is an IBaseActivity attached to its window. Subclasses replace
 * initView with their own layouts and reuse the guarded show and dismiss.
 */
package com.bravomex.common.notify.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;

/**
 * 图片提示弹层
 */

public class ImagePopDialog extends Dialog implements View.OnClickListener,DialogPopUtils.IDialog{

    protected WebImageView imageView;
    protected Activity activity;
    protected int imageResId;
    public ImagePopDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity, because it is cast here and later used to open pages
        // and to check window attachment.
        activity = (Activity)context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public ImagePopDialog(Context context) {
        this(context, R.style.Dialog);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Records the id and, if the image view exists, sets the image and chooses the tap behaviour
     * for the known drawables; any other id only changes the image.
     */
    public ImagePopDialog bindImageRes(int imageRes) {
        imageResId = imageRes;
        if (imageView != null) {
            imageView.setImageResource(imageRes);
            if (imageRes == R.drawable.question_icon_go_master) {
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Every touch event is consumed, and only an ACTION_UP inside the region
                        // counts. Bounds are fractions of the view size computed with integer
                        // math: on a 560 by 560 view, x must lie between 170 and 395 and y between
                        // 418 and 530. A tap there opens the answer invite and closes the popup.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            int x = (int)event.getX();
                            int y = (int)event.getY();

                            if (x > v.getWidth() * 170 / 560 && x < v.getWidth() * 395 / 560 && y > v.getHeight() * 418/560 && y < v.getHeight() * 530/560) {
                                SM2Act.openAnswerInvite(activity, null);
                                dismiss();
                            }
                        }
                        return true;
                    }
                });
            }
            if (imageRes == R.drawable.question_icon_first_asked) {
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Same test with other fractions: on a 500 by 580 view, x between 110 and
                        // 330 and y between 430 and 550 opens a fixed guide page, and the popup
                        // stays open.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            int x = (int)event.getX();
                            int y = (int)event.getY();

                            if (x > v.getWidth() * 110 / 500 && x < v.getWidth() * 330/ 500 && y > v.getHeight() * 430/580 && y < v.getHeight() * 550/580) {
                                SM2Act.toUri(activity, "http://qa.guide.example/html/public/release/guideQuesRule.html");
                            }
                        }
                        return true;
                    }
                });
            }
            if (imageRes == R.drawable.answer_icon_first_ansed) {
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Uses the same region as the previous image but opens a different guide
                        // page.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            int x = (int)event.getX();
                            int y = (int)event.getY();

                            if (x > v.getWidth() * 110 / 500 && x < v.getWidth() * 330/ 500 && y > v.getHeight() * 430/580 && y < v.getHeight() * 550/580) {
                                SM2Act.toUri(activity, "http://qa.guide.example/html/public/release/guideAnserRule.html");
                            }
                        }
                        return true;
                    }
                });
            }
            if (imageRes == R.drawable.icon_first_wel) {
                // Clears any region listener so the whole image acts as a plain click that opens a
                // guide page.
                imageView.setOnTouchListener(null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SM2Act.toUri(activity, "http://qa.guide.example/html/public/release/guideRule.html");
                    }
                });
            }
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before binding, or bindImageRes would skip setting the image.
        initView();
        bindImageRes(imageResId);
    }

    public void initView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Taps on the layout and on the close icon both go to onClick, which dismisses.
        layout.setOnClickListener(this);

        imageView = new WebImageView(getContext());
        imageView.setClickable(true);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayout.topMargin = ScreenTools.getInstance().dp2px(40f);
        imageLayout.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.icom_pop_xx);
        view.setOnClickListener(this);
        layout.addView(view, imageLayout);

        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        // Showing is skipped without notice for any activity that is not an IBaseActivity or is
        // not attached to its window.
        if (activity instanceof IBaseActivity) {
            if(((IBaseActivity) activity).isAttachedOnWindow()) {
                super.show();
            }
        }
    }

    @Override
    public void dismiss() {
        if (activity instanceof IBaseActivity) {
            if(((IBaseActivity) activity).isAttachedOnWindow()) {
                super.dismiss();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ImagePopDialog)){
            return false;
        }

        ImagePopDialog newDialog = (ImagePopDialog)o;
        // Popups are equal whenever their image resource ids match; subclasses without their own
        // equals that never bind an image all keep the default id of zero and so match each other.
        if(newDialog.imageResId == imageResId){
            return true;
        }

        return false;
    }
}
