/*
 * Single shared instance ignoring context; screen capture only records stream type and encoding
 * until stopped.
 */
package com.tencent.trtc;

import android.content.Context;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;

/**
 * Stand-in of the TRTC SDK's cloud (a media engine, not rebuilt): one shared instance that keeps
 * the screen capture it is given and hands out plain managers.
 */
public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private int screenCaptureStreamType = -1;
    private TRTCCloudDef.TRTCVideoEncParam screenCaptureEncParam;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    /**
     * Only stores values; shareParams is ignored, nothing captured.
     */
    public void startScreenCapture(int streamType, TRTCCloudDef.TRTCVideoEncParam encParam,
                                   TRTCCloudDef.TRTCScreenShareParams shareParams) {
        screenCaptureStreamType = streamType;
        screenCaptureEncParam = encParam;
    }

    public void stopScreenCapture() {
        screenCaptureStreamType = -1;
        screenCaptureEncParam = null;
    }

    /**
     * -1 while no screen is captured.
     */
    public int getScreenCaptureStreamType() {
        return screenCaptureStreamType;
    }

    public TRTCCloudDef.TRTCVideoEncParam getScreenCaptureEncParam() {
        return screenCaptureEncParam;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
