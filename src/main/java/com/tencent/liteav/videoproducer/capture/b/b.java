/*
 * Wraps an a instance in a Runnable whose run passes it to a's static access$5700 when the task
 * executes.
 */
package com.tencent.liteav.videoproducer.capture.b;

final class b implements Runnable
{
    private final a capturer;

    private b(final a capturer)
    {
        this.capturer = capturer;
    }

    public static Runnable a(final a capturer)
    {
        return new b(capturer);
    }

    @Override
    public final void run()
    {
        a.access$5700(capturer);
    }
}
