/*
 * Forwards collection calls (events, pages, network timings, crashes, device control) to a backing
 * ICollection supplied by ServiceProxy, and buffers them while that backing instance is
 * unavailable. Only one instance exists, created lazily by instance(). Its constructor registers a
 * StatusListener whose onOpen fetches the backing instance and replays queued calls in arrival
 * order, while onClose and onError null it so later calls queue again. Each void method either
 * calls mCollection directly or wraps the call in a Runnable for the pending queue; some first
 * refresh mCollection from ServiceProxy, the rest trust the cached field. The build methods never
 * queue: they ask ServiceProxy on each call and return null when nothing is there.
 */
package com.brivazo.collectionpipe.proxy;

import com.brivazo.collectionpipe.ICollection;
import com.brivazo.commanager.service.MGServiceContainer;
import com.brivazo.commanager.service.StatusListener;
import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.EventChangListener;
import com.brivazo.vegetaglass.UploadCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class MGCollectionPipe implements ICollection {

    /**
     * Volatile so that the unlocked first check in instance() cannot see a reference to a partly
     * constructed object under double-checked locking.
     */
    private static volatile MGCollectionPipe sInstance;
    /**
     * Cached backing implementation; null means calls must be queued. It is written by the
     * listener callbacks and by the methods that refresh it from ServiceProxy.
     */
    private ICollection mCollection;
    /**
     * Calls made while mCollection was null, in arrival order; it stays null until the first
     * enqueuePending and is emptied by onOpen.
     */
    private Queue<Runnable> mPendingQueue;

    /**
     * Follows the backing service's lifecycle; each callback sets mCollection, which decides
     * whether later calls go direct or into the queue.
     */
    private StatusListener mListener = new StatusListener() {
        @Override
        public void onOpen() {
            // The backing instance must be assigned before draining, because each queued Runnable
            // re-checks mCollection and silently skips its call when it is still null.
            mCollection = ServiceProxy.getInstance().getCollectionPipe();
            // The queue is null until something has been enqueued, so an open with no buffered
            // calls does nothing more.
            if(mPendingQueue != null && mPendingQueue.size() != 0){
                while (!mPendingQueue.isEmpty()){
                    // poll removes each entry before running it, so a buffered call is replayed at
                    // most once, and in FIFO order: for example, a startDevice queued before a
                    // record is replayed before it.
                    mPendingQueue.poll().run();
                }
            }
        }

        @Override
        public void onClose() {
            // Clearing the cache sends the methods that read only mCollection into the queueing
            // branch until the next onOpen.
            mCollection = null;
        }

        @Override
        public void onError() {
            // Handled like a close: later calls are buffered rather than sent.
            mCollection = null;
        }
    };

    /**
     * Private so that instance() is the only creator and the listener is registered under the
     * "event_collection" key exactly once.
     */
    private MGCollectionPipe() {
        MGServiceContainer.addStatusListener(mListener, "event_collection");
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from constructing twice.
     */
    public static MGCollectionPipe instance() {
        if (null == sInstance) {
            synchronized (MGCollectionPipe.class) {
                if (null == sInstance) {
                    sInstance = new MGCollectionPipe();
                }
            }
        }
        return sInstance;
    }

    /**
     * Buffers a deferred call in a queue created on first use with capacity 100. offer does not
     * block and returns false when the queue is full, so the 101st call made before onOpen is
     * discarded.
     */
    private void enqueuePending(Runnable runnable){
        if(mPendingQueue == null){
            mPendingQueue = new ArrayBlockingQueue<Runnable>(100);
        }
        mPendingQueue.offer(runnable);
    }

    @Override
    public void setEventChangListener(final EventChangListener listener) {
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    // Checked again at replay time because the Runnable runs later, from onOpen,
                    // and the backing instance may still be missing then.
                    if (mCollection != null) {
                        mCollection.setEventChangListener(listener);
                    }
                }
            });
        }else{
            mCollection.setEventChangListener(listener);
        }
    }

    @Override
    public void record() {
        // Same cached-field pattern as setEventChangListener: a direct call when connected,
        // otherwise a deferred call that is dropped if no backing instance exists at replay.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (mCollection != null) {
                        mCollection.record();
                    }
                }
            });
        }else{
            mCollection.record();
        }
    }

    @Override
    public void startDevice() {
        // Refreshes the cache from ServiceProxy first, so a device start issued before onOpen
        // still goes straight through when the backing instance is already obtainable; a null
        // result also clears any previously cached instance.
        mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (mCollection != null) {
                        mCollection.startDevice();
                    }
                }
            });
        }else{
            mCollection.startDevice();
        }
    }

    @Override
    public void stopDevice() {
        // Relies on the cached field only, unlike startDevice, so a stop issued before onOpen is
        // queued and replayed after any start queued earlier.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (mCollection != null) {
                        mCollection.stopDevice();
                    }
                }
            });
        }else{
            mCollection.stopDevice();
        }
    }

    @Override
    public void clearFiles() {
        // Deferred like the other void calls, with no merging, so repeated clears made while
        // disconnected queue repeated entries.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (mCollection != null) {
                        mCollection.clearFiles();
                    }
                }
            });
        }else{
            mCollection.clearFiles();
        }
    }

    /**
     * Accepts and discards its arguments; unlike every other void method, it neither forwards nor
     * queues anything.
     */
    @Override
    @Deprecated
    public void system(String key, String value) {
    }

    @Override
    @Deprecated
    public void page(final String url, final String referUrl) {
        // Page reports refresh mCollection from ServiceProxy on each call, so they reach the
        // backing instance as soon as ServiceProxy has one, even before onOpen has fired.
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.page(url, referUrl);
                    }
                }
            });
        } else {
            this.mCollection.page(url, referUrl);
        }
    }

    @Override
    @Deprecated
    public void page(final String url, final String referUrl, final Map<String, Object> extras) {
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.page(url, referUrl, extras);
                    }
                }
            });
        } else {
            this.mCollection.page(url, referUrl, extras);
        }
    }

    /**
     * Overload taking the list of earlier URLs; it uses the same refresh, then forward-or-queue
     * flow as the other page variants.
     */
    public void page(final String url, final String referUrl, final ArrayList<String> referUrls) {
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.page(url, referUrl, referUrls);
                    }
                }
            });
        } else {
            this.mCollection.page(url, referUrl, referUrls);
        }
    }

    /**
     * Combines the referrer list with extras. The Runnable captures the references, so changes the
     * caller makes to the list or map before replay are seen by the backing call.
     */
    public void page(final String url, final String referUrl, final ArrayList<String> referUrls, final Map<String, Object> extras) {
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.page(url, referUrl, referUrls, extras);
                    }
                }
            });
        } else {
            this.mCollection.page(url, referUrl, referUrls, extras);
        }
    }

    /**
     * Refreshes the cache like page; isFirst and extra are forwarded unchanged.
     */
    @Override
    public void pageStart(final String url, final boolean isFirst, final Map<String, Object> extra) {
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.pageStart(url, isFirst, extra);
                    }
                }
            });
        } else {
            this.mCollection.pageStart(url, isFirst, extra);
        }
    }

    public void pageEnd(final String url) {
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.pageEnd(url);
                    }
                }
            });
        } else {
            this.mCollection.pageEnd(url);
        }
    }

    @Override
    public void itemsShow(final String url, final HashMap<String, String> idMap) {
        // Item exposure reports use only the cached field; with a null cache they wait in the
        // queue even if ServiceProxy could already serve them.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.itemsShow(url, idMap);
                    }
                }
            });
        }else{
            this.mCollection.itemsShow(url, idMap);
        }
    }

    /**
     * Three-argument variant adding string extras; the arguments are forwarded unchanged and in
     * the same order.
     */
    public void itemsShow(final String url, final HashMap<String, String> idMap, final Map<String, String> extra) {
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.itemsShow(url, idMap, extra);
                    }
                }
            });
        }else{
            this.mCollection.itemsShow(url, idMap, extra);
        }
    }

    @Override
    public void cparamsShow(final String url, final HashMap<String, String> cpMap) {
        // Same cached-field deferral as itemsShow, carrying cpMap.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.cparamsShow(url, cpMap);
                    }
                }
            });
        }else{
            this.mCollection.cparamsShow(url, cpMap);
        }
    }

    @Override
    public void similarItemShow(final String url, final HashMap<String, String> idMap) {
        // Same cached-field deferral as itemsShow.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.similarItemShow(url, idMap);
                    }
                }
            });
        }else{
            this.mCollection.similarItemShow(url, idMap);
        }
    }

    public void netWork(final String requestPath, final int requestType, final long requestStart, final long requestStop, final long eventTimeStamp, final long adjustTime, final int requestSize, final int responseSize, final int retCode, final String errCode, final int requestNetType, final Map<String, Object> extra) {
        // Longest network variant, which also carries eventTimeStamp and adjustTime. All twelve
        // values are captured, so a replay passes exactly what the caller gave.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.netWork(requestPath, requestType, requestStart, requestStop, eventTimeStamp, adjustTime, requestSize, responseSize, retCode, errCode, requestNetType, extra);
                    }
                }
            });
        }else{
            this.mCollection.netWork(requestPath, requestType, requestStart, requestStop, eventTimeStamp, adjustTime, requestSize, responseSize, retCode, errCode, requestNetType, extra);
        }
    }

    @Override
    public void netWork(final String requestPath, final int requestType, final long requestStart, final long requestStop, final int requestSize, final int responseSize, final int retCode, final String errCode, final int requestNetType, final Map<String, Object> extra) {
        // Ten-argument form without eventTimeStamp and adjustTime, with retCode as an int.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.netWork(requestPath, requestType, requestStart, requestStop, requestSize, responseSize, retCode, errCode, requestNetType, extra);
                    }
                }
            });
        }else{
            this.mCollection.netWork(requestPath, requestType, requestStart, requestStop, requestSize, responseSize, retCode, errCode, requestNetType, extra);
        }
    }

    @Override
    public void netWork(final String requestPath, final int requestType, final long requestStart, final long requestStop, final int requestSize, final int responseSize, final String retCode, final String errCode, final int requestNetType, final Map<String, Object> extra) {
        // Differs from the previous overload only in retCode being a String; Java picks between
        // them from the static type of that argument.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.netWork(requestPath, requestType, requestStart, requestStop, requestSize, responseSize, retCode, errCode, requestNetType, extra);
                    }
                }
            });
        }else{
            this.mCollection.netWork(requestPath, requestType, requestStart, requestStop, requestSize, responseSize, retCode, errCode, requestNetType, extra);
        }
    }

    @Override
    public void socketNetWork(final String requestPath, final int requestType, final long requestStart, final long requestStop, final int requestSize, final int responseSize, final int retCode, final String errCode, final int requestNetType, final String targetIp,
                              final String libVersion, final Map<String, Object> extra) {
        // Socket variant that adds targetIp and libVersion; it is deferred on the cached field
        // like the other network reports.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.socketNetWork(requestPath, requestType, requestStart, requestStop, requestSize, responseSize, retCode, errCode, requestNetType, targetIp, libVersion, extra);
                    }
                }
            });
        }else{
            this.mCollection.socketNetWork(requestPath, requestType, requestStart, requestStop, requestSize, responseSize, retCode, errCode, requestNetType, targetIp, libVersion, extra);
        }
    }

    @Override
    public Event buildPage(String preUrl, String curUrl, Map<String, Object> extra) {
        // Build methods need a result at once, so they cannot be queued. Each asks ServiceProxy
        // directly, leaves mCollection untouched and returns null when no backing instance is
        // available.
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        return col == null ? null : col.buildPage(preUrl, curUrl, extra);
    }

    @Override
    public Event buildEvent(String preUrl, String curUrl, Map<String, Object> extra) {
        // Same lookup as buildPage; a null return means ServiceProxy had no backing instance.
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        return col == null ? null : col.buildEvent(preUrl, curUrl, extra);
    }

    @Override
    public Event buildCrash(Map<String, Object> extra) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        return col == null ? null : col.buildCrash(extra);
    }

    @Override
    public Event buildCrash(Map<String, Object> extra, boolean isBlock) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        // isBlock is passed through unchanged; a missing backing instance yields null rather than
        // an exception.
        return col == null ? null : col.buildCrash(extra, isBlock);
    }

    @Override
    public Event buildCatchCrash(Throwable th) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        // The Throwable goes to the backing builder unchanged; null is returned while ServiceProxy
        // has nothing.
        return col == null ? null : col.buildCatchCrash(th);
    }

    @Override
    public Event buildNetWork(String account, int analyzeType, long startTimeStamp, long endTimeStamp, long eventTimeStamp, long adjustTime, int bytesSend, int bytesReceive, int access, String accessSub, int net, Map<String, Object> extra) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        return col == null ? null : col.buildNetWork(account,analyzeType,startTimeStamp,endTimeStamp,eventTimeStamp,adjustTime,bytesSend,bytesReceive,access,accessSub,net,extra);
    }

    @Override
    public Event buildNetWork(String account, int analyzeType, long startTimeStamp, long endTimeStamp, int bytesSend, int bytesReceive, int access, String accessSub, int net, Map<String, Object> extra) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        return col == null ? null : col.buildNetWork(account,analyzeType,startTimeStamp,endTimeStamp,bytesSend,bytesReceive,access,accessSub,net,extra);
    }

    @Override
    public Event buildNetWork(String account, int analyzeType, long startTimeStamp, long endTimeStamp, int bytesSend, int bytesReceive, String access, String accessSub, int net, Map<String, Object> extra) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        // Counterpart of the int-access overload above, taking access as a String.
        return col == null ? null : col.buildNetWork(account,analyzeType,startTimeStamp,endTimeStamp,bytesSend,bytesReceive,access,accessSub,net,extra);
    }

    @Override
    public Event buildSocketNetWork(String account, int analyzeType, long startTimeStamp, long endTimeStamp, int bytesSend, int bytesReceive, int access, String accessSub, int net, String targetIp, String libVersion, Map<String, Object> extra) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        return col == null ? null : col.buildSocketNetWork(account,analyzeType,startTimeStamp,endTimeStamp,bytesSend,bytesReceive,access,accessSub,net,targetIp,libVersion,extra);
    }

    @Override
    public Event buildSystem(String key, String value) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        return col == null ? null : col.buildSystem(key, value);
    }

    @Override
    public Event buildWebCrash(String url, byte[] crashBytes, UploadCallBack uploadCallBack) {
        ICollection col = ServiceProxy.getInstance().getCollectionPipe();
        // The byte array and callback references are handed straight to the backing builder; null
        // is returned when it is absent.
        return col == null ? null : col.buildWebCrash(url, crashBytes, uploadCallBack);
    }

    @Override
    public void onEvent(final Event event) {
        // Delivers a prebuilt Event; while disconnected, the queued Runnable holds that same Event
        // object until replay.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.onEvent(event);
                    }
                }
            });
        }else{
            this.mCollection.onEvent(event);
        }

    }

    @Override
    public void crash(final Map<String, Object> extra) {
        // Crash reports use the cached field only, so a crash reported before onOpen waits in the
        // queue, subject to its 100-entry limit.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.crash(extra);
                    }
                }
            });
        }else{
            this.mCollection.crash(extra);
        }
    }

    @Override
    public void crash(final Map<String, Object> extra, final boolean isBlock) {
        // Same as crash(extra), with isBlock captured for replay.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.crash(extra, isBlock);
                    }
                }
            });
        }else{
            this.mCollection.crash(extra, isBlock);
        }
    }

    public void catchedCrash(final Throwable th) {
        // Not marked @Override; it defers the Throwable like the other crash calls.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.catchedCrash(th);
                    }
                }
            });
        }else{
            this.mCollection.catchedCrash(th);
        }
    }

    @Override
    public void event(final String eventID) {
        // Shortcut that supplies an empty label and value: for example, event("x") becomes
        // event("x", "", "") and takes the refreshing path.
        event(eventID, "", "");
    }

    @Override
    public void event(final String eventID, final String label, final String value) {
        // Event methods with explicit parameters refresh mCollection from ServiceProxy before
        // choosing between a direct call and the queue.
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.event(eventID, label, value);
                    }
                }
            });
        } else {
            this.mCollection.event(eventID, label, value);
        }
    }

    @Override
    public void event(final String eventID, final Map<String, Object> extras, final int limitNum) {
        // limitNum is passed through untouched; this class applies no limit of its own.
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.event(eventID, extras, limitNum);
                    }
                }
            });
        } else {
            this.mCollection.event(eventID, extras, limitNum);
        }
    }

    @Override
    public void event(String eventID, Map<String, Object> extras) {
        // Defaults immediately to false, so event(id, map) behaves the same as event(id, map,
        // false).
        event(eventID, extras, false);
    }

    @Override
    public void event(final String eventID, final Map<String, Object> extras, final boolean immediately) {
        // The immediately flag only reaches the backing instance; a queued call still waits for
        // onOpen whatever its value.
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.event(eventID, extras, immediately);
                    }
                }
            });
        } else {
            this.mCollection.event(eventID, extras, immediately);
        }
    }

    @Override
    public void event(final String sendUrl, final String pageId, final Map<String, Object> extra) {
        // Chosen over event(String, String, String) when the third argument's static type is a
        // Map.
        this.mCollection = ServiceProxy.getInstance().getCollectionPipe();
        if (this.mCollection == null) {
            enqueuePending(new Runnable() {
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.event(sendUrl, pageId, extra);
                    }
                }
            });
        } else {
            this.mCollection.event(sendUrl, pageId, extra);
        }
    }

    @Override
    public void webCrash(final String url, final byte[] crashBytes, final UploadCallBack uploadCallBack) {
        // Uses the cached field; while disconnected, the queued Runnable holds the bytes and
        // callback until onOpen replays it.
        if(mCollection == null){
            enqueuePending(new Runnable() {
                @Override
                public void run() {
                    if (MGCollectionPipe.this.mCollection != null) {
                        MGCollectionPipe.this.mCollection.webCrash(url, crashBytes, uploadCallBack);
                    }
                }
            });
        }else{
            this.mCollection.webCrash(url, crashBytes, uploadCallBack);
        }
    }

}
