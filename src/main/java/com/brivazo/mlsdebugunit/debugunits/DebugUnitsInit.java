/*
 * Registers the app's debug-panel entries once per instance. The entries are a text row showing
 * the stored hotpatch version, an input box that opens the typed URI, a spinner that switches the
 * remote gateway environment, and buttons that open MWPActivity, call into JniCrash and stall the
 * main thread. One instance is kept in a static field and reached through getInstance, and
 * initDebugClients does the work on it. Each entry is built as an info object from string
 * resources, then handed to a client whose register call takes the callback, if any.
 */
package com.brivazo.mlsdebugunit.debugunits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGPreferenceManager;
import com.bellano.util.MG2Uri;
import com.bellano.view.PinkToast;
import com.brivazo.debugkit.base.DebugButtonUnitInfo;
import com.brivazo.debugkit.base.DebugEditUnitInfo;
import com.brivazo.debugkit.base.DebugSpinnerUnitInfo;
import com.brivazo.debugkit.base.DebugTextUnitInfo;
import com.brivazo.debugkit.callback.DebugButtonCallback;
import com.brivazo.debugkit.callback.DebugEditCallback;
import com.brivazo.debugkit.callback.DebugSpinnerCallback;
import com.brivazo.debugkit.client.DebugButtonClient;
import com.brivazo.debugkit.client.DebugEditClient;
import com.brivazo.debugkit.client.DebugSpinnerClient;
import com.brivazo.debugkit.client.DebugTextClient;
import com.brivazo.mlsdebugunit.R;
import com.brivazo.mlsdebugunit.mwp.MWPActivity;
import com.brivazo.mlsdebugunit.uitil.JniCrash;
import com.brivazo.mwpsdk.api.EasyRemote;
import com.brivazo.mwpsdk.api.RemoteEnv;

import java.util.ArrayList;

/**
 * 调试组件初始化类.
 */
public class DebugUnitsInit {
    public static final String KEY_MLS_CURRENT_ENV = "_key_mls_current_env";
    /**
     * Preference key under which the spinner stores the chosen environment index. It is written
     * only when the environment actually changes.
     */
    public static final String KEY_MWP_CURRENT_ENV = "_key_mwp_cur_env_new";
    public static final String KEY_CART_LIST_OPEN = "_key_cart_list_open";
    /**
     * Lazily created singleton without locking; the Context given to the first getInstance call is
     * the one kept for every later use.
     */
    private static DebugUnitsInit sDebugUnitsInit = null;
    private Context mContext = null;
    private boolean isUnitsInited = false;
    private NumberPicker mNumberPicker;
    private View mDialogLayout;
    private TextView mDateEt, mTimeEt;
    private TextView mTimeStampTv;
    private AlertDialog.Builder builder;
    private String mSecond = "00";
    private String mTimeStamp;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    public static final String KEY_SWITCH_ENABLE_GET_LINK = "key_switch_enable_get_link";
    public static final int OPEN_PREVIEW_REQUEST_CODE = 1004;

    private DebugUnitsInit(Context context) {
        mContext = context;
    }

    /**
     * Returns the shared instance; the context argument matters only on the first call and is
     * ignored afterwards.
     */
    public static DebugUnitsInit getInstance(Context context) {
        if (sDebugUnitsInit == null) {
            sDebugUnitsInit = new DebugUnitsInit(context);
            return sDebugUnitsInit;
        } else {
            return sDebugUnitsInit;
        }
    }

    /**
     * 初始化各个客户的启动.
     */
    public void initDebugClients() {
        // Prevents registering the same units twice. The flag is set only after every registration
        // has run, so a throw partway through leaves it false.
        if (!isUnitsInited) {

            SharedPreferences hotfix = ApplicationContextGetter.getInstance().getApplication()
                    .getSharedPreferences("hotpatch_sp", Context.MODE_PRIVATE);
            // When the hotpatch preference has no entry, the literal text "null" is shown instead.
            String hotfix_ver = hotfix.getString("hotpatch_key", "null");
            DebugTextUnitInfo hotfixUnit = new DebugTextUnitInfo
                        (mContext.getString(R.string.str_hotfix_id),
                            mContext.getString(R.string.str_hotfix_ver_label), hotfix_ver);
            // Registered with no callback. The version is read only at this moment and is not
            // re-read by this code.
            DebugTextClient debugTextClient = new DebugTextClient(mContext, hotfixUnit);
            debugTextClient.register();

            // 使用DebugEditClient的Demo
            DebugEditUnitInfo queryUnit = new DebugEditUnitInfo(
                    mContext.getString(R.string.str_uri_jump_id),
                    mContext.getString(R.string.str_jump_uri_label),
                    mContext.getString(R.string.str_jump_uri_hint));

            DebugEditClient editClient = new DebugEditClient(mContext, queryUnit);
            editClient.register(new DebugEditCallback() {
                @Override
                public void onKeyboardEnterClicked(String unitId, String input, Context context) {
                    // Empty or null input is ignored; any other text is passed unchanged to
                    // MG2Uri.toUriAct with the callback's context.
                    if (!TextUtils.isEmpty(input)) {
                        MG2Uri.toUriAct(context, input);
                    }
                }
            }
            );

            // Final so the anonymous spinner callback can read it. Its order must match the
            // index-to-environment mapping below.
            final String[] mwp_strings = mContext.getResources().getStringArray(R.array.mwp_env_strings);
            ArrayList<String> strList = arrayToArrayList(mwp_strings);
            DebugSpinnerUnitInfo envUnit = new DebugSpinnerUnitInfo(
                    mContext.getString(R.string.str_mwp_id),
                    mContext.getString(R.string.str_mwp_change_env),
                    strList);
            new DebugSpinnerClient(mContext, envUnit).register(new DebugSpinnerCallback() {
                @Override
                public void onSpinnerValueChanged(String unitId, int index, String title, Context context) {
                    // Keeps mwp_strings[index] in the toast within bounds.
                    if (index < 0 || index >= mwp_strings.length) {
                        return;
                    }

                    // Index 1 maps to PreRelease, 2 to Daily, and 0 or any other valid index falls
                    // back to Release. For example, picking index 2 while the current env is
                    // Release stores 2, switches to Daily and shows the toast with mwp_strings[2].
                    RemoteEnv env = RemoteEnv.Release;
                    if (index == 1) {
                        env = RemoteEnv.PreRelease;
                    } else if (index == 2) {
                        env = RemoteEnv.Daily;
                    }

                    // Reselecting the current environment does nothing, so the preference, the
                    // switch and the toast happen only on a real change.
                    if(EasyRemote.getEnv() != env){
                        MGPreferenceManager.getInstance().setInt(KEY_MWP_CURRENT_ENV, index);
                        EasyRemote.switchEnvMode(env);
                        PinkToast.makeText(context,
                                String.format(context.getString(R.string.str_mwp_change_cur_env), mwp_strings[index]),
                                Toast.LENGTH_LONG).show();
                    }
                }

                // Tapping the spinner's title has no effect.
                @Override
                public void onUnitTitleClicked(String unitId, Context context) {
                    //nothing
                }
            });

            DebugButtonUnitInfo debugButtonUnitInfo = new DebugButtonUnitInfo(
                    mContext.getString(R.string.str_explore_mwp_id),
                    mContext.getString(R.string.str_explore_MWP));
            new DebugButtonClient(mContext, debugButtonUnitInfo).register(new DebugButtonCallback() {
                @Override
                public void onUnitButtonClicked(String unitId, Context context) {
                    // Starts MWPActivity from the callback's context, not the stored mContext.
                    context.startActivity(new Intent(context, MWPActivity.class));
                }
            });

            DebugButtonUnitInfo debugButtonUnitInfo2 = new DebugButtonUnitInfo(
                    mContext.getString(R.string.str_jnicrash_0_id),
                    mContext.getString(R.string.str_explore_jni2));
            new DebugButtonClient(mContext, debugButtonUnitInfo2).register(new DebugButtonCallback() {
                @Override
                public void onUnitButtonClicked(String unitId, Context context) {
                    // The button's only action is this call into JniCrash; nothing here catches
                    // what it throws.
                    new JniCrash().dividerZeroCrash();
                }
            });

            DebugButtonUnitInfo debugButtonUnitInfo3 = new DebugButtonUnitInfo(
                    mContext.getString(R.string.str_jnicrash_null_id),
                    mContext.getString(R.string.str_explore_jninull));
            new DebugButtonClient(mContext, debugButtonUnitInfo3).register(new DebugButtonCallback() {
                @Override
                public void onUnitButtonClicked(String unitId, Context context) {
                    new JniCrash().nullPointCrash();
                }
            });

            final DebugButtonUnitInfo debugButtonUnitInfo4 = new DebugButtonUnitInfo(
                    mContext.getString(R.string.str_anr_test_id),
                    mContext.getString(R.string.str_explore_ANR));
            new DebugButtonClient(mContext, debugButtonUnitInfo4).register(new DebugButtonCallback() {
                @Override
                public void onUnitButtonClicked(String unitId, Context context) {
                    // Posting to the main looper makes the 6000 ms sleep block the UI thread, so
                    // the stall begins 10000 ms after the tap. The toast below appears immediately
                    // because postDelayed returns at once.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // An interrupted sleep only prints the stack trace and ends the stall
                            // early.
                            try {
                                Thread.sleep(6000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 10000);
                    PinkToast.makeText(context, "将于10s后发生卡顿", Toast.LENGTH_SHORT).show();
                }
            });

            isUnitsInited = true;
        }

    }

    /**
     * Copies the array into a new list in the same order, because the spinner unit takes a list. A
     * null array would throw on iteration.
     */
    private ArrayList<String> arrayToArrayList(String[] strs) {
        ArrayList<String> list = new ArrayList<>();
        for (String str : strs) {
            list.add(str);
        }
        return list;
    }


}
