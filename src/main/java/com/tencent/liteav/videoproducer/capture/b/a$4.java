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
    private final a capturer;

    a$4(final a capturer)
    {
        this.capturer = capturer;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result)
    {
        // Preview callbacks already arrive on mHandler, since the repeating request was set with
        // it. Posting queues the count behind messages already waiting on that looper.
        capturer.mHandler.post(d.a(this, result, request));
    }

    /**
     * Static bridge to the capturer's a(result, request), which only counts the capture.
     */
    static void access$4700(final a$4 callback, final TotalCaptureResult result, final CaptureRequest request)
    {
        callback.capturer.a(result, request);
    }
}
