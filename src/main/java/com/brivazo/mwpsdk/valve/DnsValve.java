/*
 * Pipeline stage that only logs its sequence id and label through AbstractValve.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.wtpipeline.PipelineContext;

import org.jetbrains.annotations.NotNull;

public class DnsValve extends com.brivazo.mwpsdk.valve.AbstractValve {
    @Override
    public void invoke(@NotNull PipelineContext value) {
        super.invoke(value);
    }
}
