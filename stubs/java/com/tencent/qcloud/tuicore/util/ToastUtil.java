package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUICore;

/**
 * Stand-in of the chat kit's toast helper: a Toast on the main thread.
 */
public class ToastUtil {
    public static void toastShortMessage(String message) {
        show(message, false, -1);
    }

    public static void show(String message, boolean isLong, int gravity) {
        Runnable showToast = () -> {
            Toast toast = Toast.makeText(TUICore.getAppContext(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (gravity != -1) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showToast);
        }
    }
}
