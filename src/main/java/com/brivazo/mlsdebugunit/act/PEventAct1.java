/*
 * Test page that reports a page event on creation. It offers two buttons opening the same logger
 * test-case URL, one carrying a ptp parameter and one without, so the two can be compared in
 * tracking.
 */
package com.brivazo.mlsdebugunit.act;

import android.os.Bundle;
import android.view.View;

import com.bellano.activity.MGBaseAct;
import com.bellano.util.MG2Uri;
import com.brivazo.mlsdebugunit.R;

public class PEventAct1 extends MGBaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pevent_act1);
        // pageEvent runs after setContentView, once per creation.
        pageEvent();
        // 设置ptp后
        findViewById(R.id.ptp_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MG2Uri.toUriAct(PEventAct1.this, "http://act.shop.example/logger/testcase?ismobile=1&ptp=m1.abcdef.myC.myD.efghj");
            }
        });

        // 不设置ptp
        findViewById(R.id.no_ptp_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MG2Uri.toUriAct(PEventAct1.this, "http://act.shop.example/logger/testcase?ismobile=1");
            }
        });
    }
}
