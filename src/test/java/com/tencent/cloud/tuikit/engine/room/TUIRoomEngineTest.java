/*
 * Drives the room engine under Robolectric and checks its behaviour as an ordered text log: every
 * callback answer and observer event adds one string, and expect compares the whole list and then
 * clears it. Before each test alice logs in, her name is reset and a fresh engine gets the shared
 * observer; after each test the engine is destroyed and the main looper drained. A second member
 * is played by logging in as that user and creating another engine, so login must be switched back
 * with loginAs("alice") before alice's engine acts again. Most answers arrive during the call
 * itself, since the log is checked right after it; timed effects are reached by advancing the main
 * looper.
 */
package com.tencent.cloud.tuikit.engine.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.internal.TUIRoomEngineImpl;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine keeps its rooms, and the names that users set, for the whole run, so each test has
 * rooms of its own and alice's name is set again before each.
 */
@RunWith(RobolectricTestRunner.class)
public class TUIRoomEngineTest {
    /**
     * One entry per callback answer or observer event, in arrival order; createAndEnter and expect
     * clear it, so each expect sees only what happened since the last clear.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Request ids heard by the shared observer; it is never cleared within a test, so
     * requestIds.get(0) is the first request alice's engine received in this test and get(1) the
     * second.
     */
    private final List<String> requestIds = new ArrayList<>();
    /**
     * Alice's engine, created anew in loginAndEnter and destroyed in destroy.
     */
    private TUIRoomEngine engine;

    /**
     * Observer of alice's engine, added in loginAndEnter; each method logs just the fields the
     * expectations compare, and events it does not override leave no entry.
     */
    private final TUIRoomObserver observer = new TUIRoomObserver() {
        @Override
        public void onRoomNameChanged(String roomId, String roomName) {
            log.add("name " + roomName);
        }

        @Override
        public void onRoomSpeechModeChanged(String roomId, TUIRoomDefine.SpeechMode speechMode) {
            log.add("speech " + speechMode);
        }

        @Override
        public void onUserRoleChanged(String userId, TUIRoomDefine.Role role) {
            log.add("role " + userId + " " + role);
        }

        @Override
        public void onRoomMaxSeatCountChanged(String roomId, int maxSeatCount) {
            log.add("seats " + maxSeatCount);
        }

        @Override
        public void onSeatListChanged(List<TUIRoomDefine.SeatInfo> seatList, List<TUIRoomDefine.SeatInfo> seatedList,
                                      List<TUIRoomDefine.SeatInfo> leftList) {
            // Only the first seat of each list is logged, '-' when empty: taking seat 0 gives
            // 'seated 0 left -', leaving it gives 'seated - left 0', and a change with neither,
            // such as a lock, gives 'seated - left -'.
            log.add("seated " + (seatedList.isEmpty() ? "-" : seatedList.get(0).index) + " left " + (leftList.isEmpty() ? "-" : leftList.get(0).index));
        }

        @Override
        public void onKickedOffSeat(String userId) {
            log.add("kicked off seat " + userId);
        }

        @Override
        public void onRequestReceived(TUIRoomDefine.Request request) {
            // The id is stored so a test can answer this request later with responseRemoteRequest,
            // or compare it with the id a call returned.
            requestIds.add(request.requestId);
            log.add("request " + request.requestAction);
        }

        @Override
        public void onRequestCancelled(String requestId, String userId) {
            // Neither id nor user is logged, so every cancel seen here reads 'request cancelled'.
            log.add("request cancelled");
        }

        @Override
        public void onSendMessageForAllUserDisableChanged(String roomId, boolean isDisable) {
            log.add("all muted " + isDisable);
        }

        @Override
        public void onSendMessageForUserDisableChanged(String roomId, String userId, boolean isDisable) {
            log.add("muted " + userId + " " + isDisable);
        }

        @Override
        public void onAllUserCameraDisableChanged(String roomId, boolean isDisable) {
            log.add("cameras disabled " + isDisable);
        }

        @Override
        public void onUserAudioStateChanged(String userId, boolean hasAudio, TUIRoomDefine.ChangeReason reason) {
            log.add("audio " + userId + " " + hasAudio + " " + reason);
        }

        @Override
        public void onUserVideoStateChanged(String userId, TUIRoomDefine.VideoStreamType streamType, boolean hasVideo,
                                            TUIRoomDefine.ChangeReason reason) {
            // Unlike the audio entry the reason is left out, so entries read like 'video alice
            // CAMERA_STREAM true'.
            log.add("video " + userId + " " + streamType + " " + hasVideo);
        }

        @Override
        public void onUserVoiceVolumeChanged(Map<String, Integer> volumeMap) {
            // The map prints as Map.toString does, e.g. 'volume {alice=0}' for alice at volume 0.
            log.add("volume " + volumeMap);
        }

        @Override
        public void onError(TUICommonDefine.Error errorCode, String message) {
            log.add("error " + errorCode);
        }
    };

    @Before
    public void loginAndEnter() {
        // The login answer is logged, so 'login ok' is the first entry of a test unless
        // createAndEnter or an explicit clear removes it; loginAndSelfInfo expects it first.
        TUIRoomEngineImpl.login(RuntimeEnvironment.getApplication(), 1400000001, "alice", "sig", action("login"));
        // No callback, so nothing is logged; this puts back the name 'alice' that loginAndSelfInfo
        // changes, which user lists and message senders in later tests expect.
        TUIRoomEngineImpl.setSelfInfo("alice", "", null);
        engine = TUIRoomEngineImpl.createInstance();
        // Added right after creation, so the events caused by the test's own calls reach the log.
        engine.addObserver(observer);
    }

    @After
    public void destroy() {
        engine.destroyInstance();
        // Runs whatever is still queued on the main looper, so work posted during the test or by
        // destroyInstance is done before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What a member's engine hears of the others: messages, enters, leaves, requests and its kick.
    private TUIRoomObserver member(String who) {
        return new TUIRoomObserver() {
            @Override
            public void onReceiveTextMessage(String roomId, TUICommonDefine.Message message) {
                // Each entry starts with the member's name, so what alice's and bob's engines hear
                // stays apart in one log; the sender shows by display name, e.g. 'alice text 你好
                // from Bob'.
                log.add(who + " text " + message.message + " from " + message.userName);
            }

            @Override
            public void onReceiveCustomMessage(String roomId, TUICommonDefine.Message message) {
                log.add(who + " custom " + message.message + " from " + message.userName);
            }

            @Override
            public void onRemoteUserEnterRoom(String roomId, TUIRoomDefine.UserInfo userInfo) {
                log.add(who + " sees " + userInfo.userName + " enter");
            }

            @Override
            public void onRemoteUserLeaveRoom(String roomId, TUIRoomDefine.UserInfo userInfo) {
                log.add(who + " sees " + userInfo.userName + " leave");
            }

            @Override
            public void onKickedOutOfRoom(String roomId, TUIRoomDefine.KickedOutOfRoomReason reason, String message) {
                // A kick by the owner logs as 'bob kicked BY_ADMIN'.
                log.add(who + " kicked " + reason);
            }

            @Override
            public void onRequestReceived(TUIRoomDefine.Request request) {
                // Bob's request entries carry his name, while the shared observer logs alice's as
                // 'request ...' and stores the id.
                log.add(who + " request " + request.requestAction);
            }
        };
    }

    // Logs in as the user, whose own engine then acts; a second member enters with its engine.
    private TUIRoomEngine secondMember(String user, String name, String roomId) {
        // Login now belongs to this user, so callers run loginAs("alice") before alice's engine
        // acts again.
        loginAs(user);
        // This display name is what the others see, as in 'alice sees Bob enter'.
        TUIRoomEngineImpl.setSelfInfo(name, "", null);
        TUIRoomEngine other = TUIRoomEngineImpl.createInstance();
        other.addObserver(member(user));
        // A null callback, so the enter shows in the log only through other members' 'sees Bob
        // enter' entries.
        other.enterRoom(roomId, null);
        return other;
    }

    private static void loginAs(String user) {
        // Passing no callback keeps user switches out of the log.
        TUIRoomEngineImpl.login(RuntimeEnvironment.getApplication(), 1400000001, user, "sig", null);
    }

    /**
     * Logs 'name ok' or the name followed by the error constant, e.g. 'exit NOT_IN_ROOM'.
     */
    private TUIRoomDefine.ActionCallback action(String name) {
        return new TUIRoomDefine.ActionCallback() {
            @Override
            public void onSuccess() {
                log.add(name + " ok");
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                log.add(name + " " + error);
            }
        };
    }

    /**
     * Logs how the request ended under the given name: accepted, rejected, cancelled, timeout or
     * the error constant; ids and user are left out.
     */
    private TUIRoomDefine.RequestCallback request(String name) {
        return new TUIRoomDefine.RequestCallback() {
            @Override
            public void onAccepted(String requestId, String userId) {
                log.add(name + " accepted");
            }

            @Override
            public void onRejected(String requestId, String userId, String message) {
                log.add(name + " rejected");
            }

            @Override
            public void onCancelled(String requestId, String userId) {
                log.add(name + " cancelled");
            }

            @Override
            public void onTimeout(String requestId, String userId) {
                log.add(name + " timeout");
            }

            @Override
            public void onError(String requestId, String userId, TUICommonDefine.Error error, String message) {
                log.add(name + " " + error);
            }
        };
    }

    private TUIRoomDefine.GetRoomInfoCallback roomInfo(String name) {
        return new TUIRoomDefine.GetRoomInfoCallback() {
            @Override
            public void onSuccess(TUIRoomDefine.RoomInfo info) {
                // A room whose name is empty prints two spaces in a row, as in 'enter room-thread
                // alice 0'.
                log.add(name + " " + info.roomId + " " + info.name + " " + info.ownerId + " " + info.maxSeatCount);
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                log.add(name + " " + error);
            }
        };
    }

    private TUIRoomDefine.GetUserListCallback users(String name) {
        return new TUIRoomDefine.GetUserListCallback() {
            @Override
            public void onSuccess(TUIRoomDefine.UserListResult result) {
                List<String> ids = new ArrayList<>();
                // Each user becomes 'id name role', and the list prints with List.toString, e.g.
                // '[alice alice ROOM_OWNER, bob Bob GENERAL_USER]', or '[]' when empty.
                for (TUIRoomDefine.UserInfo info : result.userInfoList) {
                    ids.add(info.userId + " " + info.userName + " " + info.userRole);
                }
                log.add(name + " " + ids);
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                log.add(name + " " + error);
            }
        };
    }

    /**
     * The room, owned by whoever is logged in, is named 周会 with the given seat count; the log is
     * cleared afterwards, so the create and enter answers never reach an expectation and a failing
     * setup shows up only in later entries.
     */
    private void createAndEnter(String roomId, int seats) {
        TUIRoomDefine.RoomInfo info = new TUIRoomDefine.RoomInfo();
        info.roomId = roomId;
        info.name = "周会";
        info.maxSeatCount = seats;
        engine.createRoom(info, action("create"));
        engine.enterRoom(roomId, roomInfo("enter"));
        log.clear();
    }

    private void expect(String... entries) {
        // Order counts: callback answers and observer events must appear exactly as listed, with
        // nothing extra.
        assertEquals(Arrays.asList(entries), log);
        log.clear();
    }

    /**
     * Sign-in order rules: the second logout and a createRoom while logged out both fail with
     * SDK_NOT_INITIALIZED, and login with an empty signature fails with INVALID_PARAMETER; the
     * leading 'login ok' comes from loginAndEnter.
     */
    @Test
    public void loginAndSelfInfo() {
        TUIRoomEngineImpl.setSelfInfo("Alice", "https://api.example/alice.png", action("setSelfInfo"));
        assertEquals("Alice", TUIRoomEngineImpl.getSelfInfo().userName);
        TUIRoomDefine.LoginUserInfo info = new TUIRoomDefine.LoginUserInfo();
        info.userId = "alice";
        info.userName = "爱丽丝";
        // The single byte 3 stored under "level" is read back as element 0 below.
        info.customInfo = new HashMap<>(Collections.singletonMap("level", new byte[] {3}));
        TUIRoomEngineImpl.setSelfInfo(info, action("setLoginInfo"));
        TUIRoomDefine.LoginUserInfo self = TUIRoomEngineImpl.getSelfInfo();
        // The byte joins the string as its number, so the expected text ends in '3'.
        assertEquals("alice 爱丽丝 3", self.userId + " " + self.userName + " " + self.customInfo.get("level")[0]);
        TUIRoomEngineImpl.logout(action("logout"));
        TUIRoomEngineImpl.logout(action("logout"));
        engine.createRoom(new TUIRoomDefine.RoomInfo(), action("create"));
        TUIRoomEngineImpl.login(RuntimeEnvironment.getApplication(), 1400000001, "alice", "", action("login"));
        expect("login ok", "setSelfInfo ok", "setLoginInfo ok", "logout ok", "logout SDK_NOT_INITIALIZED",
                "create SDK_NOT_INITIALIZED", "login INVALID_PARAMETER");
    }

    @Test
    public void roomsAreCreatedEnteredUpdatedAndDestroyed() {
        createAndEnter("room-life", 2);
        // Reusing the id just created gives ROOM_ID_OCCUPIED, and entering an id never created
        // gives ROOM_ID_NOT_EXIST.
        engine.createRoom(new TUIRoomDefine.RoomInfo() {{ roomId = "room-life"; }}, action("create again"));
        engine.enterRoom("room-never-created", roomInfo("enter"));
        // An observer that removes itself while the event is dispatched.
        engine.addObserver(new TUIRoomObserver() {
            @Override
            public void onRoomNameChanged(String roomId, String roomName) {
                // Removing itself mid-dispatch must neither throw nor repeat: its 'once' entry
                // appears a single time, after the 'name' entry of the shared observer, which was
                // added first.
                engine.removeObserver(this);
                log.add("once " + roomName);
            }
        });
        // Both admin updates answer before the observer hears the change: 'rename ok' comes before
        // 'name 周会（二）'.
        engine.updateRoomNameByAdmin("周会（二）", action("rename"));
        engine.updateRoomSpeechModeByAdmin(TUIRoomDefine.SpeechMode.SPEAK_AFTER_TAKING_SEAT, action("speech"));
        // The fetch reflects the rename and still shows owner alice and the 2 seats from
        // createAndEnter.
        engine.fetchRoomInfo(roomInfo("fetch"));
        expect("create again ROOM_ID_OCCUPIED", "enter ROOM_ID_NOT_EXIST", "rename ok", "name 周会（二）", "once 周会（二）",
                "speech ok", "speech SPEAK_AFTER_TAKING_SEAT", "fetch room-life 周会（二） alice 2");

        // The request id is given at once; nobody answers, and advancing the main looper by 3
        // seconds lets the callback end with 'connect timeout'.
        TUIRoomDefine.Request connect = engine.connectOtherRoom("room-other", "bob", 2, request("connect"));
        assertNotNull(connect.requestId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        engine.disconnectOtherRoom(action("disconnect"));
        engine.exitRoom(true, action("exit"));
        // Exiting twice: the second answer is NOT_IN_ROOM.
        engine.exitRoom(true, action("exit"));
        // The room outlives the owner's exit: re-entering shows it with its new name.
        engine.enterRoom("room-life", roomInfo("enter"));
        engine.destroyRoom(action("destroy"));
        // After destroyRoom the same id is gone: ROOM_ID_NOT_EXIST.
        engine.enterRoom("room-life", roomInfo("enter"));
        expect("connect timeout", "disconnect ok", "exit ok", "exit NOT_IN_ROOM", "enter room-life 周会（二） alice 2",
                "destroy ok", "enter ROOM_ID_NOT_EXIST");
    }

    @Test
    public void usersRolesAndTags() {
        // Bob never enters this room, so every call naming him fails with USER_NOT_EXIST,
        // including the tag call whose list is only bob.
        createAndEnter("room-users", 2);
        engine.getUserList(0, users("users"));
        engine.getUserInfo("bob", new TUIRoomDefine.GetUserInfoCallback() {
            @Override
            public void onSuccess(TUIRoomDefine.UserInfo userInfo) {
                log.add("bob found");
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                log.add("bob " + error);
            }
        });
        engine.kickRemoteUserOutOfRoom("bob", action("kick"));
        engine.addCategoryTagForUsers(7, Collections.singletonList("alice"), action("tag"));
        engine.addCategoryTagForUsers(7, Collections.singletonList("bob"), action("tag"));
        // Tag 7 now holds alice only, as the first 'tagged' list shows; removing her leaves '[]'.
        engine.getUserListByTag(7, 0, users("tagged"));
        engine.removeCategoryTagForUsers(7, Collections.singletonList("alice"), action("untag"));
        engine.getUserListByTag(7, 0, users("tagged"));
        // Alice moves from ROOM_OWNER to MANAGER: 'role ok' precedes the observer's 'role alice
        // MANAGER', and the next user list shows the new role.
        engine.changeUserRole("alice", TUIRoomDefine.Role.MANAGER, action("role"));
        engine.getUserList(0, users("users"));
        expect("users [alice alice ROOM_OWNER]", "bob USER_NOT_EXIST", "kick USER_NOT_EXIST", "tag ok", "tag USER_NOT_EXIST",
                "tagged [alice alice ROOM_OWNER]", "untag ok", "tagged []", "role ok", "role alice MANAGER",
                "users [alice alice MANAGER]");
    }

    @Test
    public void seatsAreTakenLockedAndLeft() {
        createAndEnter("room-seats", 2);
        engine.setMaxSeatCount(3, action("max"));
        // Locking logs a seat change in which nobody sat down or left, 'seated - left -'.
        engine.lockSeatByAdmin(1, new TUIRoomDefine.SeatLockParams() {{ lockSeat = true; }}, action("lock"));
        // Trace: locked seat 1 gives 'take rejected', seat 0 is accepted, and while alice sits on
        // seat 0 the take of empty seat 2 still fails with SEAT_OCCUPIED; a second leave fails
        // with USER_NOT_IN_SEAT.
        engine.takeSeat(1, 10, request("take"));
        engine.takeSeat(0, 10, request("take"));
        engine.takeSeat(2, 10, request("take"));
        engine.leaveSeat(action("leave"));
        engine.leaveSeat(action("leave"));
        expect("max ok", "seats 3", "lock ok", "seated - left -", "take rejected", "take accepted", "seated 0 left -",
                "take SEAT_OCCUPIED", "leave ok", "seated - left 0", "leave USER_NOT_IN_SEAT");

        // The locked seat 1 refuses with SEAT_LOCKED and no request is made, so requestIds.get(0)
        // below is the invitation to seat 2.
        engine.takeUserOnSeatByAdmin(1, "alice", 10, request("invite"));
        // Alice invites herself, so her own observer receives REQUEST_REMOTE_USER_ON_SEAT;
        // accepting it logs 'invite accepted' and the seat change before the answer's own 'answer
        // ok'.
        engine.takeUserOnSeatByAdmin(2, "alice", 10, request("invite"));
        engine.responseRemoteRequest(requestIds.get(0), true, action("answer"));
        engine.kickUserOffSeatByAdmin(2, "alice", action("kick"));
        // Seat 1 keeps its lock through the take and kick, and seat 2's userId is null after the
        // kick, giving 'seat list 3 true null'.
        engine.getSeatList(new TUIRoomDefine.GetSeatListCallback() {
            @Override
            public void onSuccess(List<TUIRoomDefine.SeatInfo> seatList) {
                log.add("seat list " + seatList.size() + " " + seatList.get(1).isLocked + " " + seatList.get(2).userId);
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                log.add("seat list " + error);
            }
        });
        expect("invite SEAT_LOCKED", "request REQUEST_REMOTE_USER_ON_SEAT", "invite accepted", "seated 2 left -", "answer ok",
                "kick ok", "kicked off seat alice", "seated - left 2", "seat list 3 true null");
    }

    @Test
    public void bannedSendersCannotSendMessages() {
        createAndEnter("room-messages", 0);
        engine.sendTextMessage("大家好", action("text"));
        engine.disableSendingMessageForAllUser(true, action("ban all"));
        engine.sendTextMessage("大家好", action("text"));
        engine.disableSendingMessageForAllUser(false, action("ban all"));
        // With the room-wide ban lifted, banning alice alone still stops her, and for a custom
        // message too, with SEND_MESSAGE_DISABLED_FOR_CURRENT.
        engine.disableSendingMessageByAdmin("alice", true, action("ban"));
        engine.sendCustomMessage("{}", action("custom"));
        expect("text ok", "ban all ok", "all muted true", "text SEND_MESSAGE_DISABLED_FOR_ALL", "ban all ok", "all muted false",
                "ban ok", "muted alice true", "custom SEND_MESSAGE_DISABLED_FOR_CURRENT");

        // Alice's engine has no member observer in this test, so bob's enter leaves no entry.
        TUIRoomEngine bob = secondMember("bob", "Bob", "room-messages");
        loginAs("alice");
        engine.disableDeviceForAllUserByAdmin(TUIRoomDefine.MediaDevice.CAMERA, true, action("disable"));
        // Bob's engine hears the kick before alice's 'kick ok' arrives.
        engine.kickRemoteUserOutOfRoom("bob", action("kick"));
        loginAs("bob");
        // Out of the room, bob's camera open fails with CAMERA_START_FAILED and his text with
        // NOT_IN_ROOM.
        bob.openLocalCamera(true, TUIRoomDefine.VideoQuality.Q_360P, action("bob camera"));
        bob.sendTextMessage("还在吗", action("bob text"));
        // Re-entering is allowed after a kick; with cameras disabled for all users, the same open
        // now answers PERMISSION_DENIED.
        bob.enterRoom("room-messages", null);
        bob.openLocalCamera(true, TUIRoomDefine.VideoQuality.Q_360P, action("bob camera"));
        // Destroying bob's engine adds no entry.
        bob.destroyInstance();
        expect("disable ok", "cameras disabled true", "bob kicked BY_ADMIN", "kick ok", "bob camera CAMERA_START_FAILED",
                "bob text NOT_IN_ROOM", "bob camera PERMISSION_DENIED");
    }

    @Test
    public void aSecondMemberHearsMessagesEntersLeavesAndItsKick() {
        createAndEnter("room-members", 2);
        // Alice's engine now also carries a member observer, which logs what bob's actions cause
        // on her side.
        engine.addObserver(member("alice"));
        TUIRoomEngine bob = secondMember("bob", "Bob", "room-members");
        // Bob is logged in here, so this send is his; his 'bob text ok' comes before alice hears
        // the text.
        bob.sendTextMessage("你好", action("bob text"));
        loginAs("alice");
        // Alice's name stays 'alice' from loginAndEnter, so bob hears 'from alice'.
        engine.sendCustomMessage("{}", action("custom"));
        engine.getUserList(0, users("users"));
        // A kick logs bob's 'kicked BY_ADMIN' and alice's 'sees Bob leave' before the kicker's
        // 'kick ok'.
        engine.kickRemoteUserOutOfRoom("bob", action("kick"));
        loginAs("bob");
        // Fetching after the kick fails with NOT_IN_ROOM, but entering again works; alice hears
        // the enter before bob's enter answer, which shows the unchanged name 周会 and 2 seats.
        bob.fetchRoomInfo(roomInfo("bob fetch"));
        bob.enterRoom("room-members", roomInfo("bob enter"));
        // On exit alice's leave entry again comes before bob's 'bob exit ok'.
        bob.exitRoom(true, action("bob exit"));
        bob.destroyInstance();
        expect("alice sees Bob enter", "bob text ok", "alice text 你好 from Bob", "custom ok", "bob custom {} from alice",
                "users [alice alice ROOM_OWNER, bob Bob GENERAL_USER]", "bob kicked BY_ADMIN", "alice sees Bob leave", "kick ok",
                "bob fetch NOT_IN_ROOM", "alice sees Bob enter", "bob enter room-members 周会 alice 2", "alice sees Bob leave",
                "bob exit ok");
    }

    @Test
    public void inSpeakAfterTakingSeatAGeneralUsersSeatWaitsForTheOwner() {
        createAndEnter("room-speech", 2);
        engine.updateRoomSpeechModeByAdmin(TUIRoomDefine.SpeechMode.SPEAK_AFTER_TAKING_SEAT, action("speech"));
        // In this mode bob's take becomes a REQUEST_TO_TAKE_SEAT to alice, and nothing is seated
        // until she answers.
        TUIRoomEngine bob = secondMember("bob", "Bob", "room-speech");
        bob.takeSeat(1, 10, request("bob take"));
        loginAs("alice");
        // Checked before answering: bob's take has no outcome yet.
        expect("speech ok", "speech SPEAK_AFTER_TAKING_SEAT", "request REQUEST_TO_TAKE_SEAT");
        // Accepting logs 'bob take accepted' and 'seated 1 left -' ahead of 'answer ok'; alice's
        // own take of seat 0 is then accepted without a request.
        engine.responseRemoteRequest(requestIds.get(0), true, action("answer"));
        engine.takeSeat(0, 10, request("alice take"));
        bob.destroyInstance();
        // Bob's seat 1 is reported as freed once the main looper runs after his engine is
        // destroyed, giving 'seated - left 1' as the last entry.
        shadowOf(Looper.getMainLooper()).idle();
        expect("bob take accepted", "seated 1 left -", "answer ok", "alice take accepted", "seated 0 left -", "seated - left 1");
    }

    @Test
    public void requestsAndDevices() {
        createAndEnter("room-requests", 0);
        // Alice applies to herself as admin, so her observer gets the request and
        // requestIds.get(0) equals the returned id.
        TUIRoomDefine.Request apply = engine.applyToAdminToOpenLocalDevice(TUIRoomDefine.MediaDevice.CAMERA, 10, request("apply"));
        assertEquals(apply.requestId, requestIds.get(0));
        // Cancelling logs 'apply cancelled', the admin side's 'request cancelled', then 'cancel
        // ok'; the id is then spent, so a second cancel gives REQUEST_ID_INVALID, as does
        // answering an id never issued.
        engine.cancelRequest(apply.requestId, action("cancel"));
        engine.cancelRequest(apply.requestId, action("cancel"));
        engine.responseRemoteRequest("request-unknown", true, action("answer"));
        // Bob isn't in the room, so no request is made; the one to alice becomes
        // requestIds.get(1), and answering false ends it with 'open alice rejected' before 'answer
        // ok'.
        engine.openRemoteDeviceByAdmin("bob", TUIRoomDefine.MediaDevice.MICROPHONE, 10, request("open bob"));
        engine.openRemoteDeviceByAdmin("alice", TUIRoomDefine.MediaDevice.MICROPHONE, 10, request("open alice"));
        engine.responseRemoteRequest(requestIds.get(1), false, action("answer"));
        expect("request APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA", "apply cancelled", "request cancelled", "cancel ok",
                "cancel REQUEST_ID_INVALID", "answer REQUEST_ID_INVALID", "open bob USER_NOT_EXIST",
                "request REQUEST_TO_OPEN_REMOTE_MICROPHONE", "open alice rejected", "answer ok");

        // Pushing local audio logs alice's audio as on with CHANGED_BY_SELF; the admin close then
        // turns it off with CHANGED_BY_ADMIN, after 'close ok'.
        engine.startPushLocalAudio();
        engine.closeRemoteDeviceByAdmin("alice", TUIRoomDefine.MediaDevice.MICROPHONE, action("close"));
        engine.disableDeviceForAllUserByAdmin(TUIRoomDefine.MediaDevice.CAMERA, true, action("disable"));
        expect("audio alice true CHANGED_BY_SELF", "close ok", "audio alice false CHANGED_BY_ADMIN", "disable ok",
                "cameras disabled true");
    }

    @Test
    public void mediaAndScreenSharing() {
        // Called before the room is entered; any entries it makes are dropped by createAndEnter's
        // clear.
        engine.startPushLocalAudio();
        createAndEnter("room-media", 0);
        engine.openLocalMicrophone(TUIRoomDefine.AudioQuality.MUSIC, action("mic"));
        // Across 400 ms with the microphone open and 1 s after closing it, exactly two volume
        // reports arrive, each with alice at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        engine.closeLocalMicrophone();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        expect("mic ok", "volume {alice=0}", "volume {alice=0}");

        engine.setLocalVideoView(TUIRoomDefine.VideoStreamType.CAMERA_STREAM, new TUIVideoView(RuntimeEnvironment.getApplication()));
        engine.startPushLocalVideo();
        engine.stopPushLocalVideo();
        // Bob is not in this room, so playing his stream reports onPlayError with USER_NOT_EXIST
        // and neither loading nor playing is logged.
        engine.startPlayRemoteVideo("bob", TUIRoomDefine.VideoStreamType.CAMERA_STREAM, new TUIRoomDefine.PlayCallback() {
            @Override
            public void onPlaying(String userId) {
                log.add("playing");
            }

            @Override
            public void onLoading(String userId) {
                log.add("loading");
            }

            @Override
            public void onPlayError(String userId, TUICommonDefine.Error error, String message) {
                log.add("play " + userId + " " + error);
            }
        });
        expect("video alice CAMERA_STREAM true", "video alice CAMERA_STREAM false", "play bob USER_NOT_EXIST");

        // Screen sharing is expected on the sub stream type at bitrate 1500, and stopping it sets
        // the stream type to -1.
        engine.startScreenSharing();
        TRTCCloud trtc = engine.getTRTCCloud();
        assertEquals(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, trtc.getScreenCaptureStreamType());
        assertEquals(1500, trtc.getScreenCaptureEncParam().videoBitrate);
        engine.stopScreenSharing();
        assertEquals(-1, trtc.getScreenCaptureStreamType());
        // The engine hands out the very same manager objects as its TRTCCloud.
        assertSame(trtc.getDeviceManager(), engine.getDeviceManager());
        assertSame(trtc.getBeautyManager(), engine.getBeautyManager());
        assertSame(trtc.getAudioEffectManager(), engine.getAudioEffectManager());
    }

    @Test
    public void callsFromOtherThreadsRunOnTheMainThread() throws Exception {
        // Drops 'login ok' from loginAndEnter so the final expect sees only the two entries below.
        log.clear();
        List<Boolean> onMainThread = new ArrayList<>();
        // createRoom is called from a plain thread; its callback is not run there but queued on
        // the main looper, so the list is empty after join and holds one true after idle.
        Thread caller = new Thread(() -> engine.createRoom(new TUIRoomDefine.RoomInfo() {{ roomId = "room-thread"; }},
                new TUIRoomDefine.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                    }

                    @Override
                    public void onError(TUICommonDefine.Error error, String message) {
                    }
                }));
        caller.start();
        caller.join();
        assertTrue(onMainThread.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), onMainThread);

        // Without the shared observer the rename logs only 'rename ok'; the room made on the
        // thread has an empty name and seat count 0.
        engine.removeObserver(observer);
        engine.enterRoom("room-thread", roomInfo("enter"));
        engine.updateRoomNameByAdmin("新名字", action("rename"));
        expect("enter room-thread  alice 0", "rename ok");
    }
}
