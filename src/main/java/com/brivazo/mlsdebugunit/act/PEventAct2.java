/*
 * Second test page that only sets its layout and reports a page event once created.
 */
package com.brivazo.mlsdebugunit.act;

import android.os.Bundle;

import com.bellano.activity.MGBaseAct;
import com.brivazo.mlsdebugunit.R;

public class PEventAct2 extends MGBaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pevent_act2);
        pageEvent();
    }
}
