/*
 * Fans command events out to listeners; a null event is dropped, and each listener's exception is
 * caught and printed so the rest still run.
 */
package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.MCommandEvent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MWPCommand implements MWP.MCommandExtend {

    /**
     * Copy-on-write set: duplicates are ignored, and listeners may add or remove themselves during
     * dispatch.
     */
    private Set<MCommandListener> listeners = new CopyOnWriteArraySet<MCommandListener>();

    MWPCommand() {

    }

    @Override
    public void addListener(MCommandListener l) {
        this.listeners.add(l);
    }

    @Override
    public void removeListener(MCommandListener l) {
        this.listeners.remove(l);
    }

    @Override
    public void onEvent(MCommandEvent e) {
        if (null == e) return;
        for (MCommandListener l : listeners) {
            try {
                l.onEvent(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
