package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Captures a completion result and its request so the handling can run later on another thread,
 * forwarding both to a$4's accessor unchanged.
 */
final class d implements Runnable
{
    private final a$4                       a_4;
    private final TotalCaptureResult        b;
    private final CaptureRequest            c;

    private d(final a$4 capturer,
              final TotalCaptureResult result,
              final CaptureRequest request)
    {
        this.a_4 = capturer;
        this.b = result;
        this.c = request;
    }

    public static Runnable a(final a$4 capturer, final TotalCaptureResult result, final CaptureRequest request)
    {
        return new d(capturer, result, request);
    }

    @Override
    public final void run()
    {
        a$4.access$4700(a_4, b, c);
    }
}
