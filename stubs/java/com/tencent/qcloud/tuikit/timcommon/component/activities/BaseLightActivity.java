package com.tencent.qcloud.tuikit.timcommon.component.activities;

import android.app.Activity;

/**
 * Stand-in of the chat kit's base of light-themed screens: a plain Activity.
 */
public class BaseLightActivity extends Activity {
}
