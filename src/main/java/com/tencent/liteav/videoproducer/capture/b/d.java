/*
 * Bundles a callback with a camera2 TotalCaptureResult and its CaptureRequest, so that whichever
 * thread runs this Runnable later passes all three to a$4's static access$4700.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class d implements Runnable
{
    private final a$4                       callback;
    private final TotalCaptureResult        result;
    private final CaptureRequest            request;

    private d(final a$4 callback,
              final TotalCaptureResult result,
              final CaptureRequest request)
    {
        this.callback = callback;
        this.result = result;
        this.request = request;
    }

    /**
     * Each call builds a new instance that holds the three given references exactly as passed.
     */
    public static Runnable a(final a$4 callback, final TotalCaptureResult result, final CaptureRequest request)
    {
        return new d(callback, result, request);
    }

    @Override
    public final void run()
    {
        a$4.access$4700(callback, result, request);
    }
}
