/*
 * Makes no call to QQ or WeChat. The open id is random and kept per platform and user only in this
 * process's static map, so a new process gives a new one, while the real services keep a user's
 * open id for the same app. The token is random on every sign-in.
 */
package com.drabefen.standin.signin;

import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.LoginResponse;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/*
 * Stands in for the QQ / WeChat sign-in services: a user who signs in there comes back to the app
 * with the platform's open id (one per platform user, kept here) and a fresh access token, which
 * the app keeps as its third-party LoginResponse. Compiled with the app: the login screen's QQ /
 * WeChat buttons run it.
 */
public final class ThirdPartySignInStandIn {

    private static final Map<String, String> OPEN_IDS = new LinkedHashMap<>();

    private ThirdPartySignInStandIn() {
    }

    /**
     * Signs in the platform's user of this device, as the login screen's QQ / WeChat button does.
     */
    public static LoginResponse signIn(LoginResponse.LoginType type) {
        return signIn(type, "device");
    }

    /**
     * Signs the platform user in and hands the answer to the app as the sign-in SDK's callback
     * does.
     */
    public static synchronized LoginResponse signIn(LoginResponse.LoginType type, String platformUser) {
        String openId = OPEN_IDS.computeIfAbsent(type + "/" + platformUser,
                key -> UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", type.name());
        answer.put("openId", openId);
        answer.put("token", UUID.randomUUID().toString());
        Gson gson = new Gson();
        LoginResponse response = gson.fromJson(gson.toJson(answer), LoginResponse.class);
        PlatformConfig.getInstance().setLoginResponse(response);
        return response;
    }
}
