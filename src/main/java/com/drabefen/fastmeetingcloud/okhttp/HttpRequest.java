/*
 * Every request method builds an OkHttp request, from a path under ServerManager's base address or
 * from a service address ServerManager looks up by key. It hands the request to send(), which adds
 * the bearer token and enqueues it on one OkHttpClient shared by all instances. send() routes the
 * answer: no answer gives fail(call, NO_ANSWER), a 2xx gives success(), and any other status gives
 * fail(call, response). A missing base address or service address throws IllegalStateException on
 * the calling thread before anything is sent.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import android.content.Context;

import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.GsonCommon;
import com.drabefen.log.Logger;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.server.ServerManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.Gson;

/**
 * The legacy room requests of the home screen, sent to the meeting server chosen in the app's
 * server setting with the logged-in user's token. Answers go to an HttpCallback on OkHttp's
 * thread; the bodies are JSON (RoomListJson, CurrentUserInfoDto, ProductInfo, GsonCommon).
 */
public class HttpRequest {

    /** Code given to fail() when no answer came. */
    public static final int NO_ANSWER = 2002;

    /**
     * Shared by all instances, so every legacy request uses one connection pool and dispatcher;
     * connecting times out after 10 s and reading after 15 s, and either timeout ends in
     * fail(call, NO_ANSWER).
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final Context context;
    /**
     * send() sets this false and every answer, success or failure, sets it true from OkHttp's
     * thread, and volatile lets isDisposed() see the latest write.
     */
    private volatile boolean finished = true;

    public HttpRequest(Context context) {
        this.context = context;
    }

    /**
     * Whether no request of this object is under way.
     */
    public boolean isDisposed() {
        return finished;
    }

    /**
     * The rooms the user can enter; search empty or null for all, at most pageSize of them.
     */
    public void getRoomListRequest(HttpCallback callback, String search, int pageSize) {
        // Example: pageSize 100 with search "ab" gives meeting/room/list?pageSize=100&search=ab,
        // while a null or empty search leaves the search parameter out.
        HttpUrl.Builder url = url("/meeting/room/list").addQueryParameter("pageSize", String.valueOf(pageSize));
        if (search != null && !search.isEmpty()) {
            url.addQueryParameter("search", search);
        }
        send(new Request.Builder().url(url.build()).get(), callback);
    }

    /**
     * The rooms the user created, at most pageSize of them.
     */
    public void myRoomListRequest(HttpCallback callback, int pageSize) {
        // Uses the same paging as getRoomListRequest but has no search parameter.
        send(new Request.Builder().url(url("/meeting/room/myList")
                .addQueryParameter("pageSize", String.valueOf(pageSize)).build()).get(), callback);
    }

    public void getCurrentUserInfoRequest(HttpCallback callback) {
        // GET to whatever address the server lists under INTERFACE_QUERY_USERINFO, which throws
        // before sending when the server listed none.
        send(new Request.Builder().url(service("INTERFACE_QUERY_USERINFO")).get(), callback);
    }

    public void requestExpiredProductRemind(HttpCallback callback) {
        send(new Request.Builder().url(url("/meeting/product/remind").build()).get(), callback);
    }

    public void roomInfoRequest(long roomId, HttpCallback callback) {
        RequestBody body = new FormBody.Builder().add("roomId", String.valueOf(roomId)).build();
        // The room ID is posted as its decimal text, and getRoomInfoFromBoss reads the answer as
        // GsonCommon.
        send(new Request.Builder().url(service("INTERFACE_QUERY_MEETINGROOMINFO_NEW")).post(body), callback);
    }

    public void deleteRoom(long roomId, HttpCallback callback) {
        RequestBody body = new FormBody.Builder().add("roomId", String.valueOf(roomId)).build();
        send(new Request.Builder().url(url("/meeting/room/delete").build()).post(body), callback);
    }

    /**
     * Creates a room, or changes it when roomId is given; a null password leaves it as it is.
     */
    public void saveRoom(Long roomId, String roomName, String roomPassword, int maxUserCount, HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder()
                .add("roomName", roomName)
                .add("maxUserCount", String.valueOf(maxUserCount));
        // roomPwd is left out entirely when null but sent when empty, so null and "" make
        // different requests.
        if (roomPassword != null) {
            body.add("roomPwd", roomPassword);
        }
        String path = "/meeting/room/create";
        // A given roomId changes both the path and the body: the edit request also sends roomId,
        // and the create request does not.
        if (roomId != null) {
            body.add("roomId", String.valueOf(roomId));
            path = "/meeting/room/edit";
        }
        send(new Request.Builder().url(url(path).build()).post(body.build()), callback);
    }

    /**
     * Logs in with the given grant (e.g. "password"); the answer body is the LoginInfo JSON.
     */
    public void loginRequest(String userName, String password, String grantType, int loginType, HttpCallback callback) {
        RequestBody body = new FormBody.Builder()
                .add("username", userName)
                .add("password", password)
                .add("grant_type", grantType)
                .add("loginType", String.valueOf(loginType))
                .build();
        // send() still adds the bearer token of any earlier login to this request when one is
        // stored.
        send(new Request.Builder().url(service("OAUTH_GET_TOKEN")).post(body), callback);
    }

    /**
     * Binds a third-party sign-in (openId and its token; type 1 phone, 2 mail, 3 WeChat, 4 QQ) to
     * the account userId.
     */
    public void bindingAccount(String userId, String openId, String accessToken, int type, HttpCallback callback) {
        RequestBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("openId", openId)
                .add("accessToken", accessToken)
                .add("type", String.valueOf(type))
                .build();
        // The type number is sent as its decimal text to the INTERFACE_BIND_ACCOUNT service
        // address.
        send(new Request.Builder().url(service("INTERFACE_BIND_ACCOUNT")).post(body), callback);
    }

    /**
     * Reads the room of the meeting from the boss service and keeps it in GlobalData.
     */
    public static void getRoomInfoFromBoss(long roomId, Context context) {
        // Nothing reports back to the caller: on success, GlobalData is updated from OkHttp's
        // thread, and when the answer lacks room info, GlobalData keeps its earlier value.
        new HttpRequest(context).roomInfoRequest(roomId, new HttpCallback() {
            @Override
            public void success(Call call, Response response) {
                try {
                    // string() reads and closes the body, and a null body, bad JSON or a read
                    // error is only logged.
                    GsonCommon result = new Gson().fromJson(response.body().string(), GsonCommon.class);
                    if (result != null && result.getRoomInfo() != null) {
                        GlobalData.setRoomInfo(result.getRoomInfo());
                    }
                } catch (IOException | RuntimeException e) {
                    Logger.error("HttpRequest", e);
                }
            }

            @Override
            public void fail(Call call, int errorCode) {
                Logger.error("HttpRequest", "getRoomInfoFromBoss failed " + errorCode);
            }
        });
    }

    private HttpUrl.Builder url(String path) {
        // The base address is read on every request, so a change of server applies from the next
        // request on.
        HttpUrl base = HttpUrl.parse(ServerManager.getInstance().getBaseUrl());
        if (base == null) {
            throw new IllegalStateException("no meeting server set");
        }
        // The leading '/' is cut because addPathSegments takes segments instead of an absolute
        // path, so "/meeting/room/list" adds meeting, room and list after the base path.
        return base.newBuilder().addPathSegments(path.substring(1));
    }

    /**
     * The address the meeting server's address list gives for one of its services.
     */
    private String service(String key) {
        // Looked up on every call and not parsed here; Request.Builder.url(String) throws
        // IllegalArgumentException later when the address is not an http or https URL.
        String address = ServerManager.getInstance().getAddress(key);
        if (address == null) {
            throw new IllegalStateException("no address for " + key);
        }
        return address;
    }

    private void send(Request.Builder builder, HttpCallback callback) {
        String token = PlatformConfig.getInstance().getToken();
        // Only a non-empty token is sent, as "Authorization: Bearer <token>"; without one, the
        // request goes out with no Authorization header.
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        // Cleared before enqueueing, so isDisposed() stays false from here until OkHttp answers.
        finished = false;
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An IOException covers a failed connection, a timeout and a cancelled call, and
                // only NO_ANSWER is passed on, not the exception.
                finished = true;
                callback.fail(call, NO_ANSWER);
            }

            @Override
            public void onResponse(Call call, Response response) {
                finished = true;
                if (response.isSuccessful()) {
                    // The response is handed over open, and the callback has to read or close it
                    // so its connection goes back to the pool.
                    callback.success(call, response);
                } else {
                    // Non-2xx answers go to the Response overload, and fail(Call, int) is not
                    // called for them here.
                    callback.fail(call, response);
                }
            }
        });
    }
}
