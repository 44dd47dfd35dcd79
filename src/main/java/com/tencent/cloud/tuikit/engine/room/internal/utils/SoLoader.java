package com.tencent.cloud.tuikit.engine.room.internal.utils;

/**
 * Loads the engine's native library once per class loader.
 */
public class SoLoader {
    private static boolean sLoaded;

    /**
     * synchronized so concurrent first calls load only once. sLoaded is set after a successful
     * load, so a failed load is retried on the next call.
     */
    public static synchronized void loadAllLibraries() {
        if (!sLoaded) {
            System.loadLibrary("tuiroomengine");
            sLoaded = true;
        }
    }
}
