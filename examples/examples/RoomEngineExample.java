/*
 * Drives TUIRoomEngine through a call sequence and prints each callback and three observer events.
 * It registers a front camera with Robolectric's camera shadow, logs in and sets the self info
 * statically, and creates an instance with an observer. It then creates, enters and renames a
 * room, opens and closes microphone and camera, takes and leaves a seat, sends a message and asks
 * to connect another room. Main-looper time is advanced between steps so tasks posted there run,
 * and the run ends with exitRoom, destroyInstance and logout, the reverse of the setup.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.cloud.tuikit.engine.room.internal.TUIRoomEngineImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The room engine as a caller uses it, printing what comes back. Under Robolectric the phone's
 * front camera is one that this example adds. Run it with
 * mvn -q test -Dtest=RoomEngineExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEngineExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // The camera capturer accepts a camera only when its LENS_FACING matches and it has a
        // stream configuration map, so both keys are set here.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        // Sizes are registered for ImageFormat.PRIVATE, the format under which Android lists
        // SurfaceTexture outputs, which is how the capturer asks for them.
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(1920, 1080)).addOutputSize(ImageFormat.PRIVATE, new Size(1280, 720)).build());
        // Id "1" is then the only camera the CameraManager shadow reports.
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("1", camera);

        // Login and setSelfInfo are static and come before createInstance; each callback only
        // prints its step name and result.
        TUIRoomEngineImpl.login(context, 1400000001, "alice", "alice-sig", action("login"));
        TUIRoomEngineImpl.setSelfInfo("Alice", "", action("setSelfInfo"));
        TUIRoomEngine engine = TUIRoomEngineImpl.createInstance();
        // TUIRoomObserver's other events keep their empty bodies, so only these three print.
        engine.addObserver(new TUIRoomObserver() {
            @Override
            public void onUserVoiceVolumeChanged(Map<String, Integer> volumeMap) {
                System.out.println("onUserVoiceVolumeChanged " + volumeMap);
            }

            @Override
            public void onSeatListChanged(List<TUIRoomDefine.SeatInfo> seatList, List<TUIRoomDefine.SeatInfo> seatedList,
                                          List<TUIRoomDefine.SeatInfo> leftList) {
                System.out.println("onSeatListChanged seats " + seatList.size() + ", seated " + seatedList.size() + ", left " + leftList.size());
            }

            @Override
            public void onRoomNameChanged(String roomId, String roomName) {
                System.out.println("onRoomNameChanged " + roomId + " " + roomName);
            }
        });

        TUIRoomDefine.RoomInfo roomInfo = new TUIRoomDefine.RoomInfo();
        roomInfo.roomId = "room-1";
        roomInfo.name = "周会";
        // Four seats; takeSeat below asks for index 0.
        roomInfo.maxSeatCount = 4;
        engine.createRoom(roomInfo, action("createRoom"));
        engine.enterRoom("room-1", new TUIRoomDefine.GetRoomInfoCallback() {
            @Override
            public void onSuccess(TUIRoomDefine.RoomInfo info) {
                System.out.println("enterRoom: " + info.roomId + " " + info.name + ", owner " + info.ownerId + ", seats " + info.maxSeatCount);
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                System.out.println("enterRoom: " + error + " " + message);
            }
        });
        engine.updateRoomNameByAdmin("周会（第二场）", action("updateRoomNameByAdmin"));

        engine.openLocalMicrophone(TUIRoomDefine.AudioQuality.DEFAULT, action("openLocalMicrophone"));
        // Runs main-looper tasks due within 700 ms of Robolectric's clock while the microphone is
        // open, before closeLocalMicrophone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        engine.closeLocalMicrophone();
        // true asks for the front camera, the facing registered above. Q_720P has value 3; the
        // capturer's size rule given 3 targets 1280x720 and, of the two registered sizes sorted by
        // area, returns 1280x720 as the smallest that holds it.
        engine.openLocalCamera(true, TUIRoomDefine.VideoQuality.Q_720P, action("openLocalCamera"));
        engine.closeLocalCamera();

        // Seat index 0 with a 30-second timeout; the RequestCallback reports how the request ends.
        engine.takeSeat(0, 30, request("takeSeat"));
        engine.leaveSeat(action("leaveSeat"));
        engine.sendTextMessage("大家好", action("sendTextMessage"));
        // Timeout of 2 seconds; the idleFor below advances 3 seconds of looper time, longer than
        // that timeout.
        engine.connectOtherRoom("room-2", "bob", 2, request("connectOtherRoom"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // true is the closeLocalDevice argument.
        engine.exitRoom(true, action("exitRoom"));
        engine.destroyInstance();
        // Flushes tasks that exit and destroy posted on the main looper before logout runs.
        shadowOf(Looper.getMainLooper()).idle();
        TUIRoomEngineImpl.logout(action("logout"));
    }

    /**
     * Labels every ActionCallback with its step, e.g. "createRoom: success", or "createRoom: "
     * followed by the error constant and message.
     */
    private static TUIRoomDefine.ActionCallback action(String name) {
        return new TUIRoomDefine.ActionCallback() {
            @Override
            public void onSuccess() {
                System.out.println(name + ": success");
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                System.out.println(name + ": " + error + " " + message);
            }
        };
    }

    /**
     * Same labelling for the five request outcomes; the userId each outcome passes is not printed.
     */
    private static TUIRoomDefine.RequestCallback request(String name) {
        return new TUIRoomDefine.RequestCallback() {
            @Override
            public void onAccepted(String requestId, String userId) {
                System.out.println(name + ": accepted " + requestId);
            }

            @Override
            public void onRejected(String requestId, String userId, String message) {
                System.out.println(name + ": rejected " + requestId + " " + message);
            }

            @Override
            public void onCancelled(String requestId, String userId) {
                System.out.println(name + ": cancelled " + requestId);
            }

            @Override
            public void onTimeout(String requestId, String userId) {
                System.out.println(name + ": timeout " + requestId);
            }

            @Override
            public void onError(String requestId, String userId, TUICommonDefine.Error error, String message) {
                System.out.println(name + ": " + error + " " + message);
            }
        };
    }
}
