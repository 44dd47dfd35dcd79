package com.tencent.liteav.beauty;

/**
 * Stand-in of the TRTC SDK's beauty manager: a plain object.
 */
public class TXBeautyManager {
}
