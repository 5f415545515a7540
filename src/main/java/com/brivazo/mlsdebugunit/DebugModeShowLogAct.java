/*
 * Lets a tester pick one of three log display modes. Every click turns verbose logging on first.
 * The null button then hides the floating status view, while the page and normal buttons each
 * reset the trace tags to a single tag, p or e, and show the view.
 */
package com.brivazo.mlsdebugunit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ixronex.utils.MGDebug;
import com.bellano.view.StatusFloat;

public class DebugModeShowLogAct extends AppCompatActivity implements View.OnClickListener{
    private Button nullBt;
    private Button pageBt;
    private Button normalBt;
    private StatusFloat statusFloat;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_log_choose);
        nullBt = (Button) findViewById(R.id.debug_model_log_null);
        nullBt.setOnClickListener(this);
        pageBt = (Button) findViewById(R.id.debug_model_log_page);
        pageBt.setOnClickListener(this);
        normalBt = (Button) findViewById(R.id.debug_model_log_normal);
        normalBt.setOnClickListener(this);
        // The same StatusFloat obtained for this activity is shown or hidden by each click.
        statusFloat = StatusFloat.instance(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        MGDebug.verboseLogEnabled = true;
        if ( id == R.id.debug_model_log_null){
            statusFloat.hide();
        }else if ( id == R.id.debug_model_log_page){
            // Clearing first leaves exactly one tag active, so switching modes does not pile up
            // tags.
            MGDebug.clearTraceTags();
            MGDebug.addTraceTag("p");
            statusFloat.show();
        }else if ( id == R.id.debug_model_log_normal){
            MGDebug.clearTraceTags();
            MGDebug.addTraceTag("e");
            statusFloat.show();
        }
    }
}
