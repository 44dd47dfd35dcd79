/*
 * Method-channel entry point tagged with the native tuikit::engine namespace; invokeMethod always
 * returns an empty string, and setViewForKey does nothing.
 */
package com.tencent.cloud.tuikit.engine.room.internal;

import com.tencent.liteav.base.annotations.JNINamespace;
import com.tencent.rtmp.ui.TXCloudVideoView;

@JNINamespace("tuikit::engine")
public class TRTCMethodChannelJni {
    private static final String TAG = "TRTCMethodChannelJni";

    public String invokeMethod(String method, String arg) {
        return "";
    }

    public void setViewForKey(String channel, TXCloudVideoView view) {
    }
}
