// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.RecognizerResult: one result as JSON
// ({"sn":1,"ls":true,"ws":[{"cw":[{"w":"...","sc":0}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
