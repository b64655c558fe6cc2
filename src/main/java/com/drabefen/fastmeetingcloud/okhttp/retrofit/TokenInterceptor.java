/*
 * Retries a request once with a fresh access token when the server answers 401 or 403. intercept
 * sends the request and, on those codes, calls getNewToken. Under the instance lock, getNewToken
 * either reuses a token another thread already obtained, or posts the refresh token to the OAuth
 * endpoint through the same shared client and stores the returned LoginInfo. A null or empty token
 * leaves the original failing response as the result.
 */
package com.drabefen.fastmeetingcloud.okhttp.retrofit;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.server.ServerManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";
    /**
     * 之前请求返回的无效的token
     */
    private String invalidToken;
    /**
     * True while this thread is running the refresh request inside getNewToken.
     */
    private boolean refreshing;

    /**
     * @return 同步方法返回可用的token
     */
    private synchronized String getNewToken() {
        try {
            // The refresh call goes through the same client and so through this interceptor; if it
            // gets a 401 or 403, intercept re-enters here on the same thread (the lock is
            // reentrant), and this returns null instead of recursing.
            if (refreshing) {
                return null;
            }
            LoginInfo loginInfo = PlatformConfig.getInstance().getLoginInfo();
            if (null == loginInfo) {
                //未登陆
                return null;
            }
            //当前token仍是已失效的token时才去刷新，否则直接使用已刷新的token
            if (null == invalidToken || loginInfo.getToken().equals(invalidToken)) {
                // Recording the failed token lets threads queued on the lock see a changed token
                // after a successful refresh and take it without refreshing again; if the refresh
                // fails, the token is unchanged and the next caller tries again.
                invalidToken = loginInfo.getToken();
                String refreshToken = loginInfo.getRefreshToken();
                if (TextUtils.isEmpty(refreshToken)) {
                    return null;
                }
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("grant_type", "refresh_token");
                builder.add("refresh_token", refreshToken);
                FormBody formBody = builder.build();

                Request.Builder request = new Request.Builder();
                request.post(formBody);
                // Form POST of grant_type=refresh_token plus the refresh token to the
                // OAUTH_GET_TOKEN address.
                request.url(ServerManager.getInstance().getAddress("OAUTH_GET_TOKEN"));
                Call call = HstClient.getInstance().getOkHttpClient().newCall(request.build());
                refreshing = true;
                Response response;
                try {
                    response = call.execute();
                } finally {
                    refreshing = false;
                }
                // Only HTTP 200 is accepted; any other code returns null and leaves the stored
                // login untouched.
                if (response.code() != 200) {
                    return null;
                } else {
                    ResponseBody body = response.body();
                    if (null == body) {
                        return null;
                    }
                    Gson gson = new Gson();
                    // The whole body is parsed as LoginInfo and stored as the current login before
                    // its token is returned.
                    LoginInfo newInfo = gson.fromJson(body.string(), LoginInfo.class);
                    PlatformConfig.getInstance().setLoginInfo(newInfo);
                    return newInfo.getToken();
                }
            } else {
                return loginInfo.getToken();
            }
        } catch (Exception e) {
            // Any exception, including a null current token in the equals check, ends in null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断 token 是否已失效
     */
    private boolean isTokenExpired(Response response) {
        int httpCode = response.code();
        return 401 == httpCode || 403 == httpCode;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request tmp = chain.request();
        // The request is sent first; the token is refreshed only after a 401 or 403.
        Response response = chain.proceed(tmp);
        if (isTokenExpired(response)) {
            //如果请求过期
            Log.w(TAG, "静默自动刷新Token,然后重新请求数据");
            String newToken = getNewToken();
            if (null != newToken && !"".equals(newToken)) {
                // The original headers are kept and only Authorization is replaced with the new
                // bearer token.
                Headers headers = tmp.headers();
                Request builder = chain.request()
                        .newBuilder()
                        .headers(headers)
                        .header("Authorization", "Bearer " + newToken)
                        .build();
                // The failed response is closed before the second proceed so its connection is
                // released.
                response.close();
                response = chain.proceed(builder);
            }
        }
        // There is only one retry: the retried response is returned as it is, even if it is again
        // a 401 or 403.
        return response;
    }

}
