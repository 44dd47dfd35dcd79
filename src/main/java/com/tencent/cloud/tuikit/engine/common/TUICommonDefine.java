/*
 * Defines error codes, network quality levels and two plain data holders, one for network info and
 * one for a chat message. Each enum keeps the int it was built with; fromInt scans values() in
 * declaration order and falls back when nothing matches.
 */
package com.tencent.cloud.tuikit.engine.common;

/**
 * Definitions shared by the engine's APIs. Each enum's value is the int that the native engine
 * uses; fromInt maps an unknown value to the enum's fallback.
 */
public class TUICommonDefine {

    public enum Error {
        SUCCESS(0),
        FAILED(-1),
        INVALID_PARAMETER(-1001),
        SDK_NOT_INITIALIZED(-1002),
        CAMERA_START_FAILED(-1100),
        ROOM_ID_NOT_EXIST(-2100),
        ROOM_ID_OCCUPIED(-2101),
        NOT_IN_ROOM(-2102),
        USER_NOT_EXIST(-2200),
        PERMISSION_DENIED(-2300),
        REQUEST_ID_INVALID(-2310),
        SEAT_OCCUPIED(-2360),
        SEAT_LOCKED(-2361),
        SEAT_INDEX_NOT_EXIST(-2362),
        USER_NOT_IN_SEAT(-2363),
        SEND_MESSAGE_DISABLED_FOR_ALL(-2380),
        SEND_MESSAGE_DISABLED_FOR_CURRENT(-2381);

        private final int value;

        Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan: fromInt(-2360) returns SEAT_OCCUPIED, while an unlisted code such as -9999
         * returns FAILED, so a caller cannot tell an unknown code from -1.
         */
        public static Error fromInt(int value) {
            for (Error error : values()) {
                if (error.value == value) {
                    return error;
                }
            }
            return FAILED;
        }
    }

    public enum NetworkQuality {
        UNKNOWN(0),
        EXCELLENT(1),
        GOOD(2),
        POOR(3),
        BAD(4),
        VERY_BAD(5),
        DOWN(6);

        private final int value;

        NetworkQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * fromInt(7), or any value outside 0 to 6, returns UNKNOWN, the same constant as 0.
         */
        public static NetworkQuality fromInt(int value) {
            for (NetworkQuality quality : values()) {
                if (quality.value == value) {
                    return quality;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Public mutable fields with no checks; quality stays null until set.
     */
    public static class NetworkInfo {
        public String userId;
        public NetworkQuality quality;
        public int upLoss;
        public int downLoss;
        public int delay;
    }

    public static class Message {
        public String messageId;
        public String message;
        public long timestamp;
        public String userId;
        public String userName;
        public String avatarUrl;
    }
}
