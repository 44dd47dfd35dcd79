/*
 * Implements the room engine by forwarding each call to a native bridge object that each instance
 * owns. Login, logout and self-info go through static bridge methods instead, so they need no
 * instance. Most instance calls pass through runOnMainThread and so reach the bridge on the
 * Android main thread. Calls that return a Request skip that step and call the bridge on the
 * caller's thread, because their result must be returned at once. Screen sharing and the device,
 * beauty and audio-effect getters bypass the bridge and use the shared TRTCCloud built from the
 * context that login saves.
 */
package com.tencent.cloud.tuikit.engine.room.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

public class TUIRoomEngineImpl extends TUIRoomEngine {
    /**
     * Static, so it is shared by every instance; login writes it and getTRTCCloud reads it. It
     * stays null until login has run. Storing the application context rather than the caller's
     * context keeps a static field from holding an Activity alive.
     */
    private static Context     sAppContext;
    /**
     * Each engine instance owns one bridge for its whole life; destroyInstance is the only place
     * that destroys it.
     */
    private final  TUIRoomEngineJni mTUIRoomEngineJni = new TUIRoomEngineJni();
    /**
     * Bound to the main looper, this handler is per instance. Its removeCallbacksAndMessages in
     * destroyInstance therefore clears only work queued by this engine, not other main-thread
     * work.
     */
    private final  Handler     mMainHandler       = new Handler(Looper.getMainLooper());

    /**
     * Private, so instances are made only through createInstance.
     */
    private TUIRoomEngineImpl() {
    }

    /**
     * Builds a new engine on every call rather than returning a shared one. Each result has its
     * own bridge and handler and must be destroyed separately.
     */
    public static TUIRoomEngine createInstance() {
        return new TUIRoomEngineImpl();
    }

    public static void login(final Context context, final int sdkAppId, final String userId,
                             final String userSig, final TUIRoomDefine.ActionCallback callback) {
        // The context is saved before the bridge login runs, so it stays set even if that login
        // later fails. It is overwritten by every later login.
        sAppContext = context.getApplicationContext();
        TUIRoomEngineJni.login(sAppContext, sdkAppId, userId, userSig, callback);
    }

    public static void logout(final TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngineJni.logout(callback);
    }

    public static void setSelfInfo(final String userName, final String avatarUrl,
                                   TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngineJni.setSelfInfo(userName, avatarUrl, callback);
    }

    /**
     * This overload forwards the whole user-info object to the bridge's setLoginInfo instead of
     * passing a name and avatar separately.
     */
    public static void setSelfInfo(final TUIRoomDefine.LoginUserInfo userInfo, TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngineJni.setLoginInfo(userInfo, callback);
    }

    public static TUIRoomDefine.LoginUserInfo getSelfInfo() {
        return TUIRoomEngineJni.getSelfInfo();
    }

    @Override
    public void destroyInstance() {
        // Destroy is always queued on the main thread, even when called there. Work posted before
        // it therefore runs first, in posting order, and only later posts are discarded.
        mMainHandler.post(() -> {
            mTUIRoomEngineJni.destroy();
            // Clearing the handler after destroy drops every runnable queued for this instance
            // after destroyInstance was called, so those calls never run against the destroyed
            // engine. The null token removes all callbacks and messages, not just one kind.
            mMainHandler.removeCallbacksAndMessages(null);
        });
    }

    @Override
    public void addObserver(TUIRoomObserver observer) {
        // Adding and removing observers is queued like other calls. When removeObserver is called
        // off the main thread, the bridge still holds the observer until the posted runnable runs.
        runOnMainThread(() -> mTUIRoomEngineJni.addObserver(observer));
    }

    @Override
    public void removeObserver(TUIRoomObserver observer) {
        runOnMainThread(() -> mTUIRoomEngineJni.removeObserver(observer));
    }

    @Override
    public void createRoom(final TUIRoomDefine.RoomInfo roomInfo, final TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.createRoom(roomInfo, callback));
    }

    @Override
    public void destroyRoom(final TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.destroyRoom(callback));
    }

    @Override
    public void enterRoom(final String roomId, final TUIRoomDefine.GetRoomInfoCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.enterRoom(roomId, callback));
    }

    @Override
    public void exitRoom(final boolean closeLocalDevice, final TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.exitRoom(closeLocalDevice, callback));
    }

    @Override
    public TUIRoomDefine.Request connectOtherRoom(String roomId, String userId, int timeoutSecond,
                                                  TUIRoomDefine.RequestCallback callback) {
        // Not wrapped in runOnMainThread, because the Request must be returned synchronously. It
        // therefore runs on the caller's thread and can overtake calls still queued on the main
        // handler.
        return mTUIRoomEngineJni.connectOtherRoom(roomId, userId, timeoutSecond, callback);
    }

    @Override
    public void disconnectOtherRoom(TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.disconnectOtherRoom(callback));
    }

    @Override
    public void fetchRoomInfo(final TUIRoomDefine.GetRoomInfoCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.fetchRoomInfo(callback));
    }

    @Override
    public void updateRoomNameByAdmin(final String roomName, final TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateRoomNameByAdmin(roomName, callback));
    }

    @Override
    public void updateRoomSpeechModeByAdmin(final TUIRoomDefine.SpeechMode speechMode,
                                            final TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateRoomSpeechModeByAdmin(speechMode, callback));
    }

    @Override
    public void setLocalVideoView(final TUIRoomDefine.VideoStreamType type, final TUIVideoView videoView) {
        runOnMainThread(() -> mTUIRoomEngineJni.setLocalVideoView(type, videoView));
    }

    @Override
    public void openLocalCamera(final boolean isFront, final TUIRoomDefine.VideoQuality quality,
                                final TUIRoomDefine.ActionCallback callback) {
        // The bridge takes the camera choice as an int. A front camera (true) is sent as 1, and
        // any other choice as 0.
        runOnMainThread(() -> mTUIRoomEngineJni.openLocalCamera(isFront ? 1 : 0, quality, callback));
    }

    @Override
    public void setRemoteVideoView(final String userId, TUIRoomDefine.VideoStreamType streamType,
                                   final TUIVideoView videoView) {
        runOnMainThread(() -> mTUIRoomEngineJni.setRemoteVideoView(userId, streamType, videoView));
    }

    @Override
    public void closeLocalCamera() {
        runOnMainThread(mTUIRoomEngineJni::closeLocalCamera);
    }

    @Override
    public void updateVideoQuality(final TUIRoomDefine.VideoQuality quality) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateVideoQuality(quality));
    }

    @Override
    public void closeLocalMicrophone() {
        runOnMainThread(mTUIRoomEngineJni::closeLocalMicrophone);
    }

    @Override
    public void updateAudioQuality(final TUIRoomDefine.AudioQuality quality) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateAudioQuality(quality));
    }

    @Override
    public void startScreenSharing() {
        runOnMainThread(() -> {
            // Screen-capture encoding is fixed here, not taken from the caller: resolution code
            // 112 in portrait mode at 10 fps, with bitrate 1500. enableAdjustRes lets the encoder
            // change resolution while sharing.
            TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
            videoEncParam.videoResolution = 112;
            videoEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
            videoEncParam.videoFps = 10;
            videoEncParam.enableAdjustRes = true;
            videoEncParam.videoBitrate = 1500;
            // The screen-share params are built with their defaults and nothing is set on them.
            TRTCCloudDef.TRTCScreenShareParams screenShareParams = new TRTCCloudDef.TRTCScreenShareParams();
            // Capture goes straight to the shared TRTCCloud on the sub stream, so it stays
            // separate from the main-stream camera video that the bridge publishes.
            getTRTCCloud().startScreenCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, videoEncParam, screenShareParams);
        });
    }

    @Override
    public void stopScreenSharing() {
        // Stopping also bypasses the bridge and calls the same shared cloud that
        // startScreenSharing used.
        runOnMainThread(() -> getTRTCCloud().stopScreenCapture());
    }

    @Override
    public void startPushLocalVideo() {
        runOnMainThread(mTUIRoomEngineJni::startPushLocalVideo);
    }

    @Override
    public void stopPushLocalVideo() {
        runOnMainThread(mTUIRoomEngineJni::stopPushLocalVideo);
    }

    @Override
    public void openLocalMicrophone(final TUIRoomDefine.AudioQuality quality,
                                    final TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.openLocalMicrophone(quality, callback));
    }

    @Override
    public void startPushLocalAudio() {
        runOnMainThread(mTUIRoomEngineJni::startPushLocalAudio);
    }

    @Override
    public void stopPushLocalAudio() {
        runOnMainThread(mTUIRoomEngineJni::stopPushLocalAudio);
    }

    @Override
    public void startPlayRemoteVideo(final String userId, TUIRoomDefine.VideoStreamType streamType,
                                     final TUIRoomDefine.PlayCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.startPlayRemoteVideo(userId, streamType, callback));
    }

    @Override
    public void stopPlayRemoteVideo(final String userId, TUIRoomDefine.VideoStreamType streamType) {
        runOnMainThread(() -> mTUIRoomEngineJni.stopPlayRemoteVideo(userId, streamType));
    }

    @Override
    public void muteRemoteAudioStream(final String userId, final boolean mute) {
        runOnMainThread(() -> mTUIRoomEngineJni.muteRemoteAudioStream(userId, mute));
    }

    /**
     * The cursor is passed to the bridge unchanged, so paging through users depends on the cursor
     * value the bridge reports back in its callback.
     */
    @Override
    public void getUserList(final long cursor, final TUIRoomDefine.GetUserListCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.getUserList(cursor, callback));
    }

    @Override
    public void getUserInfo(final String userId, final TUIRoomDefine.GetUserInfoCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.getUserInfo(userId, callback));
    }

    @Override
    public void changeUserRole(final String userId, final TUIRoomDefine.Role role,
                               final TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.changeUserRole(userId, role, callback));
    }

    @Override
    public void kickRemoteUserOutOfRoom(final String userId, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.kickRemoteUserOutOfRoom(userId, callback));
    }

    @Override
    public void addCategoryTagForUsers(int category, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.addCategoryTagForUsers(category, userIdList, callback));
    }

    @Override
    public void removeCategoryTagForUsers(int category, List<String> userIdList,
                                          TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.removeCategoryTagForUsers(category, userIdList, callback));
    }

    @Override
    public void getUserListByTag(int tag, long cursor, TUIRoomDefine.GetUserListCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.getUserListByTag(tag, cursor, callback));
    }

    @Override
    public void disableDeviceForAllUserByAdmin(final TUIRoomDefine.MediaDevice device, final boolean disable,
                                               final TUIRoomDefine.ActionCallback callback) {
        // The public signature takes the device first, but the bridge expects the disable flag
        // before the device. Keep this swapped order if either signature changes.
        runOnMainThread(() -> mTUIRoomEngineJni.disableDeviceForAllUserByAdmin(disable, device, callback));
    }

    @Override
    public TUIRoomDefine.Request openRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device,
                                                         int timeoutSecond, TUIRoomDefine.RequestCallback callback) {
        // Like the other Request-returning calls, this runs on the caller's thread so the bridge's
        // Request can be handed back directly.
        return mTUIRoomEngineJni.openRemoteDeviceByAdmin(userId, device, timeoutSecond, callback);
    }

    @Override
    public void closeRemoteDeviceByAdmin(final String userId, final TUIRoomDefine.MediaDevice device,
                                         final TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.closeRemoteDeviceByAdmin(userId, device, callback));
    }

    @Override
    public TUIRoomDefine.Request applyToAdminToOpenLocalDevice(TUIRoomDefine.MediaDevice device, int timeoutSecond,
                                                               TUIRoomDefine.RequestCallback callback) {
        return mTUIRoomEngineJni.applyToAdminToOpenLocalDevice(device, timeoutSecond, callback);
    }

    @Override
    public void setMaxSeatCount(int maxSeatCount, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.setMaxSeatCount(maxSeatCount, callback));
    }

    @Override
    public void getSeatList(TUIRoomDefine.GetSeatListCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.getSeatList(callback));
    }

    @Override
    public void lockSeatByAdmin(int seatIndex, TUIRoomDefine.SeatLockParams lockParams,
                                TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.lockSeatByAdmin(seatIndex, lockParams, callback));
    }

    @Override
    public TUIRoomDefine.Request takeSeat(int seatIndex, int timeoutSecond, TUIRoomDefine.RequestCallback callback) {
        // Taking a seat returns its Request immediately for the same reason, so cancelRequest can
        // target it later. cancelRequest itself is queued on the main thread.
        return mTUIRoomEngineJni.takeSeat(seatIndex, timeoutSecond, callback);
    }

    @Override
    public void leaveSeat(TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.leaveSeat(callback));
    }

    @Override
    public TUIRoomDefine.Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeoutSecond,
                                                       TUIRoomDefine.RequestCallback requestCallback) {
        return mTUIRoomEngineJni.takeUserOnSeatByAdmin(seatIndex, userId, timeoutSecond, requestCallback);
    }

    @Override
    public void kickUserOffSeatByAdmin(int seatIndex, String userId, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.kickUserOffSeatByAdmin(seatIndex, userId, callback));
    }

    @Override
    public void sendTextMessage(String message, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.sendTextMessage(message, callback));
    }

    @Override
    public void sendCustomMessage(String message, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.sendCustomMessage(message, callback));
    }

    @Override
    public void disableSendingMessageByAdmin(String userId, boolean isDisable, TUIRoomDefine.ActionCallback callback) {
        // As with disableDeviceForAllUserByAdmin, the bridge takes the flag before the user id, in
        // the reverse of this method's parameter order.
        runOnMainThread(() -> mTUIRoomEngineJni.disableSendingMessageByAdmin(isDisable, userId, callback));
    }

    @Override
    public void disableSendingMessageForAllUser(boolean isDisable, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.disableSendingMessageForAllUser(isDisable, callback));
    }

    @Override
    public void cancelRequest(String requestId, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.cancelRequest(requestId, callback));
    }

    @Override
    public void responseRemoteRequest(String requestId, boolean isAccept, TUIRoomDefine.ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.responseRemoteRequest(requestId, isAccept, callback));
    }

    @Override
    public TRTCCloud getTRTCCloud() {
        // Every call asks TRTCCloud for its process-wide shared instance using the saved context,
        // so all engine instances share one cloud. Before login, the context passed is null.
        return TRTCCloud.sharedInstance(sAppContext);
    }

    @Override
    public TXDeviceManager getDeviceManager() {
        // Device management comes from the shared cloud rather than the bridge. The device, beauty
        // and audio-effect getters all depend on getTRTCCloud and on login having set the context.
        return getTRTCCloud().getDeviceManager();
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return getTRTCCloud().getBeautyManager();
    }

    @Override
    public TXAudioEffectManager getAudioEffectManager() {
        return getTRTCCloud().getAudioEffectManager();
    }

    @Override
    public void callExperimentalAPI(final String jsonStr) {
        // The JSON string goes to the bridge as is; nothing here parses or checks it.
        runOnMainThread(() -> mTUIRoomEngineJni.callExperimentalAPI(jsonStr));
    }

    // Runs at once when already on the main thread, otherwise posts to it.
    private void runOnMainThread(Runnable runnable) {
        // Checks looper identity, not thread id. A call made on the main thread runs inline and so
        // comes before work that a background thread posted earlier and that is still queued;
        // order is kept only among posted calls. An inline call made after destroyInstance, but
        // before its posted destroy has run, still reaches the live bridge.
        if (mMainHandler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
