/*
 * Supplies one process-wide MStateImpl named "m_state_default" with an MStateHandleImpl. The
 * holder class creates it on the first getMStateDefault call, and the JVM's class initialization
 * makes that creation happen once even under concurrent calls.
 */
package com.brivazo.mwpsdk.mstate;

import com.brivazo.mwpsdk.api.MState;
import com.brivazo.mwpsdk.mstate.impl.MStateHandleImpl;
import com.brivazo.mwpsdk.mstate.impl.MStateImpl;

/**
 * Global Default Session template.
 */
public class DefaultMState {

    private static final String DEFAULT_NAME = "m_state_default";

    public static MState.AbsMState getMStateDefault() {
        return DefaultMStateImplHolder.INSTANCE;
    }

    private static class DefaultMStateImplHolder {
        private static MStateImpl INSTANCE = new MStateImpl(DEFAULT_NAME, new MStateHandleImpl());
    }
}
