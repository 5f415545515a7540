package com.brivazo.debugkit.client;

import android.content.Context;
import android.view.View;

import com.brivazo.debugkit.base.DebugUnitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A registered row of the debug kit screen, which builds its view; rows show in the order registered,
 * one per unit id.
 */
public abstract class DebugClient {
    private static final List<DebugClient> sClients = new ArrayList<DebugClient>();

    protected final Context mContext;
    protected final DebugUnitInfo mUnit;

    protected DebugClient(Context context, DebugUnitInfo unit) {
        mContext = context;
        mUnit = unit;
    }

    protected void add() {
        synchronized (sClients) {
            for (int i = 0; i < sClients.size(); i++) {
                if (sClients.get(i).mUnit.id.equals(mUnit.id)) {
                    sClients.set(i, this);
                    return;
                }
            }
            sClients.add(this);
        }
    }

    public static List<DebugClient> getClients() {
        synchronized (sClients) {
            return new ArrayList<DebugClient>(sClients);
        }
    }

    public abstract View createView(Context context);
}
