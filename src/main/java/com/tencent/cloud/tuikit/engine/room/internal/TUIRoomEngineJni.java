/*
 * Bridges a Java room-engine API to a native engine over JNI. Static methods handle login, logout
 * and the signed-in user's profile, and need no engine instance. Each instance holds a native
 * handle from nativeCreatePipeline, which every instance call passes as its first argument until
 * destroy sets it to 0. Outgoing calls wrap public callbacks and parameter objects in nested
 * adapter classes; native code later calls back into those adapters or reads values through their
 * getters. Incoming events reach package-private dispatch methods that fan out to the registered
 * observers, and static factory helpers build public data objects from the primitive values and
 * arrays native code passes in.
 */
package com.tencent.cloud.tuikit.engine.room.internal;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.cloud.tuikit.engine.room.internal.utils.SoLoader;
import com.tencent.liteav.base.annotations.JNINamespace;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@JNINamespace("tuikit::engine")
public class TUIRoomEngineJni {
    /**
     * Log tag used only by the path helpers below when they report the computed directories or a
     * failure.
     */
    private static final String TAG = "TUIRoomEngineJni";

    /**
     * Native engine handle. It is 0 before construction completes and after destroy. The other
     * instance methods forward it without checking its value, so the native side receives whatever
     * the field holds at the time of the call.
     */
    private long                mNativeTUIRoomEngineJni;
    /**
     * Copied on each change, so an observer may be added or removed from any thread, or from
     * inside a callback, while an event is dispatched over the list as it stood.
     */
    private List<TUIRoomObserver> mObserverList = new CopyOnWriteArrayList<>();

    static {
        // Runs once, when the class is initialized, which is before any static or instance method
        // here can run. This loading must precede the first native method call, or that call has
        // nothing to bind to.
        SoLoader.loadAllLibraries();
    }

    /**
     * Static pass-through to native code that needs no engine instance. The long it returns has
     * the same type that freeJObjectByAddress accepts.
     */
    public static long getJObjectAddress(Object object) {
        return nativeGetJObjectAddress(object);
    }

    /**
     * Forwards the address unchanged to native code. No Java-side bookkeeping tracks which
     * addresses were handed out.
     */
    public static void freeJObjectByAddress(long address) {
        nativeFreeJObjectByAddress(address);
    }

    /**
     * Computes both directories synchronously on the calling thread before the native call. This
     * can create the log directory on disk, as a side effect of getSDKLogPath. A null context
     * yields "" for both paths. A null callback is allowed, because the ActionCallback wrapper
     * checks for null before each delivery.
     */
    public static void login(Context context, int sdkAppID, String userID, String userSig, TUIRoomDefine.ActionCallback callback) {
        nativeLogin(sdkAppID, userID, userSig,
                new EngineConfig(getSDKInitPath(context), getSDKLogPath(context)),
                new ActionCallback(callback));
    }

    /**
     * Static, like login, so a session can be ended without any engine instance. The result comes
     * back through the wrapped callback.
     */
    public static void logout(TUIRoomDefine.ActionCallback callback) {
        nativeLogout(new ActionCallback(callback));
    }

    /**
     * Passes the two strings unchanged. The outcome arrives asynchronously through the
     * ActionCallback adapter.
     */
    public static void setSelfInfo(String userName, String avatarUrl, TUIRoomDefine.ActionCallback callback) {
        nativeSetSelfInfo(userName, avatarUrl, new ActionCallback(callback));
    }

    /**
     * Returns whatever object native code builds, typically through
     * LoginUserInfo.createLoginUserInfo.
     */
    public static TUIRoomDefine.LoginUserInfo getSelfInfo() {
        return nativeGetSelfInfo();
    }

    /**
     * The public info object is wrapped, not copied, so native code reads its current field values
     * through the adapter's getters. Changes the caller makes before native code reads the object
     * are therefore visible to the native side.
     */
    public static void setLoginInfo(TUIRoomDefine.LoginUserInfo loginUserInfo, TUIRoomDefine.ActionCallback callback) {
        nativeSetLoginInfo(new LoginUserInfo(loginUserInfo), new ActionCallback(callback));
    }

    /**
     * Passes this instance to native code so it can call the dispatch and create* methods below.
     * The returned handle is stored for use by every later instance call.
     */
    public TUIRoomEngineJni() {
        mNativeTUIRoomEngineJni = nativeCreatePipeline(this);
    }

    /**
     * The != 0 guard makes a second destroy a no-op instead of releasing the same native pipeline
     * twice. Zeroing the field afterwards is what enables that guard. Observers are not cleared
     * here.
     */
    public void destroy() {
        if (mNativeTUIRoomEngineJni != 0) {
            nativeDestroyPipeline(mNativeTUIRoomEngineJni);
            mNativeTUIRoomEngineJni = 0;
        }
    }

    /**
     * A null observer is ignored. Duplicates are not checked: adding the same observer twice makes
     * every event reach it twice.
     */
    public void addObserver(TUIRoomObserver observer) {
        if (observer == null) {
            return;
        }
        mObserverList.add(observer);
    }

    /**
     * List.remove(Object) drops only the first matching entry, so an observer added twice needs
     * two removals. Removing an observer that was never added has no effect.
     */
    public void removeObserver(TUIRoomObserver observer) {
        if (observer == null) {
            return;
        }
        mObserverList.remove(observer);
    }

    /**
     * The RoomInfo adapter wraps roomInfo without copying it. Native code reads it through
     * getters, and getRoomType and getSpeechMode call getValue on their enums at that moment.
     */
    public void createRoom(TUIRoomDefine.RoomInfo roomInfo, TUIRoomDefine.ActionCallback callback) {
        nativeCreateRoom(mNativeTUIRoomEngineJni, new RoomInfo(roomInfo), new ActionCallback(callback));
    }

    /**
     * Asynchronous; success or failure is reported through the wrapped ActionCallback.
     */
    public void destroyRoom(TUIRoomDefine.ActionCallback callback) {
        nativeDestroyRoom(mNativeTUIRoomEngineJni, new ActionCallback(callback));
    }

    /**
     * The room ID is passed as is. On success, native code delivers a RoomInfo object, typically
     * built through createRoomInfo.
     */
    public void enterRoom(String roomID, TUIRoomDefine.GetRoomInfoCallback callback) {
        nativeEnterRoom(mNativeTUIRoomEngineJni, roomID, new GetRoomInfoCallback(callback));
    }

    /**
     * syncWaiting is forwarded unchanged. The Java side does not block; any waiting happens on the
     * native side.
     */
    public void exitRoom(boolean syncWaiting, TUIRoomDefine.ActionCallback callback) {
        nativeExitRoom(mNativeTUIRoomEngineJni, syncWaiting, new ActionCallback(callback));
    }

    /**
     * Uses the same GetRoomInfoCallback adapter as enterRoom, so both deliver results in the same
     * way.
     */
    public void fetchRoomInfo(TUIRoomDefine.GetRoomInfoCallback callback) {
        nativeFetchRoomInfo(mNativeTUIRoomEngineJni, new GetRoomInfoCallback(callback));
    }

    /**
     * Asynchronous; the new name is forwarded unchanged to native code.
     */
    public void updateRoomNameByAdmin(String roomName, TUIRoomDefine.ActionCallback callback) {
        nativeUpdateRoomNameByAdmin(mNativeTUIRoomEngineJni, roomName, new ActionCallback(callback));
    }

    /**
     * speechMode.getValue() runs on the caller's thread, so a null mode throws
     * NullPointerException before native code is reached. The same holds for every method below
     * that calls getValue on an enum argument.
     */
    public void updateRoomSpeechModeByAdmin(TUIRoomDefine.SpeechMode speechMode, TUIRoomDefine.ActionCallback callback) {
        nativeUpdateRoomSpeechModeByAdmin(mNativeTUIRoomEngineJni, speechMode.getValue(), new ActionCallback(callback));
    }

    /**
     * Returns the Request object synchronously, as built by native code. The final outcome
     * (accepted, rejected, timed out, cancelled or error) arrives later through the
     * RequestCallback adapter. The returned requestId is what cancelRequest takes.
     */
    public TUIRoomDefine.Request connectOtherRoom(String roomId, String userId, int timeout, TUIRoomDefine.RequestCallback callback) {
        return nativeConnectOtherRoom(mNativeTUIRoomEngineJni, roomId, userId, timeout
        , new RequestCallback(callback));
    }

    /**
     * Asynchronous; the result arrives through the wrapped ActionCallback.
     */
    public void disconnectOtherRoom(TUIRoomDefine.ActionCallback callback) {
        nativeDisconnectOtherRoom(mNativeTUIRoomEngineJni, new ActionCallback(callback));
    }

    /**
     * Passes the view object itself to native code; only the stream type is converted to its int
     * value.
     */
    public void setLocalVideoView(TUIRoomDefine.VideoStreamType streamType, TXCloudVideoView videoView) {
        nativeSetLocalVideoView(mNativeTUIRoomEngineJni, streamType.getValue(), videoView);
    }

    /**
     * cameraID is forwarded as is; the quality enum becomes its int value. The result arrives
     * through the ActionCallback adapter.
     */
    public void openLocalCamera(int cameraID, TUIRoomDefine.VideoQuality videoQuality, TUIRoomDefine.ActionCallback callback) {
        nativeOpenLocalCamera(mNativeTUIRoomEngineJni, cameraID, videoQuality.getValue(), new ActionCallback(callback));
    }

    /**
     * Fire-and-forget: there is no callback and no return value.
     */
    public void closeLocalCamera() {
        nativeCloseLocalCamera(mNativeTUIRoomEngineJni);
    }

    /**
     * Fire-and-forget; the quality enum is converted to its int value on the calling thread.
     */
    public void updateVideoQuality(TUIRoomDefine.VideoQuality videoQuality) {
        nativeUpdateVideoQuality(mNativeTUIRoomEngineJni, videoQuality.getValue());
    }

    /**
     * The quality is converted to its int value; success or failure arrives through the
     * ActionCallback adapter.
     */
    public void openLocalMicrophone(TUIRoomDefine.AudioQuality audioQuality, TUIRoomDefine.ActionCallback callback) {
        nativeOpenLocalMicrophone(mNativeTUIRoomEngineJni, audioQuality.getValue(), new ActionCallback(callback));
    }

    /**
     * Fire-and-forget; no callback.
     */
    public void closeLocalMicrophone() {
        nativeCloseLocalMicrophone(mNativeTUIRoomEngineJni);
    }

    /**
     * Fire-and-forget; the quality enum is converted to its int value.
     */
    public void updateAudioQuality(TUIRoomDefine.AudioQuality audioQuality) {
        nativeUpdateAudioQuality(mNativeTUIRoomEngineJni, audioQuality.getValue());
    }

    /**
     * This and the next three push controls carry only the handle, with no callback or return
     * value.
     */
    public void startPushLocalVideo() {
        nativeStartPushLocalVideo(mNativeTUIRoomEngineJni);
    }

    public void stopPushLocalVideo() {
        nativeStopPushLocalVideo(mNativeTUIRoomEngineJni);
    }

    public void startPushLocalAudio() {
        nativeStartPushLocalAudio(mNativeTUIRoomEngineJni);
    }

    public void stopPushLocalAudio() {
        nativeStopPushLocalAudio(mNativeTUIRoomEngineJni);
    }

    /**
     * Targets one remote user's stream, identified by user ID plus the stream type's int value.
     */
    public void setRemoteVideoView(String userId, TUIRoomDefine.VideoStreamType streamType, TXCloudVideoView videoView) {
        nativeSetRemoteVideoView(mNativeTUIRoomEngineJni, userId, streamType.getValue(), videoView);
    }

    /**
     * Playback progress (loading, playing, error) is reported per user through the PlayCallback
     * adapter. PlayCallback can therefore fire more than once for the same call.
     */
    public void startPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType, TUIRoomDefine.PlayCallback callback) {
        nativeStartPlayRemoteVideo(mNativeTUIRoomEngineJni, userId, streamType.getValue(), new PlayCallback(callback));
    }

    /**
     * Fire-and-forget counterpart of startPlayRemoteVideo, with the same user and stream type
     * keys.
     */
    public void stopPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType) {
        nativeStopPlayRemoteVideo(mNativeTUIRoomEngineJni, userId, streamType.getValue());
    }

    /**
     * isMute is forwarded unchanged; no callback.
     */
    public void muteRemoteAudioStream(String userId, boolean isMute) {
        nativeMuteRemoteAudioStream(mNativeTUIRoomEngineJni, userId, isMute);
    }

    /**
     * nextSequence is forwarded unchanged. The page comes back as a TUIRoomDefine.UserListResult,
     * typically made by UserListResult.createUserListResult, and that result itself carries a
     * nextSequence value.
     */
    public void getUserList(long nextSequence, TUIRoomDefine.GetUserListCallback callback) {
        nativeGetUserList(mNativeTUIRoomEngineJni, nextSequence, new GetUserListJniCallback(callback));
    }

    /**
     * The result is delivered as a TUIRoomDefine.UserInfo, typically built by
     * UserInfo.createUserInfo.
     */
    public void getUserInfo(String userId, TUIRoomDefine.GetUserInfoCallback callback) {
        nativeGetUserInfo(mNativeTUIRoomEngineJni, userId, new GetUserInfoCallback(callback));
    }

    /**
     * The role enum is converted to its int value on the calling thread. The result arrives
     * through the ActionCallback adapter.
     */
    public void changeUserRole(String userId, TUIRoomDefine.Role role, TUIRoomDefine.ActionCallback callback) {
        nativeChangeUserRole(mNativeTUIRoomEngineJni, userId, role.getValue(), new ActionCallback(callback));
    }

    /**
     * Asynchronous; the outcome arrives through the wrapped ActionCallback.
     */
    public void kickRemoteUserOutOfRoom(String userId, TUIRoomDefine.ActionCallback callback) {
        nativeKickRemoteUserOutOfRoom(mNativeTUIRoomEngineJni, userId, new ActionCallback(callback));
    }

    /**
     * The native signature takes a String[], so the list is copied into an array first, keeping
     * its order. For example, ["u1","u2"] becomes {"u1","u2"}. An empty list gives an empty array,
     * and a null list throws NullPointerException here.
     */
    public void addCategoryTagForUsers(int category, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        String[] userIdArray = userIdList.toArray(new String[userIdList.size()]);
        nativeAddCategoryTagForUsers(mNativeTUIRoomEngineJni, category, userIdArray, new ActionCallback(callback));
    }

    /**
     * Same list-to-array conversion as addCategoryTagForUsers, with the same behavior on an empty
     * or null list.
     */
    public void removeCategoryTagForUsers(int category, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        String[] userIdArray = userIdList.toArray(new String[userIdList.size()]);
        nativeRemoveCategoryTagForUsers(mNativeTUIRoomEngineJni, category, userIdArray, new ActionCallback(callback));
    }

    /**
     * Paged like getUserList and uses the same callback adapter, with the category added as a
     * filter.
     */
    public void getUserListByTag(int category, long nextSequence, TUIRoomDefine.GetUserListCallback callback) {
        nativeGetUserListByTag(mNativeTUIRoomEngineJni, category, nextSequence, new GetUserListJniCallback(callback));
    }

    /**
     * One flag and one device value apply to all users. The device enum is converted to its int
     * value before the native call.
     */
    public void disableDeviceForAllUserByAdmin(boolean isDisable, TUIRoomDefine.MediaDevice device, TUIRoomDefine.ActionCallback callback) {
        nativeDisableDeviceForAllUserByAdmin(mNativeTUIRoomEngineJni, isDisable, device.getValue(), new ActionCallback(callback));
    }

    /**
     * Targets a single user; the device enum becomes its int value.
     */
    public void closeRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device, TUIRoomDefine.ActionCallback callback) {
        nativeCloseRemoteDeviceByAdmin(mNativeTUIRoomEngineJni, userId, device.getValue(), new ActionCallback(callback));
    }

    /**
     * Returns the pending Request synchronously. The remote user's answer or the timeout is
     * reported later through RequestCallback. The timeout is forwarded unchanged, and no unit is
     * applied on the Java side.
     */
    public TUIRoomDefine.Request openRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device, int timeout, TUIRoomDefine.RequestCallback callback) {
        return nativeOpenRemoteDeviceByAdmin(mNativeTUIRoomEngineJni, userId, device.getValue(), timeout, new RequestCallback(callback));
    }

    /**
     * Same request pattern as openRemoteDeviceByAdmin, but without a target user ID.
     */
    public TUIRoomDefine.Request applyToAdminToOpenLocalDevice(TUIRoomDefine.MediaDevice device, int timeout, TUIRoomDefine.RequestCallback callback) {
        return nativeApplyToAdminToOpenLocalDevice(mNativeTUIRoomEngineJni, device.getValue(), timeout, new RequestCallback(callback));
    }

    /**
     * The count is forwarded unchanged; no range check happens in Java.
     */
    public void setMaxSeatCount(int maxSeatCount, TUIRoomDefine.ActionCallback callback) {
        nativeSetMaxSeatCount(mNativeTUIRoomEngineJni, maxSeatCount, new ActionCallback(callback));
    }

    /**
     * The seat list is typically built by createSeatInfoList and delivered through
     * GetSeatListJniCallback.
     */
    public void getSeatList(TUIRoomDefine.GetSeatListCallback callback) {
        nativeGetSeatList(mNativeTUIRoomEngineJni, new GetSeatListJniCallback(callback));
    }

    /**
     * Returns the Request immediately; the eventual outcome arrives through RequestCallback.
     * seatIndex and timeout are forwarded unchecked.
     */
    public TUIRoomDefine.Request takeSeat(int seatIndex, int timeout, TUIRoomDefine.RequestCallback callback) {
        return nativeTakeSeat(mNativeTUIRoomEngineJni, seatIndex, timeout, new RequestCallback(callback));
    }

    /**
     * Asynchronous; the result arrives through the wrapped ActionCallback.
     */
    public void leaveSeat(TUIRoomDefine.ActionCallback callback) {
        nativeLeaveSeat(mNativeTUIRoomEngineJni, new ActionCallback(callback));
    }

    /**
     * lockParams is wrapped, not copied, so native code reads its three flags through the
     * SeatLockParams getters. A null lockParams fails only when one of those getters runs.
     */
    public void lockSeatByAdmin(int seatIndex, TUIRoomDefine.SeatLockParams lockParams, TUIRoomDefine.ActionCallback callback) {
        nativeLockSeatByAdmin(mNativeTUIRoomEngineJni, seatIndex, new SeatLockParams(lockParams), new ActionCallback(callback));
    }

    /**
     * Same request pattern as takeSeat, with the target user added.
     */
    public TUIRoomDefine.Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeout, TUIRoomDefine.RequestCallback callback) {
        return nativeTakeUserOnSeatByAdmin(mNativeTUIRoomEngineJni, seatIndex
                , userId, timeout, new RequestCallback(callback));
    }

    /**
     * Seat index and user ID are forwarded together unchanged.
     */
    public void kickUserOffSeatByAdmin(int seatIndex, String userId, TUIRoomDefine.ActionCallback callback) {
        nativeKickUserOffSeatByAdmin(mNativeTUIRoomEngineJni, seatIndex, userId, new ActionCallback(callback));
    }

    /**
     * requestId is expected to be the ID from a Request returned by one of the request-producing
     * methods, such as takeSeat or connectOtherRoom.
     */
    public void cancelRequest(String requestId, TUIRoomDefine.ActionCallback callback) {
        nativeCancelRequest(mNativeTUIRoomEngineJni, requestId, new ActionCallback(callback));
    }

    /**
     * agree selects between accepting and rejecting the request identified by requestId.
     */
    public void responseRemoteRequest(String requestId, boolean agree, TUIRoomDefine.ActionCallback callback) {
        nativeResponseRemoteRequest(mNativeTUIRoomEngineJni, requestId, agree, new ActionCallback(callback));
    }

    /**
     * The text is forwarded unchanged. Receivers get it through onReceiveTextMessage.
     */
    public void sendTextMessage(String message, TUIRoomDefine.ActionCallback callback) {
        nativeSendTextMessage(mNativeTUIRoomEngineJni, message, new ActionCallback(callback));
    }

    /**
     * Forwarded unchanged; the custom counterpart arrives through onReceiveCustomMessage.
     */
    public void sendCustomMessage(String message, TUIRoomDefine.ActionCallback callback) {
        nativeSendCustomMessage(mNativeTUIRoomEngineJni, message, new ActionCallback(callback));
    }

    /**
     * Per-user variant of the all-user switch below.
     */
    public void disableSendingMessageByAdmin(boolean isDisable, String userId, TUIRoomDefine.ActionCallback callback) {
        nativeDisableSendingMessageByAdmin(mNativeTUIRoomEngineJni, isDisable, userId, new ActionCallback(callback));
    }

    /**
     * Applies to every user; the flag is forwarded unchanged.
     */
    public void disableSendingMessageForAllUser(boolean isDisable, TUIRoomDefine.ActionCallback callback) {
        nativeDisableSendingMessageForAllUser(mNativeTUIRoomEngineJni, isDisable, new ActionCallback(callback));
    }

    /**
     * The JSON string is passed through without any parsing or validation in Java.
     */
    public void callExperimentalAPI(String jsonObject) {
        nativeCallExperimentalAPI(mNativeTUIRoomEngineJni, jsonObject);
    }

    /**
     * These dispatchers are called from native code. An observer added or removed from inside a
     * callback takes effect from the next event on.
     */
    void onRemoteUserEnterRoom(String roomId, TUIRoomDefine.UserInfo userInfo) {
        // Delivery is synchronous, on whatever thread native code calls from, and in registration
        // order. An exception thrown by one observer stops delivery to the observers after it and
        // propagates back to the native caller. Every dispatcher below follows the same pattern.
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onRemoteUserEnterRoom(roomId, userInfo);
        }
    }

    void onRemoteUserLeaveRoom(String roomId, TUIRoomDefine.UserInfo userInfo) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onRemoteUserLeaveRoom(roomId, userInfo);
        }
    }

    void onUserRoleChanged(String userId, TUIRoomDefine.Role role) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onUserRoleChanged(userId, role);
        }
    }

    void onUserVideoStateChanged(String userId, TUIRoomDefine.VideoStreamType videoStreamType,
                                 boolean hasVideo, TUIRoomDefine.ChangeReason reason) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onUserVideoStateChanged(userId, videoStreamType, hasVideo, reason);
        }
    }

    void onUserAudioStateChanged(String userId, boolean hasAudio, TUIRoomDefine.ChangeReason reason) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onUserAudioStateChanged(userId, hasAudio, reason);
        }
    }

    /**
     * The map usually comes from createVolumeMap. Its values are boxed Integers, so the
     * Map<String, Integer> type holds at run time.
     */
    void onUserVoiceVolumeChanged(Map<String, Integer> volumeMap) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onUserVoiceVolumeChanged(volumeMap);
        }
    }

    void onKickedOutOfRoom(String roomId, TUIRoomDefine.KickedOutOfRoomReason reason, String message) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onKickedOutOfRoom(roomId, reason, message);
        }
    }

    void onRoomDismissed(String roomId) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onRoomDismissed(roomId);
        }
    }

    void onRoomNameChanged(String roomId, String roomName) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onRoomNameChanged(roomId, roomName);
        }
    }

    void onAllUserMicrophoneDisableChanged(String roomId, boolean isMuted) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onAllUserMicrophoneDisableChanged(roomId, isMuted);
        }
    }

    void onAllUserCameraDisableChanged(String roomId, boolean isDisable) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onAllUserCameraDisableChanged(roomId, isDisable);
        }
    }

    void onSendMessageForAllUserDisableChanged(String roomId, boolean isBanned) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onSendMessageForAllUserDisableChanged(roomId, isBanned);
        }
    }

    void onRoomSpeechModeChanged(String roomId, TUIRoomDefine.SpeechMode speechMode) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onRoomSpeechModeChanged(roomId, speechMode);
        }
    }

    void onSendMessageForUserDisableChanged(String roomId, String userId, boolean isBanned) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onSendMessageForUserDisableChanged(roomId, userId, isBanned);
        }
    }

    /**
     * The map usually comes from createNetWorkMap, whose values are NetworkInfo objects.
     */
    void onUserNetworkQualityChanged(Map<String, TUICommonDefine.NetworkInfo> networkMap) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onUserNetworkQualityChanged(networkMap);
        }
    }

    /**
     * The reason arrives as a raw int and reaches observers unconverted, unlike the enum-typed
     * reasons in other events.
     */
    void onUserScreenCaptureStopped(int reason) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onUserScreenCaptureStopped(reason);
        }
    }

    void onRoomMaxSeatCountChanged(String roomId, int maxSeatCount) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onRoomMaxSeatCountChanged(roomId, maxSeatCount);
        }
    }

    /**
     * All three lists go to every observer as the same instances, so a change one observer makes
     * to a list is visible to the observers after it.
     */
    void onSeatListChanged(List<TUIRoomDefine.SeatInfo> seatList, List<TUIRoomDefine.SeatInfo> seatedList,
                           List<TUIRoomDefine.SeatInfo> leftList) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onSeatListChanged(seatList, seatedList, leftList);
        }
    }

    void onKickedOffSeat(String userId) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onKickedOffSeat(userId);
        }
    }

    void onRequestReceived(TUIRoomDefine.Request request) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onRequestReceived(request);
        }
    }

    void onRequestCancelled(String requestId, String userId) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onRequestCancelled(requestId, userId);
        }
    }

    void onReceiveTextMessage(String roomId, TUICommonDefine.Message message) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onReceiveTextMessage(roomId, message);
        }
    }

    void onReceiveCustomMessage(String roomId, TUICommonDefine.Message message) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onReceiveCustomMessage(roomId, message);
        }
    }

    void onUserSigExpired() {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onUserSigExpired();
        }
    }

    void onKickedOffLine(String message) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onKickedOffLine(message);
        }
    }

    /**
     * The native error int is converted through Error.fromInt once for each observer, not once per
     * event.
     */
    void onError(int error, String message) {
        for (TUIRoomObserver tuiRoomObserver : mObserverList) {
            tuiRoomObserver.onError(TUICommonDefine.Error.fromInt(error), message);
        }
    }

    /**
     * This and the following create* instance methods let native code turn raw ints into enums
     * through the enums' fromInt methods. The result for an int with no matching constant depends
     * on each fromInt implementation.
     */
    TUIRoomDefine.Role createRole(int roleValue) {
        return TUIRoomDefine.Role.fromInt(roleValue);
    }

    /**
     * Maps native values onto the public fields, with some renames: userCount goes into
     * memberCount, seatCount into maxSeatCount, and creationTime into createTime. The roomType and
     * speechMode ints pass through their enums' fromInt methods.
     */
    public static TUIRoomDefine.RoomInfo createRoomInfo(String ownerId, long creationTime, int userCount, String roomId,
                                                 int roomType, String roomName,
                                                 int speechMode, boolean isAllCameraDisable,
                                                 boolean isAllMicrophoneDisable,
                                                 boolean isMessageDisableForAllUser,
                                                 int seatCount) {
        TUIRoomDefine.RoomInfo roomInfo = new TUIRoomDefine.RoomInfo();
        roomInfo.roomId = roomId;
        roomInfo.roomType = TUIRoomDefine.RoomType.fromInt(roomType);
        roomInfo.name = roomName;
        roomInfo.speechMode = TUIRoomDefine.SpeechMode.fromInt(speechMode);
        roomInfo.isCameraDisableForAllUser = isAllCameraDisable;
        roomInfo.isMicrophoneDisableForAllUser = isAllMicrophoneDisable;
        roomInfo.isMessageDisableForAllUser = isMessageDisableForAllUser;
        roomInfo.maxSeatCount = seatCount;
        roomInfo.ownerId = ownerId;
        roomInfo.memberCount = userCount;
        roomInfo.createTime = creationTime;
        return roomInfo;
    }

    TUIRoomDefine.SpeechMode createSpeechMode(int speechModeValue) {
        return TUIRoomDefine.SpeechMode.fromInt(speechModeValue);
    }

    TUIRoomDefine.VideoStreamType createVideoStreamType(int videoStreamType) {
        return TUIRoomDefine.VideoStreamType.fromInt(videoStreamType);
    }

    TUIRoomDefine.ChangeReason createChangeReason(int changeReason) {
        return TUIRoomDefine.ChangeReason.fromInt(changeReason);
    }

    TUIRoomDefine.KickedOutOfRoomReason createKickedOutOfRoomReason(int reason) {
        return TUIRoomDefine.KickedOutOfRoomReason.fromInt(reason);
    }

    /**
     * Pairs the two arrays by index, so the volume for userIdArray[i] is volumeArray[i]. For
     * example, ["a","b"] with [10,20] gives {a=10, b=20}. A repeated ID keeps the later volume. A
     * volume array shorter than the ID array throws ArrayIndexOutOfBoundsException.
     */
    public static HashMap createVolumeMap(String[] userIdArray, int[] volumeArray) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < userIdArray.length; ++i) {
            map.put(userIdArray[i], volumeArray[i]);
        }
        return map;
    }

    /**
     * The loop length comes from remoteUserIdArray, and the other five arrays are read at the same
     * index. The map key comes from remoteUserIdArray, while NetworkInfo.userId comes from the
     * separate userIdArray. For example, at i=0 the key is remoteUserIdArray[0] and info.userId is
     * userIdArray[0]. A repeated key keeps the last entry.
     */
    public static HashMap createNetWorkMap(String[] remoteUserIdArray, String[] userIdArray, int[] qualityArray,
                                     int[] upArray, int[] downArray, int[] delayArray) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < remoteUserIdArray.length; ++i) {
            TUICommonDefine.NetworkInfo info = new TUICommonDefine.NetworkInfo();
            info.userId = userIdArray[i];
            info.quality = TUICommonDefine.NetworkQuality.fromInt(qualityArray[i]);
            info.upLoss = upArray[i];
            info.downLoss = downArray[i];
            info.delay = delayArray[i];
            map.put(remoteUserIdArray[i], info);
        }
        return map;
    }

    /**
     * Builds one SeatInfo per index, in array order. The five arrays are read in step, so all must
     * be at least as long as seatIndexArray.
     */
    public static ArrayList createSeatInfoList(int[] seatIndexArray, String[] userIdArray, boolean[] isLockedArray,
                                     boolean[] isVideoLockedArray, boolean[] isAudioLockedArray) {
        ArrayList<TUIRoomDefine.SeatInfo> list = new ArrayList<>();
        for (int i = 0; i < seatIndexArray.length; ++i) {
            TUIRoomDefine.SeatInfo seatInfo = new TUIRoomDefine.SeatInfo();
            seatInfo.index = seatIndexArray[i];
            seatInfo.userId = userIdArray[i];
            seatInfo.isLocked = isLockedArray[i];
            seatInfo.isVideoLocked = isVideoLockedArray[i];
            seatInfo.isAudioLocked = isAudioLockedArray[i];
            list.add(seatInfo);
        }
        return list;
    }

    /**
     * Used together with createUserInfoList, so native code can fill a list one element at a time.
     */
    public static void insertUserInfo(ArrayList<TUIRoomDefine.UserInfo> userInfoList, TUIRoomDefine.UserInfo userInfo){
        userInfoList.add(userInfo);
    }

    /**
     * Returns a new empty list for native code to fill through insertUserInfo.
     */
    public static ArrayList<TUIRoomDefine.UserInfo> createUserInfoList(){
        return new ArrayList<TUIRoomDefine.UserInfo>();
    }

    /**
     * Creates an empty map for native code to fill through insertCustomInfo. It is then passed on,
     * for example to createUserInfo or createLoginUserInfo.
     */
    public static HashMap createCustomInfo(){
        return new HashMap<String, byte[]>();
    }

    /**
     * A repeated key replaces the earlier byte array, following HashMap.put.
     */
    public static void insertCustomInfo(HashMap<String, byte[]> customInfo, String key, byte[] value){
        customInfo.put(key, value);
    }

    /**
     * Copies the keys into an array sized from dataMap.size(), in the map's iteration order. For a
     * HashMap that order is unspecified. An empty map returns an empty array. Each key can then be
     * passed to getMapValue.
     */
    public static String[] getMapKeys(Map<String, byte[]> dataMap){
        String[] keys = new String[dataMap.size()];
        Set<String> set = dataMap.keySet();
        Iterator<String> iterator = set.iterator();

        int i = 0;
        while (iterator.hasNext()) {
            keys[i] = iterator.next();
            i++;
        }
        return keys;
    }

    /**
     * Returns null for a key that is not in the map, following HashMap.get.
     */
    public static byte[] getMapValue(HashMap<String, byte[]> dataMap, String key){
        return dataMap.get(key);
    }

    /**
     * Every callback adapter from here on follows this pattern. It holds the public callback,
     * which may be null, skips delivery when it is null, and converts native error ints with
     * Error.fromInt before forwarding.
     */
    static class ActionCallback {
        private TUIRoomDefine.ActionCallback mCallback;
        public ActionCallback(TUIRoomDefine.ActionCallback callback) {
            mCallback = callback;
        }
        public void onSuccess() {
            if (mCallback != null) {
                mCallback.onSuccess();
            }
        }
        public void onError(int error, String message) {
            if (mCallback != null) {
                mCallback.onError(TUICommonDefine.Error.fromInt(error), message);
            }
        }
    }

    /**
     * Same null-tolerant forwarding as ActionCallback, with a RoomInfo payload on success.
     */
    static class GetRoomInfoCallback {
        private TUIRoomDefine.GetRoomInfoCallback mCallback;
        public GetRoomInfoCallback(TUIRoomDefine.GetRoomInfoCallback callback) {
            this.mCallback = callback;
        }
        void onSuccess(TUIRoomDefine.RoomInfo roomInfo) {
            if (mCallback != null) {
                mCallback.onSuccess(roomInfo);
            }
        }
        public void onError(int error, String message) {
            if (mCallback != null) {
                mCallback.onError(TUICommonDefine.Error.fromInt(error), message);
            }
        }
    }

    /**
     * Forwards a single UserInfo on success.
     */
    static class GetUserInfoCallback {
        private TUIRoomDefine.GetUserInfoCallback mCallback;
        public GetUserInfoCallback(TUIRoomDefine.GetUserInfoCallback callback) {
            this.mCallback = callback;
        }
        public void onSuccess(TUIRoomDefine.UserInfo userInfo) {
            if (mCallback != null) {
                mCallback.onSuccess(userInfo);
            }
        }
        public void onError(int error, String message) {
            if (mCallback != null) {
                mCallback.onError(TUICommonDefine.Error.fromInt(error), message);
            }
        }
    }

    /**
     * Forwards a whole UserListResult page on success.
     */
    static class GetUserListJniCallback {
        private TUIRoomDefine.GetUserListCallback mCallback;
        public GetUserListJniCallback(TUIRoomDefine.GetUserListCallback callback) {
            this.mCallback = callback;
        }
        public void onSuccess(TUIRoomDefine.UserListResult result) {
            if (mCallback != null) {
                mCallback.onSuccess(result);
            }
        }

        public void onError(int error, String message) {
            if (mCallback != null) {
                mCallback.onError(TUICommonDefine.Error.fromInt(error), message);
            }
        }
    }

    /**
     * Forwards the seat list object unchanged, without copying it.
     */
    static class GetSeatListJniCallback {
        private TUIRoomDefine.GetSeatListCallback mCallback;
        public GetSeatListJniCallback(TUIRoomDefine.GetSeatListCallback callback) {
            this.mCallback = callback;
        }
        public void onSuccess(List<TUIRoomDefine.SeatInfo> seatInfoList) {
            if (mCallback != null) {
                mCallback.onSuccess(seatInfoList);
            }
        }
        public void onError(int error, String message) {
            if (mCallback != null) {
                mCallback.onError(TUICommonDefine.Error.fromInt(error), message);
            }
        }
    }

    /**
     * Unlike the other adapters, every outcome carries requestId and userId, so a receiver can
     * tell which request the report is for. Only onError converts an int code.
     */
    static class RequestCallback {
        private TUIRoomDefine.RequestCallback mCallback;
        public RequestCallback(TUIRoomDefine.RequestCallback callback) {
            this.mCallback = callback;
        }
        void onAccepted(String requestId, String userId) {
            if (mCallback != null) {
                mCallback.onAccepted(requestId, userId);
            }
        }
        void onRejected(String requestId, String userId, String message) {
            if (mCallback != null) {
                mCallback.onRejected(requestId, userId, message);
            }
        }
        void onTimeout(String requestId, String userId) {
            if (mCallback != null) {
                mCallback.onTimeout(requestId, userId);
            }
        }
        void onCancelled(String requestId, String userId) {
            if (mCallback != null) {
                mCallback.onCancelled(requestId, userId);
            }
        }
        void onError(String requestId, String userId, int error, String message) {
            if (mCallback != null) {
                mCallback.onError(requestId, userId, TUICommonDefine.Error.fromInt(error), message);
            }
        }
    }

    /**
     * Reports loading, playing and error states per userId; only onPlayError converts a code.
     */
    static class PlayCallback {
        private TUIRoomDefine.PlayCallback mCallback;
        public PlayCallback(TUIRoomDefine.PlayCallback callback) {
            this.mCallback = callback;
        }
        void onPlaying(String userId) {
            if (mCallback != null) {
                mCallback.onPlaying(userId);
            }
        }
        void onLoading(String userId) {
            if (mCallback != null) {
                mCallback.onLoading(userId);
            }
        }
        void onPlayError(String userId, int error, String message) {
            if (mCallback != null) {
                mCallback.onPlayError(userId, TUICommonDefine.Error.fromInt(error), message);
            }
        }
    }

    /**
     * Native code uses the static factory to build the public page object from a sequence value
     * and a list, typically filled through createUserInfoList and insertUserInfo.
     */
    static class UserListResult {
        private TUIRoomDefine.UserListResult mUserListResult;
        public UserListResult(TUIRoomDefine.UserListResult result) {
            this.mUserListResult = result;
        }

        /**
         * Stores the list reference as given, without copying it.
         */
        public static TUIRoomDefine.UserListResult createUserListResult(long nextSequence, List<TUIRoomDefine.UserInfo> userInfoList) {
            TUIRoomDefine.UserListResult result = new TUIRoomDefine.UserListResult();
            result.nextSequence = nextSequence;
            result.userInfoList = userInfoList;
            return result;
        }
    }

    /**
     * The static factory converts the role int through Role.fromInt. It stores the roomCustomInfo
     * map reference without copying it.
     */
    static class UserInfo {
        private TUIRoomDefine.UserInfo mUserInfo;
        public UserInfo(TUIRoomDefine.UserInfo info) {
            this.mUserInfo = info;
        }
        public static TUIRoomDefine.UserInfo createUserInfo(String userId, String userName,
                                                            String avatarUrl, int role,
                                                            boolean hasAudioStream, boolean hasVideoStream,
                                                            boolean hasScreenStream, HashMap<String, byte[]> roomCustomInfo){
            TUIRoomDefine.UserInfo info = new TUIRoomDefine.UserInfo();
            info.userId = userId;
            info.userName = userName;
            info.avatarUrl = avatarUrl;
            info.userRole = TUIRoomDefine.Role.fromInt(role);
            info.hasAudioStream = hasAudioStream;
            info.hasVideoStream = hasVideoStream;
            info.hasScreenStream = hasScreenStream;
            info.roomCustomInfo = roomCustomInfo;
            return info;
        }
    }

    /**
     * timestamp is an int here and is stored as is. The message argument goes into the content
     * field, and requestAction is converted through RequestAction.fromInt.
     */
    static class Request {
        private TUIRoomDefine.Request mRequest;
        public Request(TUIRoomDefine.Request request) {
            this.mRequest = request;
        }
        public static TUIRoomDefine.Request createRequest(int requestAction, int timestamp, String requestId, String userId, String message) {
            TUIRoomDefine.Request request = new TUIRoomDefine.Request();
            request.requestAction = TUIRoomDefine.RequestAction.fromInt(requestAction);
            request.timestamp = timestamp;
            request.requestId = requestId;
            request.userId = userId;
            request.content = message;
            return request;
        }
    }

    /**
     * Used in both directions. The constructor wraps a public object so native code can read it
     * through the getters, and createLoginUserInfo builds a public object from native values. A
     * null wrapped info throws NullPointerException when a getter is called.
     */
    static class LoginUserInfo {
        private TUIRoomDefine.LoginUserInfo mUserInfo;
        public LoginUserInfo(TUIRoomDefine.LoginUserInfo info) {
            this.mUserInfo = info;
        }
        public static TUIRoomDefine.LoginUserInfo createLoginUserInfo(String userId, String userName, String avatarUrl, HashMap<String, byte[]> customInfo) {
            TUIRoomDefine.LoginUserInfo info = new TUIRoomDefine.LoginUserInfo();
            info.userId = userId;
            info.userName = userName;
            info.avatarUrl = avatarUrl;
            info.customInfo = customInfo;
            return info;
        }
        public String getUserId() {
            return mUserInfo.userId;
        }
        public String getUserName() {
            return mUserInfo.userName;
        }
        public String getAvatarUrl() {
            return mUserInfo.avatarUrl;
        }
        /**
         * Returns the wrapped customInfo map itself, not a copy.
         */
        public HashMap getCustomInfo() {
            return mUserInfo.customInfo;
        }
    }

    /**
     * The static factory assembles a public Message from native fields. Nothing in this adapter
     * converts enums or codes.
     */
    static class Message {
        private TUICommonDefine.Message mMessage;
        public Message(TUICommonDefine.Message message) {
            this.mMessage = message;
        }

        public static TUICommonDefine.Message createMessage(String messageId, String message, long timestamp, String userId, String userName, String avatarUrl) {
            TUICommonDefine.Message result = new TUICommonDefine.Message();
            result.messageId = messageId;
            result.message = message;
            result.timestamp = timestamp;
            result.userId = userId;
            result.userName = userName;
            result.avatarUrl = avatarUrl;
            return result;
        }
    }

    /**
     * Read-only view for native code. It exposes roomId, type, name, speech mode, the three
     * all-user flags and maxSeatCount. ownerId, memberCount and createTime have no getter here.
     */
    static class RoomInfo {
        private TUIRoomDefine.RoomInfo mRoomInfo;
        public RoomInfo(TUIRoomDefine.RoomInfo roomInfo) {
            this.mRoomInfo = roomInfo;
        }
        public String getRoomId() {
            return mRoomInfo.roomId;
        }
        /**
         * Calls getValue on the enum, so a null roomType throws when native code reads it. The
         * same applies to getSpeechMode.
         */
        public int getRoomType() {
            return mRoomInfo.roomType.getValue();
        }
        public String getName() {
            return mRoomInfo.name;
        }
        public int getSpeechMode() {
            return mRoomInfo.speechMode.getValue();
        }
        public boolean isCameraDisableForAllUser() {
            return mRoomInfo.isCameraDisableForAllUser;
        }
        public boolean isMicrophoneDisableForAllUser() {
            return mRoomInfo.isMicrophoneDisableForAllUser;
        }
        public boolean isMessageDisableForAllUser() {
            return mRoomInfo.isMessageDisableForAllUser;
        }
        public int getMaxSeatCount() {
            return mRoomInfo.maxSeatCount;
        }
    }

    /**
     * Exposes the three lock flags of the wrapped params to native code. A null params object
     * fails on the first getter call.
     */
    static class SeatLockParams {
        private TUIRoomDefine.SeatLockParams mLockParams;
        public SeatLockParams(TUIRoomDefine.SeatLockParams lockParams) {
            this.mLockParams = lockParams;
        }
        public boolean isSeatLock() {
            return mLockParams.lockSeat;
        }
        public boolean isAudioLock() {
            return mLockParams.lockAudio;
        }
        public boolean isVideoLock() {
            return mLockParams.lockVideo;
        }
    }

    /**
     * Immutable carrier for the two directories computed in login, read by native code through its
     * getters.
     */
    static class EngineConfig {
        private String initPath;
        private String logPath;
        public EngineConfig(String init, String log) {
            initPath = init;
            logPath = log;
        }

        public String getInitPath() {
            return initPath;
        }
        public String getLogPath() {
            return logPath;
        }
    }

    /**
     * Starts from the app's internal files directory. When the current process name is known and
     * differs from the package name, a per-process subfolder is appended. For example, process
     * "app.demo:push" gives filesDir + "/push/". In the main process the path is returned without
     * a trailing separator. A null context returns "".
     */
    public static String getSDKInitPath(Context context) {
        if (context == null) {
            return "";
        }

        String filesDir = context.getFilesDir().toString();

        String packageName = context.getPackageName();
        String processName = getCurrentProcessName();
        // An empty process name, meaning lookup failed, or the main process keeps the plain files
        // directory.
        if (!TextUtils.isEmpty(processName) && !packageName.equals(processName)) {
            try {
                String logsub = "";
                // The text after the last ':' is taken first, as in "app.demo:push" giving "push".
                // Otherwise the text after the last '.' is taken, as in "app.demo.worker" giving
                // "worker". A name containing neither is used whole.
                int index = processName.lastIndexOf(":");
                if (index >= 0) {
                    logsub = processName.substring(index + 1);
                } else {
                    index = processName.lastIndexOf(".");
                    if (index >= 0) {
                        logsub = processName.substring(index + 1);
                    } else {
                        logsub = processName;
                    }
                }

                // The appended suffix ends with a separator, unlike the main-process result.
                filesDir += File.separator + logsub + File.separator;
            } catch (Exception e) {
                Log.e(TAG, "getSDKInitPath exception = " + e);
            }
        }

        Log.d(TAG, "SDK Init Path: " + filesDir);
        return filesDir;
    }

    /**
     * Prefers a fixed nested log folder under the app's external files directory. If that is
     * unavailable, it uses a hard-coded path built from the package name. If the folder cannot be
     * created, it falls back to internal storage. The result always ends with a separator, and
     * secondary processes get the same per-process suffix as in getSDKInitPath. A null context
     * returns "".
     */
    public static String getSDKLogPath(Context context) {
        if (context == null) {
            return "";
        }
        // getExternalFilesDir(null) returns null when shared storage is unavailable, which selects
        // the hard-coded path below.
        File dir = context.getExternalFilesDir(null);
        String dirString = "";
        if (dir == null) {
            dirString = "/sdcard/Android/data/" + context.getPackageName() + "/log/tencent/imsdk";
        } else {
            dirString = dir.getAbsolutePath() +
                    File.separator +
                    "log" +
                    File.separator +
                    "tencent" +
                    File.separator +
                    "imsdk";
        }
        // Either candidate string is turned into a File here, so the existence check and mkdirs
        // apply to whichever path was chosen.
        dir = new File(dirString);
        if (!dir.exists()) {
            boolean res = dir.mkdirs();
            // If mkdirs fails, the internal files directory is used. It skips the nested log
            // subfolders, and no further creation is attempted. An existing directory skips this
            // block entirely.
            if (!res) {
                dir = context.getFilesDir();
                Log.e(TAG, "create log folder failed");
            }
        }

        // The trailing separator is added here, so every branch returns a path ending in one.
        String logPath = dir.getAbsolutePath() + File.separator;
        String packageName = context.getPackageName();
        String processName = getCurrentProcessName();
        // Same per-process rule as getSDKInitPath. For example, ".../imsdk/" in process
        // "app.demo:push" becomes ".../imsdk/push/".
        if (!TextUtils.isEmpty(processName) && !packageName.equals(processName)) {
            try {
                String logsub = "";
                int index = processName.lastIndexOf(":");
                if (index >= 0) {
                    logsub = processName.substring(index + 1);
                } else {
                    index = processName.lastIndexOf(".");
                    if (index >= 0) {
                        logsub = processName.substring(index + 1);
                    } else {
                        logsub = processName;
                    }
                }

                logPath += logsub + File.separator;
            } catch (Exception e) {
                Log.e(TAG, "getSDKLogPath exception = " + e);
            }
        }

        Log.d(TAG, "SDK LOG Path: " + logPath);
        return logPath;
    }

    /**
     * Returns the current process name, or "" when it cannot be determined. Callers treat "" as
     * "no per-process suffix". On API 28 and higher, the public Application.getProcessName call is
     * used directly.
     */
    public static String getCurrentProcessName() {
        String currentProcessName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        // Older platforms expose the process name only through the hidden ActivityThread
        try {
            // Passing false for initialize looks the class up without running its static
            // initializers.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            // currentProcessName is static, so it is invoked with a null receiver. Its result is
            // used only if it is a String, so a null result keeps "".
            Object result = method.invoke(null, new Object[0]);
            if (result instanceof String) {
                currentProcessName = (String)result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return currentProcessName;
    }

    /**
     * Receives this instance so native code can call back into the dispatchers and create*
     * helpers. All the native methods are static, so instance operations get their target only
     * through the explicit handle argument.
     */
    private static native long nativeCreatePipeline(TUIRoomEngineJni obj);
    private static native void nativeDestroyPipeline(long nativeTUIRoomEngineJni);
    private static native void nativeCreateRoom(long nativeTUIRoomEngineJni, RoomInfo roomInfo, ActionCallback callback);
    private static native void nativeDestroyRoom(long nativeTUIRoomEngineJni, ActionCallback callback);
    private static native void nativeEnterRoom(long nativeTUIRoomEngineJni, String roomId, GetRoomInfoCallback callback);
    private static native void nativeExitRoom(long nativeTUIRoomEngineJni, boolean syncWaiting, ActionCallback callback);
    private static native void nativeFetchRoomInfo(long nativeTUIRoomEngineJni, GetRoomInfoCallback callback);
    private static native void nativeUpdateRoomNameByAdmin(long nativeTUIRoomEngineJni, String roomName, ActionCallback callback);
    private static native void nativeUpdateRoomSpeechModeByAdmin(long nativeTUIRoomEngineJni, int speechMode, ActionCallback callback);
    /**
     * Returns the Request object to the Java caller synchronously, alongside the RequestCallback
     * used for the later outcome.
     */
    private static native TUIRoomDefine.Request nativeConnectOtherRoom(long nativeTUIRoomEngineJni, String roomId ,String userId, int timeout, RequestCallback callback);
    private static native void nativeDisconnectOtherRoom(long nativeTUIRoomEngineJni, ActionCallback callback);
    private static native void nativeSetLocalVideoView(long nativeTUIRoomEngineJni, int streamType, TXCloudVideoView videoView);
    private static native void nativeOpenLocalCamera(long nativeTUIRoomEngineJni, int cameraId, int videoQuality, ActionCallback callback);
    private static native void nativeCloseLocalCamera(long nativeTUIRoomEngineJni);
    private static native void nativeUpdateVideoQuality(long nativeTUIRoomEngineJni, int videoQuality);
    private static native void nativeOpenLocalMicrophone(long nativeTUIRoomEngineJni, int audioQuality, ActionCallback callback);
    private static native void nativeCloseLocalMicrophone(long nativeTUIRoomEngineJni);
    private static native void nativeUpdateAudioQuality(long nativeTUIRoomEngineJni, int audioQuality);
    private static native void nativeStartPushLocalVideo(long nativeTUIRoomEngineJni);
    private static native void nativeStopPushLocalVideo(long nativeTUIRoomEngineJni);
    private static native void nativeStartPushLocalAudio(long nativeTUIRoomEngineJni);
    private static native void nativeStopPushLocalAudio(long nativeTUIRoomEngineJni);
    private static native void nativeSetRemoteVideoView(long nativeTUIRoomEngineJni, String userId, int streamType, TXCloudVideoView videoView);
    private static native void nativeStartPlayRemoteVideo(long nativeTUIRoomEngineJni, String userId, int streamType, PlayCallback callback);
    private static native void nativeStopPlayRemoteVideo(long nativeTUIRoomEngineJni, String userId, int streamType);
    private static native void nativeMuteRemoteAudioStream(long nativeTUIRoomEngineJni, String userId, boolean isMuted);
    private static native void nativeGetUserList(long nativeTUIRoomEngineJni, long nextSequence, GetUserListJniCallback callback);
    private static native void nativeGetUserInfo(long nativeTUIRoomEngineJni, String userId, GetUserInfoCallback callback);
    private static native void nativeChangeUserRole(long nativeTUIRoomEngineJni, String userId, int role, ActionCallback callback);
    private static native void nativeKickRemoteUserOutOfRoom(long nativeTUIRoomEngineJni, String userId, ActionCallback callback);
    private static native void nativeAddCategoryTagForUsers(long nativeTUIRoomEngineJni, int category, String[] userIdArray, ActionCallback callback);
    private static native void nativeRemoveCategoryTagForUsers(long nativeTUIRoomEngineJni, int category, String[] userIdArray, ActionCallback callback);
    private static native void nativeGetUserListByTag(long nativeTUIRoomEngineJni, int category, long nextSequence, GetUserListJniCallback callback);
    private static native void nativeDisableDeviceForAllUserByAdmin(long nativeTUIRoomEngineJni, boolean isDisable, int device, ActionCallback callback);
    private static native void nativeCloseRemoteDeviceByAdmin(long nativeTUIRoomEngineJni, String userId, int device, ActionCallback callback);
    private static native TUIRoomDefine.Request nativeOpenRemoteDeviceByAdmin(long nativeTUIRoomEngineJni, String userId, int device, int timeout, RequestCallback callback);
    private static native TUIRoomDefine.Request nativeApplyToAdminToOpenLocalDevice(long nativeTUIRoomEngineJni, int device, int timeout, RequestCallback callback);
    private static native void nativeSetMaxSeatCount(long nativeTUIRoomEngineJni, int maxSeatCount, ActionCallback callback);
    private static native void nativeGetSeatList(long nativeTUIRoomEngineJni, GetSeatListJniCallback callback);
    private static native TUIRoomDefine.Request nativeTakeSeat(long nativeTUIRoomEngineJni, int seatIndex, int timeout, RequestCallback callback);
    private static native void nativeLeaveSeat(long nativeTUIRoomEngineJni, ActionCallback callback);
    private static native void nativeLockSeatByAdmin(long nativeTUIRoomEngineJni, int seatIndex, SeatLockParams params, ActionCallback callback);
    /**
     * Declared public, unlike most of the native methods, so code outside this class can call it
     * directly with a handle.
     */
    public static native TUIRoomDefine.Request nativeTakeUserOnSeatByAdmin(long nativeTUIRoomEngineJni, int seatIndex, String userId, int timeout, RequestCallback callback);
    public static native void nativeKickUserOffSeatByAdmin(long nativeTUIRoomEngineJni, int seatIndex, String userId, ActionCallback callback);
    private static native void nativeCancelRequest(long nativeTUIRoomEngineJni, String requestId, ActionCallback callback);
    private static native void nativeResponseRemoteRequest(long nativeTUIRoomEngineJni, String requestId, boolean agree, ActionCallback callback);
    private static native void nativeSendTextMessage(long nativeTUIRoomEngineJni, String message, ActionCallback callback);
    private static native void nativeSendCustomMessage(long nativeTUIRoomEngineJni, String message, ActionCallback callback);
    private static native void nativeDisableSendingMessageByAdmin(long nativeTUIRoomEngineJni, boolean isDisable, String userId, ActionCallback callback);
    private static native void nativeDisableSendingMessageForAllUser(long nativeTUIRoomEngineJni, boolean isDisable, ActionCallback callback);
    private static native void nativeCallExperimentalAPI(long nativeTUIRoomEngineJni, String jsonObject);
    private static native void nativeSetSelfInfo(String userName, String avatarUrl, ActionCallback callback);
    private static native TUIRoomDefine.LoginUserInfo nativeGetSelfInfo();
    private static native void nativeSetLoginInfo(LoginUserInfo userInfo, ActionCallback callback);
    /**
     * Native code reads the two paths through EngineConfig's getters. Both may be "" when login
     * was given a null context.
     */
    private static native void nativeLogin(int sdkAppId, String userId, String userSig, EngineConfig engineConfig, ActionCallback callback);
    private static native void nativeLogout(ActionCallback callback);
    /**
     * Paired with nativeFreeJObjectByAddress through the public static wrappers at the top of the
     * class.
     */
    private static native long nativeGetJObjectAddress(Object object);
    private static native void nativeFreeJObjectByAddress(long address);
}
