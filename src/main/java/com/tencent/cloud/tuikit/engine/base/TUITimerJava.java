/*
 * Drives repeating and one-shot timers for a native timer object through an Android Handler,
 * calling back into native code with the timer id. startTimerTask registers a TimerRunnable in
 * mTimerTaskMap and posts it at once. Each run reports a tick and reposts itself after its
 * interval while the id stays registered. stopTimerTask ends that loop by dropping the entry, and
 * destroy ends all loops by zeroing the native handle.
 */
package com.tencent.cloud.tuikit.engine.base;

import android.os.Handler;

import com.tencent.liteav.base.annotations.JNINamespace;

import java.util.HashMap;
import java.util.Map;

@JNINamespace("tuikit::engine")
public class TUITimerJava {
    private long                      mNativeTUITimer;
    private Map<Integer, TimerRunnable> mTimerTaskMap;
    private Handler                   mHandler;

    static private long MSG_START_TASK = 1000;

    public TUITimerJava(long nativeTimer) {
        mNativeTUITimer = nativeTimer;
        mTimerTaskMap = new HashMap<>();
        // A no-argument Handler binds to the Looper of the constructing thread, so every tick and
        // delayed callback runs on that thread.
        mHandler         = new Handler();
    }

    /**
     * Returns false without scheduling if the id is already running; the first tick fires
     * immediately, later ones every time ms.
     */
    public boolean startTimerTask(int timerId, long time) {
        if (isHasTask(timerId)) {
            return false;
        }

        TimerRunnable timerRunnable = new TimerRunnable(timerId, time);
        mTimerTaskMap.put(timerId, timerRunnable);
        mHandler.post(timerRunnable);
        return true;
    }

    /**
     * One-shot delayed callbacks are not stored in the map, so stopTimerTask cannot cancel them.
     */
    public void postDelayTask(int timerId, long time) {
        mHandler.postDelayed(()-> {
            onDelayTask(timerId);
        }, time);
    }

    public void stopTimerTask(int timerId) {
        if (isHasTask(timerId)) {
            TimerRunnable timerRunnable = mTimerTaskMap.get(timerId);
            mHandler.removeCallbacks(timerRunnable);
            mTimerTaskMap.remove(timerId);
        }
    }

    /**
     * Zeroing the handle makes isHasTask false, so any tick still queued runs as a no-op and stops
     * reposting.
     */
    public void destroy() {
        mTimerTaskMap.clear();
        mNativeTUITimer = 0;
    }

    private void onTask(int timerId) {
        nativeOnTask(mNativeTUITimer, timerId);
    }

    private void onDelayTask(int timerId) {
        nativeOnDelayTask(mNativeTUITimer, timerId);
    }

    private boolean isInit() {
        return mNativeTUITimer != 0;
    }

    private boolean isHasTask(int timerId) {
        if (!isInit()) {
            return false;
        }

        if (mTimerTaskMap != null) {
            return mTimerTaskMap.containsKey(timerId);
        }
        return false;
    }

    private class TimerRunnable implements Runnable {
        private int  mTimerId;
        private long mInterval;

        public TimerRunnable(int timerId, long time) {
            mTimerId  = timerId;
            mInterval = time;
        }

        @Override
        public void run() {
            if (isHasTask(mTimerId)) {
                onTask(mTimerId);
                mHandler.postDelayed(this, mInterval);
            }
        }
    }

    private native static void nativeOnTask(long nativeTUITimer, int timerId);
    private native static void nativeOnDelayTask(long nativeTUITimer, int timerId);
}
