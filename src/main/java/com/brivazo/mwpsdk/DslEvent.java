package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.IDslObserver;

import java.lang.reflect.Type;

/**
 * One observer of a DSL call: its key in the answer's data and the type to read that part as.
 */
interface DslEvent {
    IDslObserver callback();

    String key();

    Type returnType();
}
