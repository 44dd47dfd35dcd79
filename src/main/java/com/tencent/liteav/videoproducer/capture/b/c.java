/*
 * Shared, stateless Comparator that casts both arguments to int arrays and leaves the ordering to
 * a's static access$5800.
 */
package com.tencent.liteav.videoproducer.capture.b;

import java.util.Comparator;

final class c implements Comparator
{
    private static final c sInstance = new c();

    private c()
    {
    }

    public static Comparator a()
    {
        return sInstance;
    }

    @Override
    public final int compare(final Object resolution1, final Object resolution2)
    {
        return a.access$5800((int[]) resolution1, (int[]) resolution2);
    }
}
