// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.ShowMessageFromWX: WeChat asks the app to
// show a message it shared (type 4).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }
    }
}
