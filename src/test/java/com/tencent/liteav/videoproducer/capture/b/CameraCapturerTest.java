/*
 * Exercises camera capture under Robolectric against a single front-facing camera, registered
 * before each test as id "1" with four output sizes. One test opens it through the room engine's
 * openLocalCamera, the others call the classes a, a$4 and c of this package directly and check
 * sizes, capture completion, thread shutdown and the order of resolution pairs.
 */
package com.tencent.liteav.videoproducer.capture.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.internal.TUIRoomEngineImpl;
import com.tencent.qcloud.tim.demo.Async;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraCapturerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void frontCamera() {
        // The only camera in this setup; its four PRIVATE-format sizes are registered out of
        // order.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : new Size[] {new Size(1920, 1080), new Size(640, 480), new Size(1280, 720), new Size(960, 540)}) {
            sizes.addOutputSize(ImageFormat.PRIVATE, size);
        }
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("1", camera);
    }

    private List<String> openThroughTheEngine(boolean front) {
        List<String> answers = new ArrayList<>();
        // Each call logs in, builds and destroys its own engine, so the two openings in one test
        // do not share an engine.
        TUIRoomEngineImpl.login(context, 1400000001, "alice", "sig", null);
        TUIRoomEngine engine = TUIRoomEngineImpl.createInstance();
        engine.openLocalCamera(front, TUIRoomDefine.VideoQuality.Q_720P, new TUIRoomDefine.ActionCallback() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                answers.add(error.toString());
            }
        });
        // The returned list holds only what was reported before the camera was closed and the
        // engine destroyed.
        engine.closeLocalCamera();
        engine.destroyInstance();
        return answers;
    }

    @Test
    public void theEngineOpensTheCameraThatExists() {
        assertEquals(Arrays.asList("success"), openThroughTheEngine(true));
        // No back camera exists here, so the same call fails with CAMERA_START_FAILED.
        assertEquals(Arrays.asList("CAMERA_START_FAILED"), openThroughTheEngine(false));
    }

    @Test
    public void capturesWithTheSizeOfTheQualityUntilClosed() {
        a capturer = new a(context);
        // The test requires true for second argument 2 and then {960, 540}, one of the four
        // registered sizes.
        assertTrue(capturer.a(true, 2));
        assertArrayEquals(new int[] {960, 540}, capturer.c());
        // Called with null arguments; Async.waitFor then idles the main looper in 10 ms rounds
        // until d() returns 1.
        new a$4(capturer).onCaptureCompleted(null, null, null);
        Async.waitFor(() -> capturer.d() == 1);

        // The handler's thread is kept before b() so the wait below can check that it ends.
        Thread thread = capturer.mHandler.getLooper().getThread();
        capturer.b();
        Async.waitFor(() -> !thread.isAlive());
        // A new instance with false as first argument must return false in this front-only setup.
        assertFalse(new a(context).a(false, 2));
    }

    @Test
    public void resolutionsOrderByPixelsThenWidth() {
        List<int[]> resolutions = new ArrayList<>(Arrays.asList(new int[] {1280, 720}, new int[] {1200, 500},
                new int[] {640, 480}, new int[] {1000, 600}));
        // Worked order: areas are 307200, 600000, 600000 and 921600; 1000x600 and 1200x500 tie at
        // 600000, and the narrower width 1000 comes first.
        resolutions.sort(c.a());
        assertEquals("640x480 1000x600 1200x500 1280x720", toText(resolutions));
        // With 4 as second argument the expectation is 1920x1080 out of two sizes, and 1280x720
        // when it is the only size offered.
        assertArrayEquals(new int[] {1920, 1080}, a.a(new Size[] {new Size(1280, 720), new Size(1920, 1080)}, 4));
        assertArrayEquals(new int[] {1280, 720}, a.a(new Size[] {new Size(1280, 720)}, 4));
    }

    private static String toText(List<int[]> resolutions) {
        StringBuilder text = new StringBuilder();
        for (int[] resolution : resolutions) {
            // A space goes before every entry but the first, giving '640x480 1000x600 ...'.
            text.append(text.length() > 0 ? " " : "").append(resolution[0]).append('x').append(resolution[1]);
        }
        return text.toString();
    }
}
