package com.tencent.imsdk.v2;

/**
 * Stand-in of the IM SDK's callback of a call that returns no value.
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
