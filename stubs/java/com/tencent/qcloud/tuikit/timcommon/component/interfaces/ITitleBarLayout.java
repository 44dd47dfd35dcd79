/*
 * Title bar with left, middle, right slots.
 */
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in of the chat kit's title bar interface.
 */
public interface ITitleBarLayout {
    enum Position {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setTitle(String title, Position position);

    LinearLayout getLeftGroup();

    TextView getRightTitle();

    ImageView getRightIcon();
}
