package com.tencent.liteav.device;

/**
 * Stand-in of the TRTC SDK's device manager: a plain object.
 */
public class TXDeviceManager {
}
