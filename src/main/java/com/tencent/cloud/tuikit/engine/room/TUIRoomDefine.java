/*
 * Declares the room engine's enums, data holders and callback interfaces. Every enum implements
 * Valued and routes fromInt through the shared fromValue, so lookup by int behaves the same across
 * all of them. The holder classes are public mutable fields with defaults only where written. The
 * callbacks are the shapes TUIRoomEngine's methods take for one-shot results.
 */
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.HashMap;
import java.util.List;

/**
 * The room engine's types. Each enum's value is the int that the native engine uses; fromInt maps
 * an unknown value to the enum's first constant.
 */
public class TUIRoomDefine {

    /**
     * Package-private, so fromValue can read any of these enums' ints without each enum repeating
     * the search.
     */
    interface Valued {
        int getValue();
    }

    /**
     * Returns the first element whose value matches, in array order, and otherwise all[0]. So the
     * constant declared first is each enum's fallback, and reordering constants changes what
     * unknown ints map to. An empty array would throw ArrayIndexOutOfBoundsException, but every
     * enum here has at least two constants.
     */
    static <T extends Valued> T fromValue(T[] all, int value) {
        for (T item : all) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return all[0];
    }

    /**
     * Values start at 1, so SpeechMode.fromInt(0) falls back to FREE_TO_SPEAK.
     */
    public enum SpeechMode implements Valued {
        FREE_TO_SPEAK(1),
        APPLY_TO_SPEAK(2),
        SPEAK_AFTER_TAKING_SEAT(3);

        private final int value;

        SpeechMode(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static SpeechMode fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    /**
     * fromInt(5) gives CAMERA_STREAM, the same as fromInt(0).
     */
    public enum VideoStreamType implements Valued {
        CAMERA_STREAM(0),
        SCREEN_STREAM(1),
        CAMERA_STREAM_LOW(2);

        private final int value;

        VideoStreamType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static VideoStreamType fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    /**
     * Values run 1 to 4; the example's openLocalCamera passes Q_720P, value 3.
     */
    public enum VideoQuality implements Valued {
        Q_360P(1),
        Q_540P(2),
        Q_720P(3),
        Q_1080P(4);

        private final int value;

        VideoQuality(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static VideoQuality fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    public enum AudioQuality implements Valued {
        SPEECH(0),
        DEFAULT(1),
        MUSIC(2);

        private final int value;

        AudioQuality(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static AudioQuality fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    /**
     * ROOM_OWNER is declared first, so Role.fromInt of any unlisted int, such as 7, returns
     * ROOM_OWNER.
     */
    public enum Role implements Valued {
        ROOM_OWNER(0),
        MANAGER(1),
        GENERAL_USER(2);

        private final int value;

        Role(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static Role fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    public enum MediaDevice implements Valued {
        MICROPHONE(1),
        CAMERA(2),
        SCREEN_SHARING(3);

        private final int value;

        MediaDevice(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static MediaDevice fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    /**
     * RoomType.fromInt(0) returns CONFERENCE, the first constant.
     */
    public enum RoomType implements Valued {
        CONFERENCE(1),
        LIVE(2);

        private final int value;

        RoomType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static RoomType fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    public enum ChangeReason implements Valued {
        CHANGED_BY_SELF(0),
        CHANGED_BY_ADMIN(1);

        private final int value;

        ChangeReason(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static ChangeReason fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    public enum KickedOutOfRoomReason implements Valued {
        BY_ADMIN(0),
        BY_LOGGED_ON_OTHER_DEVICE(1),
        BY_SERVER(2);

        private final int value;

        KickedOutOfRoomReason(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static KickedOutOfRoomReason fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    /**
     * INVALID_ACTION, value 0, is first, so it is also what any unknown value maps to.
     */
    public enum RequestAction implements Valued {
        INVALID_ACTION(0),
        REQUEST_TO_OPEN_REMOTE_CAMERA(1),
        REQUEST_TO_OPEN_REMOTE_MICROPHONE(2),
        REQUEST_TO_CONNECT_OTHER_ROOM(3),
        REQUEST_TO_TAKE_SEAT(4),
        REQUEST_REMOTE_USER_ON_SEAT(5),
        APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA(6),
        APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE(7);

        private final int value;

        RequestAction(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static RequestAction fromInt(int value) {
            return fromValue(values(), value);
        }
    }

    /**
     * Only roomType and speechMode have defaults, CONFERENCE and FREE_TO_SPEAK; booleans start
     * false, counts and createTime start at 0, and strings start null. The example sets just
     * roomId, name and maxSeatCount before createRoom.
     */
    public static class RoomInfo {
        public String roomId;
        public RoomType roomType = RoomType.CONFERENCE;
        public String name;
        public SpeechMode speechMode = SpeechMode.FREE_TO_SPEAK;
        public boolean isCameraDisableForAllUser;
        public boolean isMicrophoneDisableForAllUser;
        public boolean isMessageDisableForAllUser;
        public int maxSeatCount;
        public String ownerId;
        public int memberCount;
        public long createTime;
    }

    /**
     * customInfo starts null; its values are raw byte arrays keyed by string.
     */
    public static class LoginUserInfo {
        public String userId;
        public String userName;
        public String avatarUrl;
        public HashMap<String, byte[]> customInfo;
    }

    public static class UserInfo {
        public String userId;
        public String userName;
        public String avatarUrl;
        public Role userRole;
        public boolean hasAudioStream;
        public boolean hasVideoStream;
        public boolean hasScreenStream;
        public HashMap<String, byte[]> roomCustomInfo;
    }

    /**
     * nextSequence is a long, the same type as the cursor that getUserList and getUserListByTag
     * take.
     */
    public static class UserListResult {
        public long nextSequence;
        public List<UserInfo> userInfoList;
    }

    /**
     * One seat; its three lock flags mirror SeatLockParams.
     */
    public static class SeatInfo {
        public int index;
        public String userId;
        public boolean isLocked;
        public boolean isVideoLocked;
        public boolean isAudioLocked;
    }

    /**
     * Passed to lockSeatByAdmin together with a seat index; each flag defaults to false.
     */
    public static class SeatLockParams {
        public boolean lockSeat;
        public boolean lockVideo;
        public boolean lockAudio;
    }

    /**
     * Returned by TUIRoomEngine's five request-style calls and delivered by onRequestReceived;
     * requestId is a String, the type cancelRequest and responseRemoteRequest take.
     */
    public static class Request {
        public RequestAction requestAction;
        public long timestamp;
        public String requestId;
        public String userId;
        public String content;
    }

    /**
     * The result of one action: onSuccess with no data, or onError with a TUICommonDefine.Error
     * and a message.
     */
    public interface ActionCallback {
        void onSuccess();

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetRoomInfoCallback {
        void onSuccess(RoomInfo roomInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetUserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetUserListCallback {
        void onSuccess(UserListResult userListResult);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetSeatListCallback {
        void onSuccess(List<SeatInfo> seatList);

        void onError(TUICommonDefine.Error error, String message);
    }

    /**
     * Five outcomes of one request, each carrying the requestId and userId; only onRejected adds a
     * message, and only onError adds an error code.
     */
    public interface RequestCallback {
        void onAccepted(String requestId, String userId);

        void onRejected(String requestId, String userId, String message);

        void onCancelled(String requestId, String userId);

        void onTimeout(String requestId, String userId);

        void onError(String requestId, String userId, TUICommonDefine.Error error, String message);
    }

    /**
     * Passed to startPlayRemoteVideo; each state names the userId it concerns.
     */
    public interface PlayCallback {
        void onPlaying(String userId);

        void onLoading(String userId);

        void onPlayError(String userId, TUICommonDefine.Error error, String message);
    }
}
