/*
 * Declares the room engine's instance API as abstract methods. They cover lifecycle and observers,
 * rooms and admin settings, local and remote audio and video, users and tags, seats, messages and
 * requests, plus access to the underlying TRTC managers. Most operations report their outcome
 * through a TUIRoomDefine callback rather than a return value; the request-style calls also return
 * a TUIRoomDefine.Request. RoomEngineExample shows one working order: add an observer, create and
 * enter a room, use media, seats and messages, then call exitRoom before destroyInstance.
 */
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

/**
 * The room engine's API. An instance comes from TUIRoomEngineImpl.createInstance; login, logout
 * and the self info are TUIRoomEngineImpl's static calls.
 */
public abstract class TUIRoomEngine {
    /**
     * The example calls this after exitRoom and follows it with a main-looper idle and then
     * logout.
     */
    public abstract void destroyInstance();

    /**
     * Observers receive TUIRoomObserver events; removeObserver is the counterpart for one
     * previously added.
     */
    public abstract void addObserver(TUIRoomObserver observer);

    public abstract void removeObserver(TUIRoomObserver observer);

    /**
     * Takes the id, name, seat count and modes from RoomInfo; enterRoom then takes the same roomId
     * and hands back the room's info.
     */
    public abstract void createRoom(TUIRoomDefine.RoomInfo roomInfo, TUIRoomDefine.ActionCallback callback);

    public abstract void destroyRoom(TUIRoomDefine.ActionCallback callback);

    public abstract void enterRoom(String roomId, TUIRoomDefine.GetRoomInfoCallback callback);

    /**
     * The boolean is named closeLocalDevice; the example passes true.
     */
    public abstract void exitRoom(boolean closeLocalDevice, TUIRoomDefine.ActionCallback callback);

    /**
     * One of five methods that return a Request and take timeoutSecond and a RequestCallback; the
     * others are openRemoteDeviceByAdmin, applyToAdminToOpenLocalDevice, takeSeat and
     * takeUserOnSeatByAdmin.
     */
    public abstract TUIRoomDefine.Request connectOtherRoom(String roomId, String userId, int timeoutSecond, TUIRoomDefine.RequestCallback callback);

    public abstract void disconnectOtherRoom(TUIRoomDefine.ActionCallback callback);

    public abstract void fetchRoomInfo(TUIRoomDefine.GetRoomInfoCallback callback);

    public abstract void updateRoomNameByAdmin(String roomName, TUIRoomDefine.ActionCallback callback);

    public abstract void updateRoomSpeechModeByAdmin(TUIRoomDefine.SpeechMode speechMode, TUIRoomDefine.ActionCallback callback);

    public abstract void setLocalVideoView(TUIRoomDefine.VideoStreamType type, TUIVideoView videoView);

    /**
     * isFront chooses the lens; the quality is a TUIRoomDefine.VideoQuality, the same type
     * updateVideoQuality takes.
     */
    public abstract void openLocalCamera(boolean isFront, TUIRoomDefine.VideoQuality quality, TUIRoomDefine.ActionCallback callback);

    public abstract void setRemoteVideoView(String userId, TUIRoomDefine.VideoStreamType streamType, TUIVideoView videoView);

    /**
     * Unlike the open calls, closeLocalCamera and closeLocalMicrophone take no callback.
     */
    public abstract void closeLocalCamera();

    public abstract void updateVideoQuality(TUIRoomDefine.VideoQuality quality);

    public abstract void closeLocalMicrophone();

    public abstract void updateAudioQuality(TUIRoomDefine.AudioQuality quality);

    public abstract void startScreenSharing();

    public abstract void stopScreenSharing();

    public abstract void startPushLocalVideo();

    public abstract void stopPushLocalVideo();

    public abstract void openLocalMicrophone(TUIRoomDefine.AudioQuality quality, TUIRoomDefine.ActionCallback callback);

    public abstract void startPushLocalAudio();

    public abstract void stopPushLocalAudio();

    public abstract void startPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType, TUIRoomDefine.PlayCallback callback);

    public abstract void stopPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType);

    public abstract void muteRemoteAudioStream(String userId, boolean mute);

    /**
     * cursor is a long, the type of UserListResult.nextSequence.
     */
    public abstract void getUserList(long cursor, TUIRoomDefine.GetUserListCallback callback);

    public abstract void getUserInfo(String userId, TUIRoomDefine.GetUserInfoCallback callback);

    public abstract void changeUserRole(String userId, TUIRoomDefine.Role role, TUIRoomDefine.ActionCallback callback);

    public abstract void kickRemoteUserOutOfRoom(String userId, TUIRoomDefine.ActionCallback callback);

    /**
     * category and tag are plain ints with no matching enum in TUIRoomDefine.
     */
    public abstract void addCategoryTagForUsers(int category, List<String> userIdList, TUIRoomDefine.ActionCallback callback);

    public abstract void removeCategoryTagForUsers(int category, List<String> userIdList, TUIRoomDefine.ActionCallback callback);

    public abstract void getUserListByTag(int tag, long cursor, TUIRoomDefine.GetUserListCallback callback);

    /**
     * MediaDevice selects microphone, camera or screen sharing.
     */
    public abstract void disableDeviceForAllUserByAdmin(TUIRoomDefine.MediaDevice device, boolean disable, TUIRoomDefine.ActionCallback callback);

    public abstract TUIRoomDefine.Request openRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device, int timeoutSecond, TUIRoomDefine.RequestCallback callback);

    public abstract void closeRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device, TUIRoomDefine.ActionCallback callback);

    public abstract TUIRoomDefine.Request applyToAdminToOpenLocalDevice(TUIRoomDefine.MediaDevice device, int timeoutSecond, TUIRoomDefine.RequestCallback callback);

    public abstract void setMaxSeatCount(int maxSeatCount, TUIRoomDefine.ActionCallback callback);

    public abstract void getSeatList(TUIRoomDefine.GetSeatListCallback callback);

    public abstract void lockSeatByAdmin(int seatIndex, TUIRoomDefine.SeatLockParams lockParams, TUIRoomDefine.ActionCallback callback);

    /**
     * The example passes index 0 for a room created with maxSeatCount 4.
     */
    public abstract TUIRoomDefine.Request takeSeat(int seatIndex, int timeoutSecond, TUIRoomDefine.RequestCallback callback);

    public abstract void leaveSeat(TUIRoomDefine.ActionCallback callback);

    public abstract TUIRoomDefine.Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeoutSecond, TUIRoomDefine.RequestCallback requestCallback);

    public abstract void kickUserOffSeatByAdmin(int seatIndex, String userId, TUIRoomDefine.ActionCallback callback);

    public abstract void sendTextMessage(String message, TUIRoomDefine.ActionCallback callback);

    public abstract void sendCustomMessage(String message, TUIRoomDefine.ActionCallback callback);

    public abstract void disableSendingMessageByAdmin(String userId, boolean isDisable, TUIRoomDefine.ActionCallback callback);

    public abstract void disableSendingMessageForAllUser(boolean isDisable, TUIRoomDefine.ActionCallback callback);

    /**
     * Both take the requestId string carried by a TUIRoomDefine.Request, either one returned by
     * the calls above or one delivered by onRequestReceived.
     */
    public abstract void cancelRequest(String requestId, TUIRoomDefine.ActionCallback callback);

    public abstract void responseRemoteRequest(String requestId, boolean isAccept, TUIRoomDefine.ActionCallback callback);

    /**
     * These getters expose the TRTC cloud and its device, beauty and audio-effect managers for
     * work beyond this API.
     */
    public abstract TRTCCloud getTRTCCloud();

    public abstract TXDeviceManager getDeviceManager();

    public abstract TXBeautyManager getBeautyManager();

    public abstract TXAudioEffectManager getAudioEffectManager();

    /**
     * Takes a JSON string and returns nothing.
     */
    public abstract void callExperimentalAPI(String jsonStr);
}
