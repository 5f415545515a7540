/*
 * Builds a horizontal row from a choice unit: a clickable title followed by a spinner over the
 * unit's values. Title clicks and selections go, with the unit id and context, to the callback
 * that register stores before adding the row. A selection is reported by its position in values
 * together with the value at that position.
 */
package com.brivazo.debugkit.client;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivazo.debugkit.base.DebugSpinnerUnitInfo;
import com.brivazo.debugkit.callback.DebugSpinnerCallback;

/** A row with the title and a choice of values; the callback hears each choice and title click. */
public class DebugSpinnerClient extends DebugClient {
    private DebugSpinnerCallback mCallback;

    public DebugSpinnerClient(Context context, DebugSpinnerUnitInfo unit) {
        super(context, unit);
    }

    public void register(DebugSpinnerCallback callback) {
        mCallback = callback;
        add();
    }

    @Override
    public View createView(final Context context) {
        // The cast holds because the constructor accepts only a DebugSpinnerUnitInfo.
        final DebugSpinnerUnitInfo unit = (DebugSpinnerUnitInfo) mUnit;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(context);
        title.setText(unit.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onUnitTitleClicked(unit.id, context);
            }
        });
        row.addView(title);
        Spinner spinner = new Spinner(context);
        // The adapter shows unit.values in list order, so a spinner position is also an index into
        // values.
        spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, unit.values));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports its initial selection, so this can fire with position 0
                // before the user picks anything.
                mCallback.onSpinnerValueChanged(unit.id, position, unit.values.get(position), context);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        row.addView(spinner);
        return row;
    }
}
