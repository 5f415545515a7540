/*
 * Request, response and callback are plain setters, and no order among them is enforced. The
 * statistics object is created with the context and cannot be replaced.
 */
package com.brivazo.mwpsdk.network;

/**
 * The state of one run of the network pipeline; finish hands the answer to the callback.
 */
public class NetContext {
    private NetRequest netRequest;
    private NetResponse netResponse;
    private NetCallback netCallback;
    private final NetStatistics netStatistics = new NetStatistics();

    public NetRequest getNetRequest() {
        return netRequest;
    }

    public void setNetRequest(NetRequest netRequest) {
        this.netRequest = netRequest;
    }

    public NetResponse getNetResponse() {
        return netResponse;
    }

    public void setNetResponse(NetResponse netResponse) {
        this.netResponse = netResponse;
    }

    public void setNetCallback(NetCallback netCallback) {
        this.netCallback = netCallback;
    }

    public NetStatistics getNetStatistics() {
        return netStatistics;
    }

    /**
     * Passes whatever response is set at that moment, which may be null. With no callback the
     * response goes nowhere, and each call of finish invokes the callback again.
     */
    public void finish() {
        if (netCallback != null) {
            netCallback.onCompleted(netResponse);
        }
    }
}
