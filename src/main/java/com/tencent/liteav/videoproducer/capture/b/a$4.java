package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * The capture callback of a's repeating request: each completed capture is handed to a on a's
 * thread.
 */
final class a$4 extends CameraCaptureSession.CaptureCallback
{
    private final a a_4;

    a$4(final a capturer)
    {
        this.a_4 = capturer;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result)
    {
        a_4.mHandler.post(d.a(this, result, request));
    }

    static void access$4700(final a$4 callback, final TotalCaptureResult result, final CaptureRequest request)
    {
        callback.a_4.a(result, request);
    }
}
