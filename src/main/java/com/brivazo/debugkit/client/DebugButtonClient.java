/*
 * Shows a unit as a button whose click passes the unit id and the view's context to the callback
 * given at registration.
 */
package com.brivazo.debugkit.client;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.brivazo.debugkit.base.DebugButtonUnitInfo;
import com.brivazo.debugkit.callback.DebugButtonCallback;

/** A row that is a button; a click goes to the callback. */
public class DebugButtonClient extends DebugClient {
    private DebugButtonCallback mCallback;

    public DebugButtonClient(Context context, DebugButtonUnitInfo unit) {
        super(context, unit);
    }

    /**
     * The callback is set before add, so a listed row always has one; registering another client
     * with the same id replaces this row in place.
     */
    public void register(DebugButtonCallback callback) {
        mCallback = callback;
        add();
    }

    @Override
    public View createView(final Context context) {
        Button button = new Button(context);
        button.setText(mUnit.title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onUnitButtonClicked(mUnit.id, context);
            }
        });
        return button;
    }
}
