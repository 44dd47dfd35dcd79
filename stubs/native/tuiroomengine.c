/*
 * Stand-in of the room engine's native library (libtuiroomengine.so), loaded by SoLoader: the
 * engine itself, with its servers, is not to be had here. This is a plain, single-process engine.
 * It keeps what the calls set (the login user, the name and avatar each user set, rooms, the room
 * and user of each pipeline, seats, tags, message and device bans, pending requests) and answers
 * every callback from that state through the Java factories and wrappers of TUIRoomEngineJni. The
 * login user acts: a room holds a second member when the caller logs in as that user and then
 * uses that user's own engine instance. Observers hear what an admin call changes; the other
 * members' pipelines hear messages, enters and leaves, and a kicked user's pipelines the kick.
 * A request to a user goes to that user's pipelines, an application to the owner's and managers';
 * one that nobody answers times out through the pipeline's TUITimerJava, and so does one for
 * another room, which nobody here can answer. An open microphone reports its user's volume (0:
 * there is no audio device) through the timer.
 * openLocalCamera runs the Camera2 capturer com.tencent.liteav.videoproducer.capture.b.a.
 * Every value below (errors, roles, devices, actions) is the int of the matching Java enum.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define JNI_CLASS "com/tencent/cloud/tuikit/engine/room/internal/TUIRoomEngineJni"
#define DEFINE_CLASS "Lcom/tencent/cloud/tuikit/engine/room/TUIRoomDefine$"
#define MESSAGE_CLASS "Lcom/tencent/cloud/tuikit/engine/common/TUICommonDefine$Message;"
#define MAX_MEMBERS 32
#define MAX_SEATS 32
#define MAX_TAGS 8
#define VOLUME_TIMER 1
#define VOLUME_INTERVAL_MS 300

enum {
    ERR_FAILED = -1, ERR_INVALID_PARAMETER = -1001, ERR_SDK_NOT_INITIALIZED = -1002,
    ERR_CAMERA_START_FAILED = -1100, ERR_ROOM_ID_NOT_EXIST = -2100, ERR_ROOM_ID_OCCUPIED = -2101,
    ERR_NOT_IN_ROOM = -2102, ERR_USER_NOT_EXIST = -2200, ERR_PERMISSION_DENIED = -2300,
    ERR_REQUEST_ID_INVALID = -2310, ERR_SEAT_OCCUPIED = -2360, ERR_SEAT_LOCKED = -2361,
    ERR_SEAT_INDEX_NOT_EXIST = -2362, ERR_USER_NOT_IN_SEAT = -2363,
    ERR_SEND_MESSAGE_DISABLED_FOR_ALL = -2380, ERR_SEND_MESSAGE_DISABLED_FOR_CURRENT = -2381
};
enum { ROLE_OWNER = 0, ROLE_MANAGER = 1, ROLE_GENERAL = 2 };
enum { DEVICE_MICROPHONE = 1, DEVICE_CAMERA = 2 };
enum { STREAM_CAMERA = 0 };
enum { SPEAK_AFTER_TAKING_SEAT = 3 };
/* Which pipelines of a room an event is for: all, all but a user's, a user's, the admins'. */
enum { TO_ALL, TO_OTHERS, TO_USER, TO_ADMINS };
enum { REASON_BY_SELF = 0, REASON_BY_ADMIN = 1 };
enum { KICKED_BY_ADMIN = 0 };
enum {
    ACTION_OPEN_REMOTE_CAMERA = 1, ACTION_OPEN_REMOTE_MICROPHONE = 2, ACTION_CONNECT_OTHER_ROOM = 3,
    ACTION_TAKE_SEAT = 4, ACTION_REMOTE_USER_ON_SEAT = 5, ACTION_APPLY_OPEN_LOCAL_CAMERA = 6,
    ACTION_APPLY_OPEN_LOCAL_MICROPHONE = 7
};

typedef struct {
    char *id;
    int role;
    int audio, video;
    int message_banned;
    int muted;
    int tags[MAX_TAGS];
    int tag_count;
} Member;

typedef struct {
    char *user;
    int locked, video_locked, audio_locked;
} Seat;

typedef struct Room {
    char *id, *name, *owner;
    int type, speech_mode, camera_disabled, microphone_disabled, message_disabled, max_seats;
    jlong create_time;
    Member members[MAX_MEMBERS];
    int member_count;
    Seat seats[MAX_SEATS];
    struct Room *next;
} Room;

typedef struct Pipeline {
    jobject jni;
    char *user;
    jobject timer;
    jobject camera;
    jobject local_view;
    jobject remote_view;
    Room *room;
    int microphone_open, audio_quality, video_quality;
    struct Pipeline *next;
} Pipeline;

typedef struct Request {
    char id[24];
    int action, timer_id, seat, delivered, to;
    char *user;
    char *room;
    jobject callback;
    Pipeline *owner;
    struct Request *next;
} Request;

typedef struct Profile {
    char *id, *name, *avatar;
    struct Profile *next;
} Profile;

static struct {
    int logged_in, app_id;
    char *user_id, *init_path, *log_path;
    jobject custom_info;
} self;
static Profile *profiles;
static Room *rooms;
static Pipeline *pipelines;
static Request *requests;
static int request_count;
static int message_count;

/* ---- helpers ---- */

static char *dup_string(JNIEnv *env, jstring value) {
    if (value == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static void set_string(char **field, char *value) {
    free(*field);
    *field = value;
}

static int same(const char *a, const char *b) {
    return a != NULL && b != NULL && strcmp(a, b) == 0;
}

static int empty(const char *value) {
    return value == NULL || value[0] == '\0';
}

static jstring jstr(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

static void call_void(JNIEnv *env, jobject object, const char *name, const char *sig, ...) {
    if (object == NULL || (*env)->ExceptionCheck(env)) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, object);
    jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (method != NULL) {
        va_list args;
        va_start(args, sig);
        (*env)->CallVoidMethodV(env, object, method, args);
        va_end(args);
    }
}

static jobject call_object(JNIEnv *env, jobject object, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, object);
    jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (method == NULL) {
        return NULL;
    }
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallObjectMethodV(env, object, method, args);
    va_end(args);
    return result;
}

static jobject call_static(JNIEnv *env, const char *class_name, const char *name, const char *sig, ...) {
    jclass cls = (*env)->FindClass(env, class_name);
    if (cls == NULL) {
        return NULL;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
    jobject result = NULL;
    if (method != NULL) {
        va_list args;
        va_start(args, sig);
        result = (*env)->CallStaticObjectMethodV(env, cls, method, args);
        va_end(args);
    }
    (*env)->DeleteLocalRef(env, cls);
    return result;
}

static char *get_string(JNIEnv *env, jobject object, const char *getter) {
    jstring value = call_object(env, object, getter, "()Ljava/lang/String;");
    char *copy = dup_string(env, value);
    (*env)->DeleteLocalRef(env, value);
    return copy;
}

static int get_int(JNIEnv *env, jobject object, const char *getter) {
    jclass cls = (*env)->GetObjectClass(env, object);
    jmethodID method = (*env)->GetMethodID(env, cls, getter, "()I");
    (*env)->DeleteLocalRef(env, cls);
    return method != NULL ? (*env)->CallIntMethod(env, object, method) : 0;
}

static int get_bool(JNIEnv *env, jobject object, const char *getter) {
    jclass cls = (*env)->GetObjectClass(env, object);
    jmethodID method = (*env)->GetMethodID(env, cls, getter, "()Z");
    (*env)->DeleteLocalRef(env, cls);
    return method != NULL && (*env)->CallBooleanMethod(env, object, method);
}

static void action_success(JNIEnv *env, jobject callback) {
    call_void(env, callback, "onSuccess", "()V");
}

static void action_error(JNIEnv *env, jobject callback, int error, const char *message) {
    call_void(env, callback, "onError", "(ILjava/lang/String;)V", error, jstr(env, message));
}

static jlong now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (jlong) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

/* ---- state ---- */

/* What the user set of themselves, kept across logins; at first the user id and no avatar. */
static Profile *profile_of(const char *user) {
    Profile *profile = profiles;
    while (profile != NULL && !same(profile->id, user)) {
        profile = profile->next;
    }
    if (profile == NULL) {
        profile = calloc(1, sizeof(Profile));
        profile->id = strdup(user);
        profile->name = strdup(user);
        profile->avatar = strdup("");
        profile->next = profiles;
        profiles = profile;
    }
    return profile;
}

static Pipeline *pipeline_of(jlong handle) {
    for (Pipeline *p = pipelines; p != NULL; p = p->next) {
        if ((jlong) (intptr_t) p == handle) {
            return p;
        }
    }
    return NULL;
}

static Room *find_room(const char *id) {
    for (Room *room = rooms; room != NULL; room = room->next) {
        if (same(room->id, id)) {
            return room;
        }
    }
    return NULL;
}

static Member *find_member(Room *room, const char *user) {
    for (int i = 0; room != NULL && i < room->member_count; i++) {
        if (same(room->members[i].id, user)) {
            return &room->members[i];
        }
    }
    return NULL;
}

static Member *self_member(Pipeline *p) {
    return find_member(p->room, self.user_id);
}

static int is_admin(Pipeline *p) {
    Member *member = self_member(p);
    return member != NULL && (member->role == ROLE_OWNER || member->role == ROLE_MANAGER);
}

static int seat_of(Room *room, const char *user) {
    for (int i = 0; i < room->max_seats; i++) {
        if (same(room->seats[i].user, user)) {
            return i;
        }
    }
    return -1;
}

/*
 * The common checks of a call in a room, answered on the callback (an ActionCallback-like object)
 * when they fail: the pipeline lives, a user is logged in, the pipeline is in a room and, for an
 * admin call, the user is its owner or a manager.
 */
static Pipeline *checked(JNIEnv *env, jlong handle, jobject callback, int need_room, int need_admin) {
    Pipeline *p = pipeline_of(handle);
    if (p == NULL) {
        action_error(env, callback, ERR_FAILED, "the engine has been destroyed");
    } else if (!self.logged_in) {
        action_error(env, callback, ERR_SDK_NOT_INITIALIZED, "not logged in");
    } else if (need_room && self_member(p) == NULL) {
        action_error(env, callback, ERR_NOT_IN_ROOM, "not in a room");
    } else if (need_admin && !is_admin(p)) {
        action_error(env, callback, ERR_PERMISSION_DENIED, "only the owner or a manager may do this");
    } else {
        return p;
    }
    return NULL;
}

/* Whether the login user is a member of the pipeline's room. */
static int in_room(Pipeline *p) {
    return p != NULL && self.logged_in && self_member(p) != NULL;
}

static int addressed(Pipeline *p, Room *room, int to, const char *user) {
    Member *member = find_member(room, p->user);
    return p->room == room && (to == TO_ALL || (to == TO_OTHERS && !same(p->user, user))
        || (to == TO_USER && same(p->user, user))
        || (to == TO_ADMINS && member != NULL && member->role != ROLE_GENERAL));
}

#define notify_room(env, room, ...) notify_to(env, room, TO_ALL, NULL, __VA_ARGS__)

/* Calls the dispatcher on the pipelines in the room that the event is for (user: see TO_*). */
static void notify_to(JNIEnv *env, Room *room, int to, const char *user, const char *name, const char *sig, ...) {
    for (Pipeline *p = pipelines; p != NULL && !(*env)->ExceptionCheck(env); p = p->next) {
        if (addressed(p, room, to, user)) {
            jclass cls = (*env)->GetObjectClass(env, p->jni);
            jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
            (*env)->DeleteLocalRef(env, cls);
            if (method == NULL) {
                return;
            }
            va_list args;
            va_start(args, sig);
            (*env)->CallVoidMethodV(env, p->jni, method, args);
            va_end(args);
        }
    }
}

static jobject enum_of(JNIEnv *env, Pipeline *p, const char *factory, const char *type, int value) {
    char sig[128];
    snprintf(sig, sizeof(sig), "(I)%s%s;", DEFINE_CLASS, type);
    return call_object(env, p->jni, factory, sig, value);
}

static jobject room_info(JNIEnv *env, Room *room) {
    return call_static(env, JNI_CLASS, "createRoomInfo",
        "(Ljava/lang/String;JILjava/lang/String;ILjava/lang/String;IZZZI)" DEFINE_CLASS "RoomInfo;",
        jstr(env, room->owner), room->create_time, room->member_count, jstr(env, room->id), room->type,
        jstr(env, room->name), room->speech_mode, (jboolean) room->camera_disabled,
        (jboolean) room->microphone_disabled, (jboolean) room->message_disabled, room->max_seats);
}

static jobject user_info(JNIEnv *env, Member *member) {
    Profile *profile = profile_of(member->id);
    jobject custom = call_static(env, JNI_CLASS, "createCustomInfo", "()Ljava/util/HashMap;");
    return call_static(env, JNI_CLASS "$UserInfo", "createUserInfo",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IZZZLjava/util/HashMap;)" DEFINE_CLASS "UserInfo;",
        jstr(env, member->id), jstr(env, profile->name), jstr(env, profile->avatar),
        member->role, (jboolean) member->audio, (jboolean) member->video, JNI_FALSE, custom);
}

/* The users of the room, all of them (tag < 0) or those with the tag, as a UserListResult. */
static jobject user_list(JNIEnv *env, Room *room, int tag) {
    jobject list = call_static(env, JNI_CLASS, "createUserInfoList", "()Ljava/util/ArrayList;");
    for (int i = 0; i < room->member_count; i++) {
        Member *member = &room->members[i];
        int tagged = tag < 0;
        for (int t = 0; t < member->tag_count; t++) {
            tagged |= member->tags[t] == tag;
        }
        if (tagged) {
            jobject info = user_info(env, member);
            call_static(env, JNI_CLASS, "insertUserInfo", "(Ljava/util/ArrayList;" DEFINE_CLASS "UserInfo;)V", list, info);
            (*env)->DeleteLocalRef(env, info);
        }
    }
    return call_static(env, JNI_CLASS "$UserListResult", "createUserListResult",
        "(JLjava/util/List;)" DEFINE_CLASS "UserListResult;", (jlong) 0, list);
}

/* Seats from first (inclusive) to last (exclusive) of the room, as a list of SeatInfo. */
static jobject seat_list(JNIEnv *env, Room *room, int first, int last) {
    int count = last > first ? last - first : 0;
    jintArray indexes = (*env)->NewIntArray(env, count);
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jobjectArray users = (*env)->NewObjectArray(env, count, string_class, NULL);
    jbooleanArray locked = (*env)->NewBooleanArray(env, count);
    jbooleanArray video_locked = (*env)->NewBooleanArray(env, count);
    jbooleanArray audio_locked = (*env)->NewBooleanArray(env, count);
    for (int i = 0; i < count; i++) {
        Seat *seat = &room->seats[first + i];
        jint index = first + i;
        jboolean flags[3] = {(jboolean) seat->locked, (jboolean) seat->video_locked, (jboolean) seat->audio_locked};
        (*env)->SetIntArrayRegion(env, indexes, i, 1, &index);
        (*env)->SetObjectArrayElement(env, users, i, seat->user != NULL ? jstr(env, seat->user) : NULL);
        (*env)->SetBooleanArrayRegion(env, locked, i, 1, &flags[0]);
        (*env)->SetBooleanArrayRegion(env, video_locked, i, 1, &flags[1]);
        (*env)->SetBooleanArrayRegion(env, audio_locked, i, 1, &flags[2]);
    }
    return call_static(env, JNI_CLASS, "createSeatInfoList", "([I[Ljava/lang/String;[Z[Z[Z)Ljava/util/ArrayList;",
        indexes, users, locked, video_locked, audio_locked);
}

/* Tells the room's observers of its seats, with the seat that was taken or left, if any. */
static void notify_seats(JNIEnv *env, Room *room, int seated, int left) {
    jobject all = seat_list(env, room, 0, room->max_seats);
    jobject seated_list = seated >= 0 ? seat_list(env, room, seated, seated + 1) : seat_list(env, room, 0, 0);
    jobject left_list = left >= 0 ? seat_list(env, room, left, left + 1) : seat_list(env, room, 0, 0);
    notify_room(env, room, "onSeatListChanged", "(Ljava/util/List;Ljava/util/List;Ljava/util/List;)V",
        all, seated_list, left_list);
}

static void free_request(JNIEnv *env, Request *request) {
    Request **link = &requests;
    while (*link != NULL && *link != request) {
        link = &(*link)->next;
    }
    if (*link != NULL) {
        *link = request->next;
    }
    (*env)->DeleteGlobalRef(env, request->callback);
    free(request->user);
    free(request->room);
    free(request);
}

static Request *find_request(JNIEnv *env, jstring request_id) {
    char *id = dup_string(env, request_id);
    Request *request = requests;
    while (request != NULL && !same(request->id, id)) {
        request = request->next;
    }
    free(id);
    return request;
}

static jobject request_object(JNIEnv *env, Request *request) {
    return call_static(env, JNI_CLASS "$Request", "createRequest",
        "(IILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)" DEFINE_CLASS "Request;",
        request->action, (jint) time(NULL), jstr(env, request->id), jstr(env, request->user), jstr(env, ""));
}

/* Tells the request's callback of an outcome that carries only the request and user ids. */
static void answer(JNIEnv *env, Request *request, const char *outcome) {
    call_void(env, request->callback, outcome, "(Ljava/lang/String;Ljava/lang/String;)V",
        jstr(env, request->id), jstr(env, request->user));
}

/*
 * A new request of the pipeline to a user (of its room, or of another room), answered on the
 * RequestCallback; it times out after timeout seconds unless answered or cancelled first.
 */
static Request *new_request(JNIEnv *env, Pipeline *p, int action, const char *user, const char *room,
                            int timeout, jobject callback) {
    Request *request = calloc(1, sizeof(Request));
    snprintf(request->id, sizeof(request->id), "request-%d", ++request_count);
    request->action = action;
    request->timer_id = 1000 + request_count;
    request->seat = -1;
    request->to = TO_USER;
    request->user = user != NULL ? strdup(user) : NULL;
    request->room = room != NULL ? strdup(room) : NULL;
    request->callback = (*env)->NewGlobalRef(env, callback);
    request->owner = p;
    request->next = requests;
    requests = request;
    if (p != NULL && p->timer != NULL && timeout > 0) {
        call_void(env, p->timer, "postDelayTask", "(IJ)V", request->timer_id, (jlong) timeout * 1000);
    }
    return request;
}

/* An immediate answer: the request object the caller gets, its outcome already on the callback. */
static jobject request_error(JNIEnv *env, int action, const char *user, jobject callback,
                             int error, const char *message) {
    Request *request = new_request(env, NULL, action, user, NULL, 0, callback);
    jobject result = request_object(env, request);
    call_void(env, callback, "onError", "(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V",
        jstr(env, request->id), jstr(env, user), error, jstr(env, message));
    free_request(env, request);
    return result;
}

/* Hands the request to its addressees in the room (its user, or the admins), who may answer it. */
static jobject deliver_request(JNIEnv *env, Request *request, Room *room) {
    request->delivered = 1;
    jobject object = request_object(env, request);
    notify_to(env, room, request->to, request->user, "onRequestReceived", "(" DEFINE_CLASS "Request;)V", object);
    return object;
}

static void stop_microphone(JNIEnv *env, Pipeline *p) {
    if (p->microphone_open) {
        p->microphone_open = 0;
        call_void(env, p->timer, "stopTimerTask", "(I)V", VOLUME_TIMER);
    }
}

static void close_camera(JNIEnv *env, Pipeline *p) {
    if (p->camera != NULL) {
        call_void(env, p->camera, "b", "()V");
        (*env)->DeleteGlobalRef(env, p->camera);
        p->camera = NULL;
    }
}

/* The pipeline no longer shows its room: its microphone and camera close. */
static void detach(JNIEnv *env, Pipeline *p) {
    stop_microphone(env, p);
    close_camera(env, p);
    p->room = NULL;
    set_string(&p->user, NULL);
}

static void remove_member(JNIEnv *env, Room *room, const char *user) {
    int seat = seat_of(room, user);
    if (seat >= 0) {
        set_string(&room->seats[seat].user, NULL);
        notify_seats(env, room, -1, seat);
    }
    for (int i = 0; i < room->member_count; i++) {
        if (same(room->members[i].id, user)) {
            notify_to(env, room, TO_OTHERS, user, "onRemoteUserLeaveRoom", "(Ljava/lang/String;" DEFINE_CLASS "UserInfo;)V",
                jstr(env, room->id), user_info(env, &room->members[i]));
            free(room->members[i].id);
            room->members[i] = room->members[--room->member_count];
            memset(&room->members[room->member_count], 0, sizeof(Member));
            return;
        }
    }
}

/* The pipeline leaves its room; its user stays a member while another of its pipelines is in. */
static void leave_room(JNIEnv *env, Pipeline *p) {
    Room *room = p->room;
    if (room == NULL) {
        return;
    }
    char *user = p->user;
    p->user = NULL;
    detach(env, p);
    for (Pipeline *other = pipelines; other != NULL; other = other->next) {
        if (other->room == room && same(other->user, user)) {
            free(user);
            return;
        }
    }
    remove_member(env, room, user);
    free(user);
}

static void free_room(Room *room) {
    Room **link = &rooms;
    while (*link != NULL && *link != room) {
        link = &(*link)->next;
    }
    if (*link != NULL) {
        *link = room->next;
    }
    for (int i = 0; i < room->member_count; i++) {
        free(room->members[i].id);
    }
    for (int i = 0; i < MAX_SEATS; i++) {
        free(room->seats[i].user);
    }
    free(room->id);
    free(room->name);
    free(room->owner);
    free(room);
}

#define JNI_METHOD(type, name) JNIEXPORT type JNICALL Java_com_tencent_cloud_tuikit_engine_room_internal_TUIRoomEngineJni_##name
#define TIMER_METHOD(name) JNIEXPORT void JNICALL Java_com_tencent_cloud_tuikit_engine_base_TUITimerJava_##name

/* ---- login and self info ---- */

JNI_METHOD(void, nativeLogin)(JNIEnv *env, jclass cls, jint app_id, jstring user_id, jstring user_sig,
                              jobject config, jobject callback) {
    char *user = dup_string(env, user_id);
    char *sig = dup_string(env, user_sig);
    if (app_id <= 0 || empty(user) || empty(sig)) {
        free(user);
        free(sig);
        action_error(env, callback, ERR_INVALID_PARAMETER, "sdkAppId, userId and userSig are needed");
        return;
    }
    free(sig);
    self.logged_in = 1;
    self.app_id = app_id;
    set_string(&self.user_id, user);
    set_string(&self.init_path, get_string(env, config, "getInitPath"));
    set_string(&self.log_path, get_string(env, config, "getLogPath"));
    action_success(env, callback);
}

JNI_METHOD(void, nativeLogout)(JNIEnv *env, jclass cls, jobject callback) {
    if (!self.logged_in) {
        action_error(env, callback, ERR_SDK_NOT_INITIALIZED, "not logged in");
        return;
    }
    for (Pipeline *p = pipelines; p != NULL; p = p->next) {
        if (same(p->user, self.user_id)) {
            leave_room(env, p);
        }
    }
    self.logged_in = 0;
    if (self.custom_info != NULL) {
        (*env)->DeleteGlobalRef(env, self.custom_info);
        self.custom_info = NULL;
    }
    action_success(env, callback);
}

JNI_METHOD(void, nativeSetSelfInfo)(JNIEnv *env, jclass cls, jstring name, jstring avatar, jobject callback) {
    if (!self.logged_in) {
        action_error(env, callback, ERR_SDK_NOT_INITIALIZED, "not logged in");
        return;
    }
    set_string(&profile_of(self.user_id)->name, dup_string(env, name));
    set_string(&profile_of(self.user_id)->avatar, dup_string(env, avatar));
    action_success(env, callback);
}

JNI_METHOD(void, nativeSetLoginInfo)(JNIEnv *env, jclass cls, jobject info, jobject callback) {
    if (!self.logged_in) {
        action_error(env, callback, ERR_SDK_NOT_INITIALIZED, "not logged in");
        return;
    }
    char *user = get_string(env, info, "getUserId");
    if (!empty(user) && !same(user, self.user_id)) {
        free(user);
        action_error(env, callback, ERR_INVALID_PARAMETER, "the user id is not the logged-in user's");
        return;
    }
    free(user);
    set_string(&profile_of(self.user_id)->name, get_string(env, info, "getUserName"));
    set_string(&profile_of(self.user_id)->avatar, get_string(env, info, "getAvatarUrl"));
    jobject custom = call_object(env, info, "getCustomInfo", "()Ljava/util/HashMap;");
    if (self.custom_info != NULL) {
        (*env)->DeleteGlobalRef(env, self.custom_info);
    }
    self.custom_info = custom != NULL ? (*env)->NewGlobalRef(env, custom) : NULL;
    action_success(env, callback);
}

JNI_METHOD(jobject, nativeGetSelfInfo)(JNIEnv *env, jclass cls) {
    jobject custom = self.custom_info != NULL ? self.custom_info
        : call_static(env, JNI_CLASS, "createCustomInfo", "()Ljava/util/HashMap;");
    return call_static(env, JNI_CLASS "$LoginUserInfo", "createLoginUserInfo",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)" DEFINE_CLASS "LoginUserInfo;",
        self.logged_in ? jstr(env, self.user_id) : NULL, self.logged_in ? jstr(env, profile_of(self.user_id)->name) : NULL,
        self.logged_in ? jstr(env, profile_of(self.user_id)->avatar) : NULL, custom);
}

JNI_METHOD(jlong, nativeGetJObjectAddress)(JNIEnv *env, jclass cls, jobject object) {
    return (jlong) (intptr_t) (*env)->NewGlobalRef(env, object);
}

JNI_METHOD(void, nativeFreeJObjectByAddress)(JNIEnv *env, jclass cls, jlong address) {
    if (address != 0) {
        (*env)->DeleteGlobalRef(env, (jobject) (intptr_t) address);
    }
}

/* ---- pipelines ---- */

JNI_METHOD(jlong, nativeCreatePipeline)(JNIEnv *env, jclass cls, jobject jni) {
    Pipeline *p = calloc(1, sizeof(Pipeline));
    p->jni = (*env)->NewGlobalRef(env, jni);
    jclass timer_class = (*env)->FindClass(env, "com/tencent/cloud/tuikit/engine/base/TUITimerJava");
    jmethodID constructor = (*env)->GetMethodID(env, timer_class, "<init>", "(J)V");
    jobject timer = (*env)->NewObject(env, timer_class, constructor, (jlong) (intptr_t) p);
    p->timer = (*env)->NewGlobalRef(env, timer);
    p->next = pipelines;
    pipelines = p;
    return (jlong) (intptr_t) p;
}

JNI_METHOD(void, nativeDestroyPipeline)(JNIEnv *env, jclass cls, jlong handle) {
    Pipeline *p = pipeline_of(handle);
    if (p == NULL) {
        return;
    }
    leave_room(env, p);
    call_void(env, p->timer, "destroy", "()V");
    Request *request = requests;
    while (request != NULL) {
        Request *next = request->next;
        if (request->owner == p) {
            free_request(env, request);
        }
        request = next;
    }
    Pipeline **link = &pipelines;
    while (*link != p) {
        link = &(*link)->next;
    }
    *link = p->next;
    jobject refs[] = {p->jni, p->timer, p->local_view, p->remote_view};
    for (size_t i = 0; i < sizeof(refs) / sizeof(refs[0]); i++) {
        if (refs[i] != NULL) {
            (*env)->DeleteGlobalRef(env, refs[i]);
        }
    }
    free(p);
}

TIMER_METHOD(nativeOnTask)(JNIEnv *env, jclass cls, jlong handle, jint timer_id) {
    Pipeline *p = pipeline_of(handle);
    if (p == NULL || timer_id != VOLUME_TIMER || !p->microphone_open) {
        return;
    }
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jobjectArray users = (*env)->NewObjectArray(env, 1, string_class, jstr(env, p->user != NULL ? p->user : self.user_id));
    jintArray volumes = (*env)->NewIntArray(env, 1);
    jobject map = call_static(env, JNI_CLASS, "createVolumeMap", "([Ljava/lang/String;[I)Ljava/util/HashMap;", users, volumes);
    call_void(env, p->jni, "onUserVoiceVolumeChanged", "(Ljava/util/Map;)V", map);
}

TIMER_METHOD(nativeOnDelayTask)(JNIEnv *env, jclass cls, jlong handle, jint timer_id) {
    Pipeline *p = pipeline_of(handle);
    for (Request *request = requests; p != NULL && request != NULL; request = request->next) {
        if (request->owner == p && request->timer_id == timer_id) {
            answer(env, request, "onTimeout");
            free_request(env, request);
            return;
        }
    }
}

/* ---- rooms ---- */

JNI_METHOD(void, nativeCreateRoom)(JNIEnv *env, jclass cls, jlong handle, jobject info, jobject callback) {
    if (checked(env, handle, callback, 0, 0) == NULL) {
        return;
    }
    char *id = get_string(env, info, "getRoomId");
    int max_seats = get_int(env, info, "getMaxSeatCount");
    if (empty(id) || max_seats < 0 || max_seats > MAX_SEATS) {
        free(id);
        action_error(env, callback, ERR_INVALID_PARAMETER, "a room id and at most 32 seats are needed");
        return;
    }
    if (find_room(id) != NULL) {
        free(id);
        action_error(env, callback, ERR_ROOM_ID_OCCUPIED, "the room id is taken");
        return;
    }
    Room *room = calloc(1, sizeof(Room));
    room->id = id;
    room->name = get_string(env, info, "getName");
    room->owner = strdup(self.user_id);
    room->type = get_int(env, info, "getRoomType");
    room->speech_mode = get_int(env, info, "getSpeechMode");
    room->camera_disabled = get_bool(env, info, "isCameraDisableForAllUser");
    room->microphone_disabled = get_bool(env, info, "isMicrophoneDisableForAllUser");
    room->message_disabled = get_bool(env, info, "isMessageDisableForAllUser");
    room->max_seats = max_seats;
    room->create_time = now_ms();
    room->next = rooms;
    rooms = room;
    action_success(env, callback);
}

JNI_METHOD(void, nativeEnterRoom)(JNIEnv *env, jclass cls, jlong handle, jstring room_id, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 0, 0);
    if (p == NULL) {
        return;
    }
    char *id = dup_string(env, room_id);
    Room *room = find_room(id);
    free(id);
    if (room == NULL) {
        action_error(env, callback, ERR_ROOM_ID_NOT_EXIST, "the room does not exist");
        return;
    }
    if (p->room != room || !same(p->user, self.user_id)) {
        leave_room(env, p);
        if (find_member(room, self.user_id) == NULL) {
            if (room->member_count == MAX_MEMBERS) {
                action_error(env, callback, ERR_FAILED, "the room is full");
                return;
            }
            Member *member = &room->members[room->member_count++];
            member->id = strdup(self.user_id);
            member->role = same(room->owner, self.user_id) ? ROLE_OWNER : ROLE_GENERAL;
            notify_to(env, room, TO_OTHERS, self.user_id, "onRemoteUserEnterRoom",
                "(Ljava/lang/String;" DEFINE_CLASS "UserInfo;)V", jstr(env, room->id), user_info(env, member));
        }
        p->room = room;
        p->user = strdup(self.user_id);
    }
    call_void(env, callback, "onSuccess", "(" DEFINE_CLASS "RoomInfo;)V", room_info(env, room));
}

JNI_METHOD(void, nativeExitRoom)(JNIEnv *env, jclass cls, jlong handle, jboolean sync, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p != NULL) {
        leave_room(env, p);
        action_success(env, callback);
    }
}

JNI_METHOD(void, nativeDestroyRoom)(JNIEnv *env, jclass cls, jlong handle, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p == NULL) {
        return;
    }
    Room *room = p->room;
    if (!same(room->owner, self.user_id)) {
        action_error(env, callback, ERR_PERMISSION_DENIED, "only the owner may destroy the room");
        return;
    }
    for (Pipeline *other = pipelines; other != NULL; other = other->next) {
        if (other != p && other->room == room) {
            call_void(env, other->jni, "onRoomDismissed", "(Ljava/lang/String;)V", jstr(env, room->id));
        }
    }
    for (Pipeline *other = pipelines; other != NULL; other = other->next) {
        if (other->room == room) {
            detach(env, other);
        }
    }
    free_room(room);
    action_success(env, callback);
}

JNI_METHOD(void, nativeFetchRoomInfo)(JNIEnv *env, jclass cls, jlong handle, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p != NULL) {
        call_void(env, callback, "onSuccess", "(" DEFINE_CLASS "RoomInfo;)V", room_info(env, p->room));
    }
}

JNI_METHOD(void, nativeUpdateRoomNameByAdmin)(JNIEnv *env, jclass cls, jlong handle, jstring name, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    if (p != NULL) {
        set_string(&p->room->name, dup_string(env, name));
        action_success(env, callback);
        notify_room(env, p->room, "onRoomNameChanged", "(Ljava/lang/String;Ljava/lang/String;)V",
            jstr(env, p->room->id), jstr(env, p->room->name));
    }
}

JNI_METHOD(void, nativeUpdateRoomSpeechModeByAdmin)(JNIEnv *env, jclass cls, jlong handle, jint mode, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    if (p != NULL) {
        p->room->speech_mode = mode;
        action_success(env, callback);
        notify_room(env, p->room, "onRoomSpeechModeChanged", "(Ljava/lang/String;" DEFINE_CLASS "SpeechMode;)V",
            jstr(env, p->room->id), enum_of(env, p, "createSpeechMode", "SpeechMode", mode));
    }
}

JNI_METHOD(jobject, nativeConnectOtherRoom)(JNIEnv *env, jclass cls, jlong handle, jstring room_id, jstring user_id,
                                            jint timeout, jobject callback) {
    Pipeline *p = pipeline_of(handle);
    char *room = dup_string(env, room_id);
    char *user = dup_string(env, user_id);
    jobject result;
    if (!in_room(p)) {
        result = request_error(env, ACTION_CONNECT_OTHER_ROOM, user, callback, ERR_NOT_IN_ROOM, "not in a room");
    } else if (empty(room) || same(room, p->room->id)) {
        result = request_error(env, ACTION_CONNECT_OTHER_ROOM, user, callback, ERR_INVALID_PARAMETER, "another room is needed");
    } else {
        result = request_object(env, new_request(env, p, ACTION_CONNECT_OTHER_ROOM, user, room, timeout, callback));
    }
    free(room);
    free(user);
    return result;
}

JNI_METHOD(void, nativeDisconnectOtherRoom)(JNIEnv *env, jclass cls, jlong handle, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p == NULL) {
        return;
    }
    Request *request = requests;
    while (request != NULL) {
        Request *next = request->next;
        if (request->owner == p && request->action == ACTION_CONNECT_OTHER_ROOM) {
            answer(env, request, "onCancelled");
            free_request(env, request);
        }
        request = next;
    }
    action_success(env, callback);
}

/* ---- users ---- */

JNI_METHOD(void, nativeGetUserList)(JNIEnv *env, jclass cls, jlong handle, jlong next, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p != NULL) {
        call_void(env, callback, "onSuccess", "(" DEFINE_CLASS "UserListResult;)V", user_list(env, p->room, -1));
    }
}

JNI_METHOD(void, nativeGetUserListByTag)(JNIEnv *env, jclass cls, jlong handle, jint tag, jlong next, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p != NULL) {
        call_void(env, callback, "onSuccess", "(" DEFINE_CLASS "UserListResult;)V", user_list(env, p->room, tag));
    }
}

JNI_METHOD(void, nativeGetUserInfo)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p == NULL) {
        return;
    }
    char *user = dup_string(env, user_id);
    Member *member = find_member(p->room, user);
    free(user);
    if (member == NULL) {
        action_error(env, callback, ERR_USER_NOT_EXIST, "the user is not in the room");
    } else {
        call_void(env, callback, "onSuccess", "(" DEFINE_CLASS "UserInfo;)V", user_info(env, member));
    }
}

/* The member of the room that the call names; the error is on the callback when there is none. */
static Member *named_member(JNIEnv *env, Pipeline *p, jstring user_id, jobject callback) {
    char *user = dup_string(env, user_id);
    Member *member = find_member(p->room, user);
    free(user);
    if (member == NULL) {
        action_error(env, callback, ERR_USER_NOT_EXIST, "the user is not in the room");
    }
    return member;
}

JNI_METHOD(void, nativeChangeUserRole)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jint role, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    Member *member = p != NULL ? named_member(env, p, user_id, callback) : NULL;
    if (member == NULL) {
        return;
    }
    if (!same(p->room->owner, self.user_id)) {
        action_error(env, callback, ERR_PERMISSION_DENIED, "only the owner may change roles");
        return;
    }
    if (role == ROLE_OWNER && !same(member->id, p->room->owner)) {
        find_member(p->room, p->room->owner)->role = ROLE_GENERAL;
        set_string(&p->room->owner, strdup(member->id));
    }
    member->role = role;
    action_success(env, callback);
    notify_room(env, p->room, "onUserRoleChanged", "(Ljava/lang/String;" DEFINE_CLASS "Role;)V",
        jstr(env, member->id), enum_of(env, p, "createRole", "Role", role));
}

JNI_METHOD(void, nativeKickRemoteUserOutOfRoom)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    char *user = p != NULL ? dup_string(env, user_id) : NULL;
    if (p == NULL) {
        return;
    }
    if (find_member(p->room, user) == NULL || same(user, self.user_id)) {
        action_error(env, callback, ERR_USER_NOT_EXIST, "no such remote user in the room");
    } else {
        for (Pipeline *other = pipelines; other != NULL; other = other->next) {
            if (other->room == p->room && same(other->user, user)) {
                call_void(env, other->jni, "onKickedOutOfRoom",
                    "(Ljava/lang/String;" DEFINE_CLASS "KickedOutOfRoomReason;Ljava/lang/String;)V", jstr(env, p->room->id),
                    enum_of(env, other, "createKickedOutOfRoomReason", "KickedOutOfRoomReason", KICKED_BY_ADMIN),
                    jstr(env, "kicked out by an admin"));
                detach(env, other);
            }
        }
        remove_member(env, p->room, user);
        action_success(env, callback);
    }
    free(user);
}

static void change_tags(JNIEnv *env, jlong handle, jint tag, jobjectArray users, jobject callback, int add) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    if (p == NULL) {
        return;
    }
    jsize count = (*env)->GetArrayLength(env, users);
    for (jsize i = 0; i < count; i++) {
        char *user = dup_string(env, (*env)->GetObjectArrayElement(env, users, i));
        Member *member = find_member(p->room, user);
        free(user);
        if (member == NULL) {
            action_error(env, callback, ERR_USER_NOT_EXIST, "a user is not in the room");
            return;
        }
    }
    for (jsize i = 0; i < count; i++) {
        char *user = dup_string(env, (*env)->GetObjectArrayElement(env, users, i));
        Member *member = find_member(p->room, user);
        free(user);
        int found = -1;
        for (int t = 0; t < member->tag_count; t++) {
            found = member->tags[t] == tag ? t : found;
        }
        if (add && found < 0 && member->tag_count < MAX_TAGS) {
            member->tags[member->tag_count++] = tag;
        } else if (!add && found >= 0) {
            member->tags[found] = member->tags[--member->tag_count];
        }
    }
    action_success(env, callback);
}

JNI_METHOD(void, nativeAddCategoryTagForUsers)(JNIEnv *env, jclass cls, jlong handle, jint tag, jobjectArray users,
                                               jobject callback) {
    change_tags(env, handle, tag, users, callback, 1);
}

JNI_METHOD(void, nativeRemoveCategoryTagForUsers)(JNIEnv *env, jclass cls, jlong handle, jint tag, jobjectArray users,
                                                  jobject callback) {
    change_tags(env, handle, tag, users, callback, 0);
}

/* ---- seats ---- */

JNI_METHOD(void, nativeSetMaxSeatCount)(JNIEnv *env, jclass cls, jlong handle, jint count, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    if (p == NULL) {
        return;
    }
    if (count < 0 || count > MAX_SEATS) {
        action_error(env, callback, ERR_INVALID_PARAMETER, "at most 32 seats");
        return;
    }
    for (int i = count; i < p->room->max_seats; i++) {
        set_string(&p->room->seats[i].user, NULL);
        memset(&p->room->seats[i], 0, sizeof(Seat));
    }
    p->room->max_seats = count;
    action_success(env, callback);
    notify_room(env, p->room, "onRoomMaxSeatCountChanged", "(Ljava/lang/String;I)V", jstr(env, p->room->id), count);
}

JNI_METHOD(void, nativeGetSeatList)(JNIEnv *env, jclass cls, jlong handle, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p != NULL) {
        call_void(env, callback, "onSuccess", "(Ljava/util/List;)V", seat_list(env, p->room, 0, p->room->max_seats));
    }
}

JNI_METHOD(void, nativeLockSeatByAdmin)(JNIEnv *env, jclass cls, jlong handle, jint index, jobject params, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    if (p == NULL) {
        return;
    }
    if (index < 0 || index >= p->room->max_seats) {
        action_error(env, callback, ERR_SEAT_INDEX_NOT_EXIST, "no such seat");
        return;
    }
    Seat *seat = &p->room->seats[index];
    seat->locked = get_bool(env, params, "isSeatLock");
    seat->audio_locked = get_bool(env, params, "isAudioLock");
    seat->video_locked = get_bool(env, params, "isVideoLock");
    action_success(env, callback);
    notify_seats(env, p->room, -1, -1);
}

/* The error of taking the seat, or 0 when the user may sit there. */
static int seat_error(Room *room, int index, const char **message) {
    if (index < 0 || index >= room->max_seats) {
        *message = "no such seat";
        return ERR_SEAT_INDEX_NOT_EXIST;
    }
    if (room->seats[index].user != NULL) {
        *message = "the seat is taken";
        return ERR_SEAT_OCCUPIED;
    }
    if (room->seats[index].locked) {
        *message = "the seat is locked";
        return ERR_SEAT_LOCKED;
    }
    return 0;
}

JNI_METHOD(jobject, nativeTakeSeat)(JNIEnv *env, jclass cls, jlong handle, jint index, jint timeout, jobject callback) {
    Pipeline *p = pipeline_of(handle);
    const char *message = "not in a room";
    int error = !in_room(p) ? ERR_NOT_IN_ROOM : seat_error(p->room, index, &message);
    if (error == 0 && seat_of(p->room, self.user_id) >= 0) {
        error = ERR_SEAT_OCCUPIED;
        message = "already on a seat";
    }
    if (error != 0 && error != ERR_SEAT_LOCKED) {
        return request_error(env, ACTION_TAKE_SEAT, self.user_id, callback, error, message);
    }
    if (error == 0 && p->room->speech_mode == SPEAK_AFTER_TAKING_SEAT && self_member(p)->role == ROLE_GENERAL) {
        Request *application = new_request(env, p, ACTION_TAKE_SEAT, self.user_id, p->room->id, timeout, callback);
        application->seat = index;
        application->to = TO_ADMINS;
        return deliver_request(env, application, p->room);
    }
    Request *request = new_request(env, NULL, ACTION_TAKE_SEAT, self.user_id, NULL, 0, callback);
    jobject result = request_object(env, request);
    if (error == ERR_SEAT_LOCKED) {
        call_void(env, callback, "onRejected", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
            jstr(env, request->id), jstr(env, self.user_id), jstr(env, message));
    } else {
        set_string(&p->room->seats[index].user, strdup(self.user_id));
        call_void(env, callback, "onAccepted", "(Ljava/lang/String;Ljava/lang/String;)V",
            jstr(env, request->id), jstr(env, self.user_id));
        notify_seats(env, p->room, index, -1);
    }
    free_request(env, request);
    return result;
}

JNI_METHOD(void, nativeLeaveSeat)(JNIEnv *env, jclass cls, jlong handle, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p == NULL) {
        return;
    }
    int index = seat_of(p->room, self.user_id);
    if (index < 0) {
        action_error(env, callback, ERR_USER_NOT_IN_SEAT, "not on a seat");
        return;
    }
    set_string(&p->room->seats[index].user, NULL);
    action_success(env, callback);
    notify_seats(env, p->room, -1, index);
}

JNI_METHOD(jobject, nativeTakeUserOnSeatByAdmin)(JNIEnv *env, jclass cls, jlong handle, jint index, jstring user_id,
                                                 jint timeout, jobject callback) {
    Pipeline *p = pipeline_of(handle);
    char *user = dup_string(env, user_id);
    const char *message = "not in a room";
    int error = !in_room(p) ? ERR_NOT_IN_ROOM : 0;
    if (error == 0 && !is_admin(p)) {
        error = ERR_PERMISSION_DENIED;
        message = "only the owner or a manager may do this";
    } else if (error == 0 && find_member(p->room, user) == NULL) {
        error = ERR_USER_NOT_EXIST;
        message = "the user is not in the room";
    } else if (error == 0) {
        error = seat_error(p->room, index, &message);
    }
    jobject result;
    if (error != 0) {
        result = request_error(env, ACTION_REMOTE_USER_ON_SEAT, user, callback, error, message);
    } else {
        Request *request = new_request(env, p, ACTION_REMOTE_USER_ON_SEAT, user, p->room->id, timeout, callback);
        request->seat = index;
        result = deliver_request(env, request, p->room);
    }
    free(user);
    return result;
}

JNI_METHOD(void, nativeKickUserOffSeatByAdmin)(JNIEnv *env, jclass cls, jlong handle, jint index, jstring user_id,
                                               jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    if (p == NULL) {
        return;
    }
    char *user = dup_string(env, user_id);
    if (index < 0 || index >= p->room->max_seats || !same(p->room->seats[index].user, user)) {
        free(user);
        action_error(env, callback, ERR_USER_NOT_IN_SEAT, "the user is not on that seat");
        return;
    }
    set_string(&p->room->seats[index].user, NULL);
    action_success(env, callback);
    notify_room(env, p->room, "onKickedOffSeat", "(Ljava/lang/String;)V", jstr(env, user));
    notify_seats(env, p->room, -1, index);
    free(user);
}

/* ---- requests ---- */

JNI_METHOD(jobject, nativeApplyToAdminToOpenLocalDevice)(JNIEnv *env, jclass cls, jlong handle, jint device, jint timeout,
                                                         jobject callback) {
    Pipeline *p = pipeline_of(handle);
    int action = device == DEVICE_CAMERA ? ACTION_APPLY_OPEN_LOCAL_CAMERA : ACTION_APPLY_OPEN_LOCAL_MICROPHONE;
    if (!in_room(p)) {
        return request_error(env, action, NULL, callback, ERR_NOT_IN_ROOM, "not in a room");
    }
    Request *request = new_request(env, p, action, p->room->owner, p->room->id, timeout, callback);
    request->to = TO_ADMINS;
    return deliver_request(env, request, p->room);
}

JNI_METHOD(jobject, nativeOpenRemoteDeviceByAdmin)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jint device,
                                                   jint timeout, jobject callback) {
    Pipeline *p = pipeline_of(handle);
    char *user = dup_string(env, user_id);
    int action = device == DEVICE_CAMERA ? ACTION_OPEN_REMOTE_CAMERA : ACTION_OPEN_REMOTE_MICROPHONE;
    jobject result;
    if (!in_room(p)) {
        result = request_error(env, action, user, callback, ERR_NOT_IN_ROOM, "not in a room");
    } else if (!is_admin(p)) {
        result = request_error(env, action, user, callback, ERR_PERMISSION_DENIED, "only the owner or a manager may do this");
    } else if (find_member(p->room, user) == NULL) {
        result = request_error(env, action, user, callback, ERR_USER_NOT_EXIST, "the user is not in the room");
    } else {
        result = deliver_request(env, new_request(env, p, action, user, p->room->id, timeout, callback), p->room);
    }
    free(user);
    return result;
}

JNI_METHOD(void, nativeCancelRequest)(JNIEnv *env, jclass cls, jlong handle, jstring request_id, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 0, 0);
    if (p == NULL) {
        return;
    }
    Request *request = find_request(env, request_id);
    if (request == NULL || request->owner != p) {
        action_error(env, callback, ERR_REQUEST_ID_INVALID, "no such request of this engine");
        return;
    }
    answer(env, request, "onCancelled");
    Room *room = request->delivered ? find_room(request->room) : NULL;
    if (room != NULL) {
        notify_to(env, room, request->to, request->user, "onRequestCancelled", "(Ljava/lang/String;Ljava/lang/String;)V",
            jstr(env, request->id), jstr(env, self.user_id));
    }
    free_request(env, request);
    action_success(env, callback);
}

JNI_METHOD(void, nativeResponseRemoteRequest)(JNIEnv *env, jclass cls, jlong handle, jstring request_id, jboolean agree,
                                              jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p == NULL) {
        return;
    }
    Request *request = find_request(env, request_id);
    if (request == NULL || !request->delivered || !same(request->room, p->room->id)
        || !addressed(p, p->room, request->to, request->user)) {
        action_error(env, callback, ERR_REQUEST_ID_INVALID, "no such request in this room");
        return;
    }
    const char *message = NULL;
    int seating = request->action == ACTION_REMOTE_USER_ON_SEAT || request->action == ACTION_TAKE_SEAT;
    int error = agree && seating ? seat_error(p->room, request->seat, &message) : 0;
    if (error != 0) {
        call_void(env, request->callback, "onError", "(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V",
            jstr(env, request->id), jstr(env, request->user), error, jstr(env, message));
    } else if (agree) {
        answer(env, request, "onAccepted");
        if (seating) {
            set_string(&p->room->seats[request->seat].user, strdup(request->user));
            notify_seats(env, p->room, request->seat, -1);
        }
    } else {
        call_void(env, request->callback, "onRejected", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
            jstr(env, request->id), jstr(env, request->user), jstr(env, "rejected"));
    }
    free_request(env, request);
    action_success(env, callback);
}

/* ---- devices and media ---- */

JNI_METHOD(void, nativeDisableDeviceForAllUserByAdmin)(JNIEnv *env, jclass cls, jlong handle, jboolean disable, jint device,
                                                       jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    if (p == NULL) {
        return;
    }
    if (device == DEVICE_MICROPHONE) {
        p->room->microphone_disabled = disable;
        action_success(env, callback);
        notify_room(env, p->room, "onAllUserMicrophoneDisableChanged", "(Ljava/lang/String;Z)V", jstr(env, p->room->id), disable);
    } else if (device == DEVICE_CAMERA) {
        p->room->camera_disabled = disable;
        action_success(env, callback);
        notify_room(env, p->room, "onAllUserCameraDisableChanged", "(Ljava/lang/String;Z)V", jstr(env, p->room->id), disable);
    } else {
        action_error(env, callback, ERR_INVALID_PARAMETER, "only the microphone or the camera");
    }
}

static void set_audio(JNIEnv *env, Pipeline *p, Member *member, int on, int reason) {
    if (member != NULL && member->audio != on) {
        member->audio = on;
        notify_room(env, p->room, "onUserAudioStateChanged", "(Ljava/lang/String;Z" DEFINE_CLASS "ChangeReason;)V",
            jstr(env, member->id), (jboolean) on, enum_of(env, p, "createChangeReason", "ChangeReason", reason));
    }
}

static void set_video(JNIEnv *env, Pipeline *p, Member *member, int on, int reason) {
    if (member != NULL && member->video != on) {
        member->video = on;
        notify_room(env, p->room, "onUserVideoStateChanged",
            "(Ljava/lang/String;" DEFINE_CLASS "VideoStreamType;Z" DEFINE_CLASS "ChangeReason;)V", jstr(env, member->id),
            enum_of(env, p, "createVideoStreamType", "VideoStreamType", STREAM_CAMERA), (jboolean) on,
            enum_of(env, p, "createChangeReason", "ChangeReason", reason));
    }
}

JNI_METHOD(void, nativeCloseRemoteDeviceByAdmin)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jint device,
                                                 jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    Member *member = p != NULL ? named_member(env, p, user_id, callback) : NULL;
    if (member == NULL) {
        return;
    }
    action_success(env, callback);
    if (device == DEVICE_MICROPHONE) {
        set_audio(env, p, member, 0, REASON_BY_ADMIN);
    } else if (device == DEVICE_CAMERA) {
        set_video(env, p, member, 0, REASON_BY_ADMIN);
    }
}

JNI_METHOD(void, nativeOpenLocalMicrophone)(JNIEnv *env, jclass cls, jlong handle, jint quality, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 0, 0);
    if (p == NULL) {
        return;
    }
    if (p->room != NULL && p->room->microphone_disabled && !is_admin(p)) {
        action_error(env, callback, ERR_PERMISSION_DENIED, "the microphone is disabled in this room");
        return;
    }
    p->audio_quality = quality;
    if (!p->microphone_open) {
        p->microphone_open = 1;
        call_void(env, p->timer, "startTimerTask", "(IJ)Z", VOLUME_TIMER, (jlong) VOLUME_INTERVAL_MS);
    }
    action_success(env, callback);
}

JNI_METHOD(void, nativeCloseLocalMicrophone)(JNIEnv *env, jclass cls, jlong handle) {
    Pipeline *p = pipeline_of(handle);
    if (p != NULL) {
        stop_microphone(env, p);
        set_audio(env, p, self_member(p), 0, REASON_BY_SELF);
    }
}

JNI_METHOD(void, nativeUpdateAudioQuality)(JNIEnv *env, jclass cls, jlong handle, jint quality) {
    Pipeline *p = pipeline_of(handle);
    if (p != NULL) {
        p->audio_quality = quality;
    }
}

JNI_METHOD(void, nativeUpdateVideoQuality)(JNIEnv *env, jclass cls, jlong handle, jint quality) {
    Pipeline *p = pipeline_of(handle);
    if (p != NULL) {
        p->video_quality = quality;
    }
}

/* A push needs a room; without one the observers hear the error. */
static void push(JNIEnv *env, jlong handle, int video, int on) {
    Pipeline *p = pipeline_of(handle);
    Member *member = p != NULL ? self_member(p) : NULL;
    if (p != NULL && member == NULL) {
        call_void(env, p->jni, "onError", "(ILjava/lang/String;)V", ERR_NOT_IN_ROOM, jstr(env, "not in a room"));
    } else if (video) {
        set_video(env, p, member, on, REASON_BY_SELF);
    } else {
        set_audio(env, p, member, on, REASON_BY_SELF);
    }
}

JNI_METHOD(void, nativeStartPushLocalAudio)(JNIEnv *env, jclass cls, jlong handle) {
    push(env, handle, 0, 1);
}

JNI_METHOD(void, nativeStopPushLocalAudio)(JNIEnv *env, jclass cls, jlong handle) {
    push(env, handle, 0, 0);
}

JNI_METHOD(void, nativeStartPushLocalVideo)(JNIEnv *env, jclass cls, jlong handle) {
    push(env, handle, 1, 1);
}

JNI_METHOD(void, nativeStopPushLocalVideo)(JNIEnv *env, jclass cls, jlong handle) {
    push(env, handle, 1, 0);
}

JNI_METHOD(void, nativeOpenLocalCamera)(JNIEnv *env, jclass cls, jlong handle, jint camera_id, jint quality, jobject callback) {
    Pipeline *p = checked(env, handle, callback, 0, 0);
    if (p == NULL) {
        return;
    }
    if (p->room != NULL && p->room->camera_disabled && !is_admin(p)) {
        action_error(env, callback, ERR_PERMISSION_DENIED, "the camera is disabled in this room");
        return;
    }
    close_camera(env, p);
    p->video_quality = quality;
    jobject app = call_static(env, "android/app/ActivityThread", "currentApplication", "()Landroid/app/Application;");
    jclass capturer_class = (*env)->FindClass(env, "com/tencent/liteav/videoproducer/capture/b/a");
    jmethodID constructor = (*env)->GetMethodID(env, capturer_class, "<init>", "(Landroid/content/Context;)V");
    jmethodID open = (*env)->GetMethodID(env, capturer_class, "a", "(ZI)Z");
    jobject capturer = (*env)->NewObject(env, capturer_class, constructor, app);
    if ((*env)->CallBooleanMethod(env, capturer, open, (jboolean) (camera_id == 1), quality)) {
        p->camera = (*env)->NewGlobalRef(env, capturer);
        action_success(env, callback);
    } else {
        action_error(env, callback, ERR_CAMERA_START_FAILED, "no such camera, or it failed to open");
    }
}

JNI_METHOD(void, nativeCloseLocalCamera)(JNIEnv *env, jclass cls, jlong handle) {
    Pipeline *p = pipeline_of(handle);
    if (p != NULL) {
        close_camera(env, p);
    }
}

static void keep_view(JNIEnv *env, jobject *field, jobject view) {
    if (*field != NULL) {
        (*env)->DeleteGlobalRef(env, *field);
    }
    *field = view != NULL ? (*env)->NewGlobalRef(env, view) : NULL;
}

JNI_METHOD(void, nativeSetLocalVideoView)(JNIEnv *env, jclass cls, jlong handle, jint type, jobject view) {
    Pipeline *p = pipeline_of(handle);
    if (p != NULL) {
        keep_view(env, &p->local_view, view);
    }
}

JNI_METHOD(void, nativeSetRemoteVideoView)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jint type, jobject view) {
    Pipeline *p = pipeline_of(handle);
    if (p != NULL) {
        keep_view(env, &p->remote_view, view);
    }
}

JNI_METHOD(void, nativeStartPlayRemoteVideo)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jint type,
                                             jobject callback) {
    Pipeline *p = pipeline_of(handle);
    char *user = dup_string(env, user_id);
    Member *member = p != NULL && !same(user, self.user_id) ? find_member(p->room, user) : NULL;
    free(user);
    if (member == NULL) {
        call_void(env, callback, "onPlayError", "(Ljava/lang/String;ILjava/lang/String;)V", user_id, ERR_USER_NOT_EXIST,
            jstr(env, "no such remote user in the room"));
    } else {
        call_void(env, callback, "onLoading", "(Ljava/lang/String;)V", user_id);
        if (member->video) {
            call_void(env, callback, "onPlaying", "(Ljava/lang/String;)V", user_id);
        }
    }
}

JNI_METHOD(void, nativeStopPlayRemoteVideo)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jint type) {
    /* Nothing plays here: no remote stream reaches a single-process engine. */
}

JNI_METHOD(void, nativeMuteRemoteAudioStream)(JNIEnv *env, jclass cls, jlong handle, jstring user_id, jboolean mute) {
    Pipeline *p = pipeline_of(handle);
    char *user = dup_string(env, user_id);
    Member *member = p != NULL ? find_member(p->room, user) : NULL;
    free(user);
    if (member != NULL) {
        member->muted = mute;
    }
}

/* ---- messages ---- */

/* Sends the text to the room's other members as the event names it (text or custom message). */
static void send_message(JNIEnv *env, jlong handle, jstring text, jobject callback, const char *event) {
    Pipeline *p = checked(env, handle, callback, 1, 0);
    if (p == NULL) {
        return;
    }
    if (p->room->message_disabled) {
        action_error(env, callback, ERR_SEND_MESSAGE_DISABLED_FOR_ALL, "messages are disabled in this room");
    } else if (self_member(p)->message_banned) {
        action_error(env, callback, ERR_SEND_MESSAGE_DISABLED_FOR_CURRENT, "you may not send messages");
    } else {
        action_success(env, callback);
        char id[24];
        snprintf(id, sizeof(id), "message-%d", ++message_count);
        Profile *sender = profile_of(self.user_id);
        jobject message = call_static(env, JNI_CLASS "$Message", "createMessage",
            "(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)" MESSAGE_CLASS,
            jstr(env, id), text, (jlong) time(NULL), jstr(env, self.user_id), jstr(env, sender->name), jstr(env, sender->avatar));
        notify_to(env, p->room, TO_OTHERS, self.user_id, event, "(Ljava/lang/String;" MESSAGE_CLASS ")V",
            jstr(env, p->room->id), message);
    }
}

JNI_METHOD(void, nativeSendTextMessage)(JNIEnv *env, jclass cls, jlong handle, jstring message, jobject callback) {
    send_message(env, handle, message, callback, "onReceiveTextMessage");
}

JNI_METHOD(void, nativeSendCustomMessage)(JNIEnv *env, jclass cls, jlong handle, jstring message, jobject callback) {
    send_message(env, handle, message, callback, "onReceiveCustomMessage");
}

JNI_METHOD(void, nativeDisableSendingMessageByAdmin)(JNIEnv *env, jclass cls, jlong handle, jboolean disable, jstring user_id,
                                                     jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    Member *member = p != NULL ? named_member(env, p, user_id, callback) : NULL;
    if (member != NULL) {
        member->message_banned = disable;
        action_success(env, callback);
        notify_room(env, p->room, "onSendMessageForUserDisableChanged", "(Ljava/lang/String;Ljava/lang/String;Z)V",
            jstr(env, p->room->id), jstr(env, member->id), disable);
    }
}

JNI_METHOD(void, nativeDisableSendingMessageForAllUser)(JNIEnv *env, jclass cls, jlong handle, jboolean disable,
                                                        jobject callback) {
    Pipeline *p = checked(env, handle, callback, 1, 1);
    if (p != NULL) {
        p->room->message_disabled = disable;
        action_success(env, callback);
        notify_room(env, p->room, "onSendMessageForAllUserDisableChanged", "(Ljava/lang/String;Z)V",
            jstr(env, p->room->id), disable);
    }
}

JNI_METHOD(void, nativeCallExperimentalAPI)(JNIEnv *env, jclass cls, jlong handle, jstring json) {
    /* No experimental API in this stand-in. */
}
