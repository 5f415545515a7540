// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: errCode 0 ok, -2 cancelled, -1 failed.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
