/*
 * Callbacks for room create and enter results, room exit, and room destruction.
 */
package com.tencent.cloud.tuikit.roomkit;

public interface TUIRoomKitListener {
    void onRoomCreate(int code, String message);

    void onRoomEnter(int code, String message);

    void onExitRoom();

    void onDestroyRoom();
}
