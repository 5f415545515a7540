/*
 * Builds pipelines of ordered valves followed by closing basic valves and runs them. newInvocation
 * copies both lists, so valves added later only reach later invocations. An Invocation serves both
 * as the starter's handle and as the valves' context: each valve moves on with invokeNext, jumps
 * with gotoLabelAndInvoke or stops early with breakPipeline. Past the last valve, the basic valves
 * run through their own context, and after the last one the latch opens. cancel halts further
 * steps, cancels registered Cancelables and also opens the latch, so awaitUninterruptibly returns
 * on either outcome.
 */
package com.brivazo.wtpipeline.impl;

import com.brivazo.wtpipeline.BasicPipelineContext;
import com.brivazo.wtpipeline.BasicValve;
import com.brivazo.wtpipeline.Cancelable;
import com.brivazo.wtpipeline.PipelineContext;
import com.brivazo.wtpipeline.PipelineInvocationHandle;
import com.brivazo.wtpipeline.Valve;
import com.brivazo.wtpipeline.exception.NoLabelFindedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Valves run in the order added, then the basic valves; each run is a new invocation.
 */
public class DefaultPipeline {
    /**
     * Copy-on-write lists let newInvocation copy while other threads add valves.
     */
    private final List<Valve> valves = new CopyOnWriteArrayList<>();
    private final List<BasicValve> basicValves = new CopyOnWriteArrayList<>();

    public DefaultPipeline addLast(Valve valve) {
        valves.add(valve);
        return this;
    }

    public DefaultPipeline addBasicValve(BasicValve valve) {
        basicValves.add(valve);
        return this;
    }

    public PipelineInvocationHandle newInvocation() {
        return new Invocation(new ArrayList<>(valves), new ArrayList<>(basicValves));
    }

    private static final class Invocation implements PipelineInvocationHandle, PipelineContext {
        private final List<Valve> valves;
        private final List<BasicValve> basicValves;
        private final Map<String, Object> attributes = new ConcurrentHashMap<>();
        private final List<Cancelable> cancelables = new CopyOnWriteArrayList<>();
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile Object outerContext;
        private volatile boolean canceled;
        /**
         * -1 means nothing has run yet; invokeNext increments before reading, so the first call
         * runs valve 0. basicIndex works the same way for the basic valves.
         */
        private int index = -1;
        private int basicIndex = -1;

        private final BasicPipelineContext basicContext = new BasicPipelineContext() {
            @Override
            public Object getOuterContext() {
                return outerContext;
            }

            @Override
            public Map<String, Object> getAttributeMap() {
                return attributes;
            }

            @Override
            public void invokeNext() {
                if (canceled) {
                    return;
                }
                BasicValve next;
                synchronized (Invocation.this) {
                    // Two basic valves run as indices 0 and 1; the third call finds none left and
                    // opens the latch, which releases awaitUninterruptibly.
                    basicIndex++;
                    next = basicIndex < basicValves.size() ? basicValves.get(basicIndex) : null;
                }
                if (next != null) {
                    next.invoke(this);
                } else {
                    done.countDown();
                }
            }
        };

        Invocation(List<Valve> valves, List<BasicValve> basicValves) {
            this.valves = valves;
            this.basicValves = basicValves;
        }

        @Override
        public Object getOuterContext() {
            return outerContext;
        }

        @Override
        public void setOuterContext(Object outerContext) {
            this.outerContext = outerContext;
        }

        @Override
        public Map<String, Object> getAttributeMap() {
            return attributes;
        }

        @Override
        public void invoke() {
            invokeNext();
        }

        @Override
        public void invokeNext() {
            if (canceled) {
                return;
            }
            Valve next;
            // The index moves under the lock, so two concurrent calls never take the same valve.
            synchronized (this) {
                index++;
                next = index < valves.size() ? valves.get(index) : null;
            }
            if (next != null) {
                next.invoke(this);
            } else {
                runBasicValves();
            }
        }

        @Override
        public void breakPipeline() {
            if (canceled) {
                return;
            }
            synchronized (this) {
                // Moving the index to the end leaves the normal chain with no valves before the
                // basic valves run.
                index = valves.size();
            }
            runBasicValves();
        }

        private void runBasicValves() {
            synchronized (this) {
                // Resetting to -1 makes the basic chain start at its first valve.
                basicIndex = -1;
            }
            basicContext.invokeNext();
        }

        @Override
        public void gotoLabelAndInvoke(String label) throws NoLabelFindedException {
            int found = -1;
            // The first valve whose label matches wins, and a null label never matches.
            for (int i = 0; i < valves.size(); i++) {
                if (label != null && label.equals(valves.get(i).label())) {
                    found = i;
                    break;
                }
            }
            if (found < 0) {
                throw new NoLabelFindedException(label);
            }
            synchronized (this) {
                // The index is set one before the match because invokeNext increments first: a
                // label at position 2 sets 1, and valve 2 runs next. Jumping back to an earlier
                // label runs those valves again.
                index = found - 1;
            }
            invokeNext();
        }

        @Override
        public void addCancelable(Cancelable cancelable) {
            cancelables.add(cancelable);
        }

        @Override
        public void removeCancelable(Cancelable cancelable) {
            cancelables.remove(cancelable);
        }

        @Override
        public void cancel() {
            // A second cancel does nothing; the first marks the run, cancels every registered
            // Cancelable and opens the latch.
            if (canceled) {
                return;
            }
            canceled = true;
            for (Cancelable cancelable : cancelables) {
                cancelable.cancel();
            }
            cancelables.clear();
            done.countDown();
        }

        @Override
        public void awaitUninterruptibly() {
            boolean interrupted = false;
            while (true) {
                try {
                    // An interrupt does not end the wait; it is noted, the wait goes on, and the
                    // interrupt flag is restored afterwards so the caller still sees it.
                    done.await();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
