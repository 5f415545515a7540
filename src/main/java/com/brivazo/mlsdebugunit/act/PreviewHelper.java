/*
 * Drives the date-time picker screen inside the given activity. The constructor finds six text
 * fields, prefills them with the current date and time, and wires three buttons. Cancel finishes
 * without a result, reset empties every field, and confirm joins the fields into one string
 * returned as the date_time extra with RESULT_OK. The getters supply the trimmed field text that
 * confirm validates and joins.
 */
package com.brivazo.mlsdebugunit.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellano.view.PinkToast;
import com.brivazo.mlsdebugunit.R;

import java.util.Calendar;

public class PreviewHelper {

    /**
     * These views must exist in the activity's current layout, so the activity has to call
     * setContentView before constructing this helper.
     */
    private EditText edit_year, edit_month, edit_day, edit_hour, edit_minute, edit_seconds;
    private Activity mActivity;

    public PreviewHelper(final Activity activity) {
        mActivity = activity;
        edit_year = (EditText) activity.findViewById(R.id.edit_year);
        edit_month = (EditText) activity.findViewById(R.id.edit_month);
        edit_day = (EditText) activity.findViewById(R.id.edit_day);
        edit_hour = (EditText) activity.findViewById(R.id.edit_hour);
        edit_minute = (EditText) activity.findViewById(R.id.edit_minute);
        edit_seconds = (EditText) activity.findViewById(R.id.edit_seconds);
        Calendar calendar = Calendar.getInstance();
        edit_year.setText("" + calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so 1 is added to show 1 to 12.
        edit_month.setText("" + (calendar.get(Calendar.MONTH) + 1));
        edit_day.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
        edit_hour.setText("" + calendar.get(Calendar.HOUR_OF_DAY));
        edit_minute.setText("" + calendar.get(Calendar.MINUTE));
        edit_seconds.setText("" + calendar.get(Calendar.SECOND));
        activity.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        activity.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each getter trims, so a field holding only spaces also counts as empty and
                // blocks confirmation.
                if(!TextUtils.isEmpty(getYear()) && !TextUtils.isEmpty(getMonth()) && !TextUtils.isEmpty(getDay())
                        && !TextUtils.isEmpty(getHour()) && !TextUtils.isEmpty(getMinute()) && !TextUtils.isEmpty(getSeconds())){
                    // Fields are joined as typed, without padding or range checks; month 3, day 5,
                    // hour 9, minute 0 and second 7 give the year followed by -3-5 9:0:7.
                    String res = getYear() + "-" + getMonth() + "-" + getDay() + " " + getHour() + ":" + getMinute() + ":" + getSeconds();
                    Log.v("tag_2", res);
                    Intent data = new Intent();
                    data.putExtra("date_time", res);
                    // setResult must come before finish so the caller receives this intent with
                    // RESULT_OK; cancel finishes without setting one.
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }else{
                    PinkToast.makeText(mActivity, "每一项都不能为空!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        activity.findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once cleared, confirm refuses until every field is filled again.
                edit_year.setText("");
                edit_month.setText("");
                edit_day.setText("");
                edit_hour.setText("");
                edit_minute.setText("");
                edit_seconds.setText("");
            }
        });

    }

    public String getYear() {
        return edit_year.getText().toString().trim();
    }

    public String getMonth() {
        return edit_month.getText().toString().trim();
    }

    public String getDay() {
        return edit_day.getText().toString().trim();
    }

    public String getHour() {
        return edit_hour.getText().toString().trim();
    }

    public String getMinute() {
        return edit_minute.getText().toString().trim();
    }

    public String getSeconds() {
        return edit_seconds.getText().toString().trim();
    }
}
