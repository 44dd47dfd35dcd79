/*
 * Test helpers: waitFor polls a condition while letting the main looper run, settle sleeps and
 * then runs the looper's queued tasks, and layout measures and places a view in a fixed 480 by 800
 * frame.
 */
package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

/**
 * Waits for what another thread (the server stand-in's replies) hands to the main looper.
 */
public final class Async {
    private Async() {
    }

    public static void waitFor(BooleanSupplier condition) {
        // Up to 1000 rounds of 10 ms, about 10 s, before the final check fails with "timed out".
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            settle(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void settle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
