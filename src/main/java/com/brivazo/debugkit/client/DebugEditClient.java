/*
 * Builds a vertical row with the title above a single-line input box. An editor action hands the
 * box's current text, the unit id and the context to the callback set at registration. The shared
 * row list holds this client once register has run.
 */
package com.brivazo.debugkit.client;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.debugkit.base.DebugEditUnitInfo;
import com.brivazo.debugkit.callback.DebugEditCallback;

/** A row with the title above an input box; the enter key hands the input to the callback. */
public class DebugEditClient extends DebugClient {
    private DebugEditCallback mCallback;

    public DebugEditClient(Context context, DebugEditUnitInfo unit) {
        super(context, unit);
    }

    public void register(DebugEditCallback callback) {
        mCallback = callback;
        add();
    }

    @Override
    public View createView(final Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(mUnit.title);
        row.addView(title);
        final EditText edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setHint(((DebugEditUnitInfo) mUnit).hint);
        // Go gives the keyboard an action key; the listener below reacts to any editor action,
        // whatever its actionId.
        edit.setImeOptions(EditorInfo.IME_ACTION_GO);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mCallback.onKeyboardEnterClicked(mUnit.id, edit.getText().toString(), context);
                // Returning true marks the action as consumed, so the view does not run its
                // default handling.
                return true;
            }
        });
        row.addView(edit);
        return row;
    }
}
