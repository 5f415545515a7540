/*
 * Shows a unit as one read-only line, title then text. It has no callback, so register only adds
 * it to the row list.
 */
package com.brivazo.debugkit.client;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivazo.debugkit.base.DebugTextUnitInfo;

/** A row "title: text". */
public class DebugTextClient extends DebugClient {

    public DebugTextClient(Context context, DebugTextUnitInfo unit) {
        super(context, unit);
    }

    public void register() {
        add();
    }

    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        // A null text appears as the word null.
        view.setText(mUnit.title + ": " + ((DebugTextUnitInfo) mUnit).text);
        return view;
    }
}
