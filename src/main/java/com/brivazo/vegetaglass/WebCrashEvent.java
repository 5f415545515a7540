package com.brivazo.vegetaglass;

/**
 * A crash of a web page: its data goes to mSendUrl with the device details, and mCallBack hears the result.
 */
public class WebCrashEvent extends VegetaglassEvent {
    String mSendUrl;
    byte[] mData;
    UploadCallBack mCallBack;
}
