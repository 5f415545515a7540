/*
 * Push-to-talk control: pressing the inflated button starts dictation through IatUtils, sliding
 * off the button switches to a cancel state, and releasing either stops recognition to get a
 * result or cancels it. Touch events call changeState, which runs the recognizer action for the
 * transition from currentState and then updates the button text and background. The layout itself
 * is the RecognizerListener passed to IatUtils, so volume changes drive the VoiceView, end of
 * speech returns the control to idle, and each parsed result goes to the OnListenListener.
 */
package com.bravomex.xfvoice.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.xfvoice.R;
import com.bravomex.xfvoice.utils.IatUtils;

/**
 * 讯飞语音识别控件
 */
public class XfIatLayout extends LinearLayout implements View.OnTouchListener, RecognizerListener {
    /*未激活*/
    public static final int STATE_NOMALL = 0;
    /*想要取消*/
    public static final int STATE_WANT_TO_CANCEL = 1;
    /*正在听*/
    public static final int STATE_LISTENING = 2;
    /**
     * Only changeState writes this, after acting on the move from its old value.
     */
    private int currentState = STATE_NOMALL;

    private View mXfLayout;
    private TextView mXfTv;
    private IatUtils iatUtils;
    private VoiceView mVoiceView;
    private View mXfTip;
    private View mCancelTip;

    public XfIatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XfIatLayout(Context context) {
        super(context);
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.xf_layout_listen, this);
        mVoiceView = (VoiceView) findViewById(R.id.img_voice);
        mXfTv = (TextView) findViewById(R.id.tv_xf);
        mXfLayout = findViewById(R.id.btn_xf);
        mXfTip = findViewById(R.id.tv_xf_tip);
        mCancelTip = findViewById(R.id.tv_cancel_tip);
        mXfLayout.setOnTouchListener(this);
        // Runs before any IatUtils exists, so here it only hides the volume view and both tips.
        cancelListening();
    }

    @Override
    public void setVisibility(int visibility) {
        // Showing is blocked unless the stored preference equals "true"; hiding always goes
        // through.
        if(visibility == View.VISIBLE && !"true".equals(PreferenceManager.getInstance().getString("preference_xf_switch"))){
            return;
        }
        super.setVisibility(visibility);
    }

    public void createIat(Context context) {
        if (iatUtils == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            iatUtils = new IatUtils((Activity) context);
        }
    }


    public void startListening() {
        if(mVoiceView!=null){
            mVoiceView.setVisibility(VISIBLE);
            mXfTip.setVisibility(VISIBLE);
            mCancelTip.setVisibility(VISIBLE);
        }
        createIat(getContext());
        // If a session is already running, IatUtils returns early and keeps it, so repeated calls
        // during a drag only show the views again.
        iatUtils.startListening(this);
    }

    public void stopListening() {
        if(mVoiceView!=null){
            mVoiceView.setVisibility(GONE);
            mXfTip.setVisibility(GONE);
            mCancelTip.setVisibility(GONE);
        }
        if (iatUtils != null) {
            iatUtils.stopListening();
        }
    }

    public void cancelListening() {
        if(mVoiceView!=null){
            mVoiceView.setVisibility(GONE);
            mXfTip.setVisibility(GONE);
            mCancelTip.setVisibility(GONE);
        }
        if (iatUtils != null) {
            iatUtils.cancel();
        }
    }


    public void changeState(int state) {
        if (state == STATE_NOMALL) {
            // Leaving the listening state stops recognition so the recorded speech is still
            // recognized, while leaving the cancel state discards it; going from idle to idle only
            // refreshes the UI.
            if (currentState == STATE_LISTENING) {
                stopListening();
            } else if (currentState == STATE_WANT_TO_CANCEL) {
                cancelListening();
            }
        } else if (state == STATE_LISTENING) {
            // Entering the cancel state does not touch the recognizer, so recording goes on until
            // release or a move back onto the button.
            startListening();
        }
        changeStateUI(state);
        currentState = state;
    }


    public void changeStateUI(int state) {
        if (state == STATE_NOMALL) {
            mXfTv.setText(getResources().getString(R.string.xf_btn_nomal));
            mXfLayout.setBackgroundResource(R.drawable.xf_bg_btn_no);
        } else if (state == STATE_LISTENING) {
            mXfTv.setText(getResources().getString(R.string.xf_btn_listening));
            mXfLayout.setBackgroundResource(R.drawable.xf_bg_btn_listening);
        } else if (state == STATE_WANT_TO_CANCEL) {
            mXfTv.setText(getResources().getString(R.string.xf_btn_listen_cancel));
            mXfLayout.setBackgroundResource(R.drawable.xf_bg_btn_listening);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (iatUtils != null) {
            // Releases the recognizer when the view leaves its window.
            iatUtils.destroy();
        }
    }


    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onError(SpeechError error) {
    }

    @Override
    public void onEndOfSpeech() {
        // When the SDK detects the end of speech, this runs the same transition as releasing the
        // button.
        changeState(STATE_NOMALL);
        if(mVoiceView!=null){
            mVoiceView.setVolume(0);
        }
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        if (onListenListener != null) {
            // isLast is not checked, so the listener is called once per result chunk the SDK
            // delivers, each time with that chunk's text alone.
            onListenListener.onListenEnd(iatUtils.parseResult(results));
        }
    }

    /**
     * 听写音量改变
     */

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        if(mVoiceView!=null){
            mVoiceView.setVolume(volume);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }


    /**
     * 控件事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_LISTENING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves made once the state is idle, such as after end of speech reset it, are
                // ignored, so dragging cannot restart dictation.
                if (currentState != STATE_NOMALL) {
                    if (wantToCancel((int) event.getX(), (int) event.getY())) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        // Each move inside the button calls changeState again, which calls
                        // startListening; IatUtils ignores that while already listening.
                        changeState(STATE_LISTENING);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeState(STATE_NOMALL);
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the whole gesture coming to this
        // listener.
        return true;
    }


    private boolean wantToCancel(int x, int y) {
        // Edges count as inside. The point is compared against the button's width and height.
        if (x < 0 || x > mXfLayout.getWidth()) {
            return true;
        }
        if (y < 0 || y > mXfLayout.getHeight()) {
            return true;
        }
        return false;
    }


    private OnListenListener onListenListener;

    public void setOnListenListener(OnListenListener onListenListener) {
        this.onListenListener = onListenListener;
    }

    /**
     * Receives the text that IatUtils.parseResult builds from each result.
     */
    public interface OnListenListener {
        /**
         * 听写结束
         */
        void onListenEnd(String result);
    }
}
