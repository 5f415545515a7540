/*
 * Hosts the date-time picker layout and hands all field setup and button handling, including
 * returning the result, to PreviewHelper.
 */
package com.brivazo.mlsdebugunit.act;

import android.app.Activity;
import android.os.Bundle;

import com.brivazo.mlsdebugunit.R;

public class PreviewActivity extends Activity{

    PreviewHelper mPreviewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_datatime_picker);
        mPreviewHelper = new PreviewHelper(this);
    }
}
