/*
 * Gates a developer-tools screen behind a four-digit code that changes daily. onCreate computes
 * today's code. If the launching URI carries a matching code parameter, the tools open at once;
 * otherwise a password dialog appears that must be answered correctly or cancelled. Unlocking
 * initializes the debug clients and swaps DebugKitFragment into the layout. A separate result path
 * takes a date_time string returned for request 1004 and forwards it to a homepage preview URI.
 */
package com.brivazo.mlsdebugunit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.widget.Toast;

import com.ixronex.utils.MGPreferenceManager;
import com.bellano.util.MG2Uri;
import com.bellano.view.PinkToast;
import com.brivazo.debugkit.view.DebugKitFragment;
import com.brivazo.mlsdebugunit.common.logger.Log;
import com.brivazo.mlsdebugunit.debugunits.DebugUnitsInit;
import com.brivazo.uikit.dialog.MGDialog;
import com.brivazo.uikit.dialog.MGEditableDialog;
import com.brivazo.vegetaglass.PageFragmentActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DebugKitAct extends PageFragmentActivity {

    /**
     * Preference keys written when the code is typed correctly in the dialog: the date of entry
     * and the code itself.
     */
    private static final String DEBUG_CODE = "debug_code";
    private static final String DEBUG_CODE_TIME = "debug_code_time";

    /**
     * Today's unlock code, computed once in onCreate before autoOpen and the dialog compare
     * against it; it is not recomputed while the activity stays open.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(12);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_kit);
        code = generateOpenCode();

        // The dialog is only needed when the URI did not already unlock the tools.
        if (!autoOpen()) {
              showEnableDebugDialog();
              }
        pageEvent();
    }


   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
       // The date_time extra is the string PreviewHelper puts on its RESULT_OK intent, formatted
       // as year-month-day hour:minute:second.
       if (requestCode == 1004 && resultCode == RESULT_OK) {
           if (data != null) {
               String result = data.getStringExtra("date_time");
               Log.v("tag_2", "222 " + result);
               MG2Uri.toUriAct(this, "mls://homepagepreview?date=" + result);
           }
       }

   }


    /**
     * Returns true only when the launching URI has a code query parameter equal to today's code. A
     * launch without data makes getData() null; the resulting exception is swallowed and false is
     * returned. A missing parameter also gives false, since equals(null) is false.
     */
    private boolean autoOpen() {
        // 如果有code参数，并且等于当前日期的code，那么进入开发者模式
        try {
            String codeParam = getIntent().getData().getQueryParameter("code");
            if (code.equals(codeParam)) {
                performEnableDebugAction();
                return true;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Builds four digits from the month's tens and units digits and the day's tens and units
     * digits, each shifted by the day's last digit plus 7, modulo 10. Example for month 3, day 25:
     * d0 is 5, the shift is 12, and digits 0,3,2,5 become 2,5,4,7, giving 2547.
     */
    private String generateOpenCode() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DATE);
        int d0 = d % 10;
        String code = "";
        code += String.valueOf((m / 10 + d0 + 7) % 10) + String.valueOf((m % 10 + d0 + 7) % 10);
        code += String.valueOf((d / 10 + d0 + 7) % 10) + String.valueOf((d % 10 + d0 + 7) % 10);

        return code;
    }


    /**
     * Non-cancelable dialog with a password-style input, so only a matching code or the cancel
     * button closes it.
     */
    private void showEnableDebugDialog() {
        MGEditableDialog.DialogBuilder diaBuilder = new MGEditableDialog.DialogBuilder(this);
        diaBuilder.setHintString(R.string.debug_dialog_input_hint);
        diaBuilder.setInputFormat(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        diaBuilder.setTitleText(R.string.debug_dialog_title)
                .setPositiveButtonText(getResources().getString(R.string.str_confirm))
                .setNegativeButtonText(getResources().getString(R.string.str_cancel));
        MGDialog debugDialog = diaBuilder.build();
        debugDialog.setCancelable(false);
        debugDialog.setOnButtonClickListener(new MGDialog.OnButtonClickListener() {
            @Override
            public void onOKButtonClick(MGDialog dialog) {
                // getContent is only reached after the instanceof check. A wrong code leaves the
                // dialog open with an error toast so the user can try again.
                if (dialog instanceof MGEditableDialog && code.equals(((MGEditableDialog) dialog).getContent())) {
                    // The entry date and code are stored before the tools open.
                    MGPreferenceManager.getInstance().setString(DEBUG_CODE_TIME, getCurrentDate());
                    MGPreferenceManager.getInstance().setString(DEBUG_CODE, code);
                    performEnableDebugAction();
                    dialog.dismiss();
                } else {
                    PinkToast.makeText(DebugKitAct.this, R.string.debug_error_enter_code, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelButtonClick(MGDialog dialog) {
                dialog.dismiss();
                // Cancelling also closes the activity, since without the code there is nothing to
                // show.
                finish();
            }
        });
        debugDialog.show();
    }

    /**
     * Shared by the URI path and the dialog path; the fragment replaces whatever is in the
     * activity_debug_kit container.
     */
    private void performEnableDebugAction() {
        // 进入开发者模式
        DebugUnitsInit.getInstance(getApplicationContext()).initDebugClients();

        PinkToast.makeText(this, R.string.debug_developer, Toast.LENGTH_SHORT).show();


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.activity_debug_kit, new DebugKitFragment());
        ft.commit();

    }

    /**
     * Formats the current moment with the default-style date format of the default locale, so the
     * stored text varies with device language.
     */
    String getCurrentDate() {

        Date dt = new Date();
        return DateFormat.getDateInstance().format(dt);
    }

}
