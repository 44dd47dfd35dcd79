package com.tencent.liteav.audio;

/**
 * Stand-in of the TRTC SDK's audio effect manager: a plain object.
 */
public class TXAudioEffectManager {
}
