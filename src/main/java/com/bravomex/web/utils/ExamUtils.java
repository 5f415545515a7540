/*
 * Handles leaving the exam page. For the configured exam URL it asks the page through JavaScript
 * whether it will handle closing itself, and otherwise falls back to a confirm dialog or plain
 * back navigation on the WebViewAct. Any other URL goes straight to goBackOrFinish.
 */
package com.bravomex.web.utils;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.ValueCallback;

import com.bravomex.R;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.web.WebViewAct;
import com.bravomex.web.view.SMWebView;

/**
 * 考试相关
 */
public class ExamUtils {


    @TargetApi(19)
    public void handleExamPage(final String url, final SMWebView webView, final WebViewAct activity) {
        // This is exact equality, not a prefix match, so an exam URL with extra query text takes
        // the else branch.
        if (url != null && url.equals(PreferenceManager.getInstance().getString("preference_exam_url", "http://h5.example/m/exam.html"))) {
            if (Build.VERSION.SDK_INT >= 19) {//原生调用js的方法要在4.4以上的版本才能调用成功
                // evaluateJavascript returns the JSON form of the expression, so a JS boolean
                // false arrives as the string "false" and an undefined value as "null". Only
                // "false" from window.h5Popup leads on to the window.finishExam check; any other
                // value ends here with no native action.
                webView.evaluateJavascript("window.h5Popup", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        checkValue(value);
                    }

                    public void checkValue(String value) {
                        if ("false".equals(value)) {
                            webView.evaluateJavascript("window.finishExam", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    checkValue(value);
                                }

                                public void checkValue(String value) {
                                    // "false" from finishExam shows the confirm dialog; any other
                                    // value, "null" included, navigates back.
                                    if ("false".equals(value)) {
                                        showExamCloseDialog(activity);
                                    } else {
                                        activity.goBackOrFinish();
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                showExamCloseDialog(activity);
            }
        } else {
            activity.goBackOrFinish();
        }
    }

    /**
     * The first listener dismisses the dialog and finishes the activity; the second only dismisses
     * it, leaving the exam open.
     */
    public void showExamCloseDialog(final WebViewAct activity) {
        activity.showDialog(activity.getString(R.string.answer_invite_exam_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

}
