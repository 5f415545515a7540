/*
 * Wraps the iFlytek SpeechRecognizer for one Activity: the constructor registers the SDK utility,
 * createIat builds and configures a single recognizer on first use, and startListening starts a
 * session with this object as the SDK callback. Each SDK callback is forwarded to the listener
 * given to the latest successful startListening, after toasts for init failures and most errors.
 * stopListening, cancel and destroy act on the shared recognizer field and do nothing once it is
 * null. destroy also drops the forwarded listener, so any later callbacks reach no one.
 */
package com.bravomex.xfvoice.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.bravomex.base.toast.ActToaster;

public class IatUtils implements InitListener, RecognizerListener {

    // 语音识别对象.
    private SpeechRecognizer recognizer;

    private Activity activity;

    /**
     * Set only after the SDK accepts a start request; every callback method checks it for null
     * before forwarding.
     */
    private RecognizerListener userListener;

    public IatUtils(Activity activity) {
        this.activity = activity;
        // Registers the SDK with the application context before createIat makes any recognizer.
        SpeechUtility.createUtility(activity.getApplicationContext(),
                "appid=YOUR_XF_APP_ID");
    }

    public void startListening(final RecognizerListener listener) {
        if (activity == null) return;
        // 初始化识别对象
        createIat(activity);
        // A call while a session is running keeps that session and leaves userListener unchanged,
        // so re-entering the listening state does not restart recording.
        if (recognizer.isListening()) {
            return;
        }
        //不显示听写对话框
        int ret = recognizer.startListening(this);
        // A non-zero return is an SDK error code; the caller's listener is then not stored and
        // gets no callbacks for this attempt.
        if (ret != 0) {
            showToast("听写失败,错误码：" + ret);
        } else {
            userListener = listener;
        }
    }


    public void stopListening() {
        if (null != recognizer) {
            recognizer.stopListening();
        }
    }


    public void cancel() {
        if (null != recognizer) {
            recognizer.cancel();
        }
    }


    public void destroy() {
        userListener = null;
        if (null != recognizer) {
            // 退出时释放连接
            cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }

    /**
     * 创建SpeechRecognizer对象参数配置
     */
    public void createIat(Context context) {

        // The recognizer and its fixed parameters are set up once; later calls reuse it.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createRecognizer(context, this);

            // 设置听写引擎
            recognizer.setParameter("engine_type", "cloud");
            // 设置返回结果格式
            recognizer.setParameter("result_type", "json");

            // 设置静音超时，单位ms
            recognizer.setParameter("vad_bos", "5000");

            // 设置语音后端点:后端点静音检测时间，单位ms，即用户停止说话多长时间内即认为不再输入，
            // 自动停止录音
            recognizer.setParameter("vad_eos", "6000");

            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            recognizer.setParameter("asr_ptt", "1");

            // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
            recognizer.setParameter("audio_format", "wav");
            recognizer.setParameter("asr_audio_path",
                    Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        }

        // Language and accent are applied on every call, including when the recognizer already
        // existed.
        if (recognizer != null) {
            //设置听写语言,设置为"en_us"为英文
            recognizer.setParameter("language", "zh_cn");
            //设置听写语言区域,当前设置为中文
            recognizer.setParameter("accent", "mandarin");
        }
    }

    /**
     * 解析听写结果json
     */
    public String parseResult(RecognizerResult results) {
        String text = JsonParser.extractWords(results.getResultString());
        return text;
    }


    private void showToast(String msg){
        ActToaster.getInstance().showToast(activity,msg);
    }


    /**
     * 初始化监听器。
     */
    @Override
    public void onInit(int code) {
        if (code != 0) {
            showToast( "初始化失败，错误码：" + code);
            // Clearing the field lets the next createIat call build a fresh recognizer.
            recognizer = null;
        }
    }

    @Override
    public void onBeginOfSpeech() {
        if (userListener != null) {
            userListener.onBeginOfSpeech();
        }
    }


    @Override
    public void onError(SpeechError error) {
        // 10118没有说话，忽略错误
        if (error.getErrorCode() != 10118) {
            showToast(error.getErrorDescription());
        }
        // The listener still gets every error, including the no-speech case that skips the toast.
        if (userListener != null) {
            userListener.onError(error);
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (userListener != null) {
            userListener.onEndOfSpeech();
        }
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // Results are forwarded as raw JSON; parseResult turns them into text.
        if (userListener != null) {
            userListener.onResult(results, isLast);
        }
    }


    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        if (userListener != null) {
            userListener.onVolumeChanged(volume, data);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        if (userListener != null) {
            userListener.onEvent(eventType, arg1, arg2, obj);
        }
    }
}
