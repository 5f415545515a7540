/*
 * Parks the pipeline contexts of requests in one static list shared by all callers and guarded by
 * a single lock. Contexts are added and removed one at a time. retryAllRequest gives each a fresh
 * response and restarts its pipeline at the label in retryStartLabel, and failAllRequest breaks
 * every pipeline and empties the list.
 */
package com.brivazo.mwpsdk.login;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.mwpsdk.util.StringUtils;
import com.brivazo.mwpsdk.valve.RequestValidateValve;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.PipelineContext;
import com.brivazo.wtpipeline.exception.NoLabelFindedException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RequestPool {

    private final static Logger LOGGER = MWPLoggerFactory.getLogger(RequestPool.class);

    /**
     * Defaults to the simple name of RequestValidateValve; setRetryStartLabel leaves it unchanged
     * for a blank argument.
     */
    private static String retryStartLabel = RequestValidateValve.class.getSimpleName();
    private static List<PipelineContext> requestPool = new ArrayList<>();
    /**
     * Must stay reentrant: retryAllRequest calls removeFromRequestPool while already holding it,
     * which would deadlock with a non-reentrant lock.
     */
    private static Lock lock = new ReentrantLock();

    public static void setRetryStartLabel(String retryStartLabel) {
        if (StringUtils.isNotBlank(retryStartLabel)) {
            RequestPool.retryStartLabel = retryStartLabel;
        }
    }

    public static void addToRequestPool(PipelineContext requestContext) {
        lock.lock();
        try {
            requestPool.add(requestContext);
            MWPContext data = (MWPContext) requestContext.getOuterContext();
            LOGGER.debug("request add to request pool api=[" + data.getRequest().getApiName() + "]");
        } finally {
            lock.unlock();
        }
    }

    public static void removeFromRequestPool(PipelineContext requestContext) {
        lock.lock();
        try {
            // Any exception here is swallowed, and since the remove comes after the log line, a
            // context whose outer context fails the cast stays in the list.
            MWPContext data = (MWPContext) requestContext.getOuterContext();
            LOGGER.debug("request remove from request pool api=[" + data.getRequest().getApiName() + "]");
            requestPool.remove(requestContext);
        } catch (Exception e) {
            //ignore
        } finally {
            lock.unlock();
        }
    }

    public static void retryAllRequest() {
        lock.lock();
        try {
            LOGGER.debug("retry all request, current size=" + requestPool.size());
            if (!requestPool.isEmpty()) {
                // Iterates over a copy because removeFromRequestPool changes requestPool inside
                // the loop, which would break iteration over the list itself.
                List<PipelineContext> currentRequestContexts = new ArrayList<>(requestPool);
                for (PipelineContext requestContext : currentRequestContexts) {
                    try {
                        MWPContext outerContext = (MWPContext) requestContext.getOuterContext();
                        // Replaces the old response with a fresh one that carries only the api
                        // name and version before the pipeline runs again.
                        outerContext.setResponse(MWPResponse.apiAndVersion(
                                outerContext.getRequest().getApiName(),
                                outerContext.getRequest().getVersion()));
                        requestContext.gotoLabelAndInvoke(retryStartLabel);
                    } catch (NoLabelFindedException e) {
                        LOGGER.error("retryAllRequest error.", e);
                    }
                    // A context is dropped even when its label was missing; any other exception
                    // leaves the loop, so later contexts stay pooled.
                    removeFromRequestPool(requestContext);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public static void failAllRequest() {
        lock.lock();
        try {
            LOGGER.debug("session fail  all request");
            for (PipelineContext requestContext : requestPool) {
                requestContext.breakPipeline();
            }
            // Cleared after the loop, so the list is not changed while it is being iterated and
            // ends empty.
            requestPool.clear();

        } finally {
            lock.unlock();
        }
    }
}
