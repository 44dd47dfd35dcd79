package com.tencent.liteav.videoproducer.capture.b;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Camera2 capturer. It opens the camera of the asked lens facing on its own handler thread, with the
 * smallest output size that holds the video quality, and runs a repeating preview request into its
 * own SurfaceTexture; a$4 hears the completed captures. The room engine's native side starts it on
 * openLocalCamera and stops it on closeLocalCamera. No more than three anonymous classes live here,
 * so that javac's own names stay clear of a$4.
 */
public class a
{
    private static final String TAG = "CameraCapturer";
    // Width and height of each video quality, by its value (1 is 360p).
    private static final int[][] QUALITY_SIZES = {{640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};

    private final Context mContext;
    private HandlerThread mThread;
    Handler mHandler;
    private CameraDevice mCamera;
    private CameraCaptureSession mSession;
    private SurfaceTexture mTexture;
    private Surface mSurface;
    private int[] mSize;
    private long mCaptureCount;

    public a(Context context)
    {
        // Keeps the application context, so a capturer that outlives a screen holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Opens the front (or rear) camera and waits for it: true once it is open, false when there is
     * no such camera or it fails to open.
     */
    public boolean a(boolean front, int quality)
    {
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        int facing = front ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try
        {
            // The first camera with the asked facing and a configuration map wins. Later cameras
            // of the same facing are never tried.
            for (String cameraId : manager.getCameraIdList())
            {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // lensFacing is checked for null before it is unboxed in the comparison.
                if (lensFacing != null && lensFacing == facing && map != null)
                {
                    // mSize is set before the open, so c() returns it even when the open then
                    // fails.
                    mSize = a(map.getOutputSizes(SurfaceTexture.class), quality);
                    return a(manager, cameraId);
                }
            }
        }
        catch (CameraAccessException | InterruptedException | SecurityException e)
        {
            Log.e(TAG, "open camera failed: " + e);
            // Releases whatever was created so far, including the handler thread the open started.
            access$5700(this);
        }
        // Also reached when no camera has the asked facing.
        return false;
    }

    /**
     * Closes the camera on its own thread.
     */
    public void b()
    {
        // Null only before an open reached the camera, and then there is nothing to close.
        if (mHandler != null)
        {
            mHandler.post(b.a(this));
        }
    }

    /**
     * The chosen output size, width then height; null before a camera was found.
     */
    public int[] c()
    {
        return mSize;
    }

    /**
     * How many captures have completed.
     */
    public long d()
    {
        return mCaptureCount;
    }

    private boolean a(CameraManager manager, String cameraId) throws CameraAccessException, InterruptedException
    {
        // A new thread for each open. Camera, session and capture callbacks all run on it.
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        // Each of the three state callbacks counts it down, so the wait ends on success and on
        // failure alike.
        CountDownLatch opened = new CountDownLatch(1);
        manager.openCamera(cameraId, new CameraDevice.StateCallback()
        {
            @Override
            public void onOpened(CameraDevice camera)
            {
                mCamera = camera;
                // e() only starts the session asynchronously, so a true result does not mean the
                // preview is running yet.
                e();
                opened.countDown();
            }

            @Override
            public void onDisconnected(CameraDevice camera)
            {
                // Before onOpened, mCamera stays null, so the waiting open reports failure.
                camera.close();
                opened.countDown();
            }

            @Override
            public void onError(CameraDevice camera, int error)
            {
                Log.e(TAG, "camera error " + error);
                camera.close();
                opened.countDown();
            }
        }, mHandler);
        // mCamera is written on the camera thread and read here. The countDown/await pair makes
        // that write visible here.
        if (!opened.await(3, TimeUnit.SECONDS) || mCamera == null)
        {
            access$5700(this);
            return false;
        }
        return true;
    }

    // Runs on the capturer's thread once the camera is open.
    private void e()
    {
        // Nothing here reads frames from the texture. Completed captures are only counted.
        mTexture = new SurfaceTexture(0);
        // mSize is set before the open, so it is non-null here. The camera stream is configured at
        // this size.
        mTexture.setDefaultBufferSize(mSize[0], mSize[1]);
        mSurface = new Surface(mTexture);
        try
        {
            // The request started in onConfigured targets this surface, which must be one of these
            // session outputs.
            mCamera.createCaptureSession(Collections.singletonList(mSurface), new CameraCaptureSession.StateCallback()
            {
                @Override
                public void onConfigured(CameraCaptureSession session)
                {
                    mSession = session;
                    try
                    {
                        CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        builder.addTarget(mSurface);
                        // Runs until the session closes, and reports every completed capture to
                        // a$4.
                        session.setRepeatingRequest(builder.build(), new a$4(a.this), mHandler);
                    }
                    catch (CameraAccessException | IllegalStateException e)
                    {
                        Log.e(TAG, "start preview failed: " + e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session)
                {
                    // The preview never starts, but the camera stays open until b() closes it.
                    Log.e(TAG, "capture session failed");
                }
            }, mHandler);
        }
        catch (CameraAccessException e)
        {
            Log.e(TAG, "create capture session failed: " + e);
        }
    }

    /**
     * The smallest size, in the order of c, that holds the quality's size; the largest when none
     * does.
     */
    static int[] a(Size[] sizes, int quality)
    {
        // Quality is clamped to the table. 0 or less gives 640x360, 2 gives 960x540, and 9 gives
        // 1920x1080.
        int[] target = QUALITY_SIZES[Math.max(0, Math.min(quality, QUALITY_SIZES.length) - 1)];
        List<int[]> resolutions = new ArrayList<>();
        for (Size size : sizes)
        {
            resolutions.add(new int[] {size.getWidth(), size.getHeight()});
        }
        // With no output sizes, the quality's own size is returned.
        if (resolutions.isEmpty())
        {
            return target;
        }
        Collections.sort(resolutions, c.a());
        for (int[] resolution : resolutions)
        {
            // Both sides must reach the target. For 1280x720, 1600x700 never qualifies, however
            // large it is.
            if (resolution[0] >= target[0] && resolution[1] >= target[1])
            {
                return resolution;
            }
        }
        // When none qualifies, the last entry in the sorted order is returned.
        return resolutions.get(resolutions.size() - 1);
    }

    // A completed capture, on the capturer's thread.
    void a(TotalCaptureResult result, CaptureRequest request)
    {
        // Only ever incremented on the capturer's thread.
        mCaptureCount++;
    }

    /**
     * Releases the session before the camera, and the surface before the texture it wraps. Each
     * field is nulled, so a second call does nothing.
     */
    static void access$5700(a capturer)
    {
        if (capturer.mSession != null)
        {
            capturer.mSession.close();
            capturer.mSession = null;
        }
        if (capturer.mCamera != null)
        {
            capturer.mCamera.close();
            capturer.mCamera = null;
        }
        if (capturer.mSurface != null)
        {
            capturer.mSurface.release();
            capturer.mSurface = null;
        }
        if (capturer.mTexture != null)
        {
            capturer.mTexture.release();
            capturer.mTexture = null;
        }
        if (capturer.mThread != null)
        {
            // Lets messages already due run, then stops the looper.
            capturer.mThread.quitSafely();
            capturer.mThread = null;
        }
    }

    /**
     * Ascending by pixel count, then by width.
     */
    static int access$5800(int[] resolution1, int[] resolution2)
    {
        // 1280x720 (921,600) sorts before 1080x1080 (1,166,400). Between 1200x800 and 800x1200,
        // which tie on area, the narrower comes first.
        int byArea = Integer.compare(resolution1[0] * resolution1[1], resolution2[0] * resolution2[1]);
        return byArea != 0 ? byArea : Integer.compare(resolution1[0], resolution2[0]);
    }
}
