package com.tencent.cloud.tuikit.engine.common;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The view that a room's video is drawn into.
 */
public class TUIVideoView extends TXCloudVideoView {
    /**
     * Both constructors only pass through to TXCloudVideoView. The AttributeSet one lets the view
     * be inflated from layout XML.
     */
    public TUIVideoView(Context context) {
        super(context);
    }

    public TUIVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
