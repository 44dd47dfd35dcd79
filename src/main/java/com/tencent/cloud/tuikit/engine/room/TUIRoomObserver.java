/*
 * Receives room engine events through methods with empty bodies, so a subclass overrides only what
 * it needs and every other event is ignored. RoomEngineExample overrides three of them. Observers
 * are attached and detached with TUIRoomEngine's addObserver and removeObserver.
 */
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.List;
import java.util.Map;

/**
 * Events of a room engine; each does nothing unless an observer overrides it.
 */
public abstract class TUIRoomObserver {
    public void onError(TUICommonDefine.Error errorCode, String message) {
    }

    public void onKickedOffLine(String message) {
    }

    public void onUserSigExpired() {
    }

    public void onRoomNameChanged(String roomId, String roomName) {
    }

    public void onAllUserMicrophoneDisableChanged(String roomId, boolean isDisable) {
    }

    public void onAllUserCameraDisableChanged(String roomId, boolean isDisable) {
    }

    public void onSendMessageForAllUserDisableChanged(String roomId, boolean isDisable) {
    }

    public void onRoomSpeechModeChanged(String roomId, TUIRoomDefine.SpeechMode speechMode) {
    }

    public void onRoomMaxSeatCountChanged(String roomId, int maxSeatCount) {
    }

    public void onRoomDismissed(String roomId) {
    }

    /**
     * reason is a KickedOutOfRoomReason, whose fromInt maps unknown ints to BY_ADMIN.
     */
    public void onKickedOutOfRoom(String roomId, TUIRoomDefine.KickedOutOfRoomReason reason, String message) {
    }

    public void onRemoteUserEnterRoom(String roomId, TUIRoomDefine.UserInfo userInfo) {
    }

    public void onRemoteUserLeaveRoom(String roomId, TUIRoomDefine.UserInfo userInfo) {
    }

    public void onUserRoleChanged(String userId, TUIRoomDefine.Role role) {
    }

    /**
     * streamType separates the camera, low camera and screen streams; reason tells whether the
     * user or an admin made the change.
     */
    public void onUserVideoStateChanged(String userId, TUIRoomDefine.VideoStreamType streamType, boolean hasVideo,
                                        TUIRoomDefine.ChangeReason reason) {
    }

    public void onUserAudioStateChanged(String userId, boolean hasAudio, TUIRoomDefine.ChangeReason reason) {
    }

    public void onUserVoiceVolumeChanged(Map<String, Integer> volumeMap) {
    }

    public void onSendMessageForUserDisableChanged(String roomId, String userId, boolean isDisable) {
    }

    public void onUserNetworkQualityChanged(Map<String, TUICommonDefine.NetworkInfo> networkMap) {
    }

    /**
     * reason is a raw int, with no enum in TUIRoomDefine.
     */
    public void onUserScreenCaptureStopped(int reason) {
    }

    /**
     * Three lists: the full seat list, the seats newly taken and the seats just left; the example
     * prints only their sizes.
     */
    public void onSeatListChanged(List<TUIRoomDefine.SeatInfo> seatList, List<TUIRoomDefine.SeatInfo> seatedList,
                                  List<TUIRoomDefine.SeatInfo> leftList) {
    }

    public void onKickedOffSeat(String userId) {
    }

    /**
     * The request's requestId is what responseRemoteRequest takes, together with isAccept, to
     * answer it.
     */
    public void onRequestReceived(TUIRoomDefine.Request request) {
    }

    public void onRequestCancelled(String requestId, String userId) {
    }

    public void onReceiveTextMessage(String roomId, TUICommonDefine.Message message) {
    }

    public void onReceiveCustomMessage(String roomId, TUICommonDefine.Message message) {
    }
}
