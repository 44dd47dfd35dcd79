package com.tencent.imsdk.common;

import android.util.Log;

/**
 * Stand-in of the IM SDK's log: hands every line on to android.util.Log.
 */
public class IMLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
